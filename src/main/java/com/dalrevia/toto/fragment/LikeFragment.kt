/*
 * Lists saved Realm records newest-first under a banner ad. A Realm instance opened when the
 * fragment is constructed supplies the sorted results to a SavedVideosAdapter, and onDestroy
 * closes it.
 */
package com.dalrevia.toto.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.dalrevia.toto.R
import com.dalrevia.toto.Saved
import com.dalrevia.toto.adapter.SavedVideosAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import io.realm.Realm
import io.realm.Sort

class LikeFragment : Fragment() {
    lateinit var mAdView: AdView
    /**
     * Opened at construction, not in onCreateView, so one instance serves every view this fragment
     * creates until onDestroy.
     */
    val realm: Realm = Realm.getDefaultInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.content_like , container, false)

        MobileAds.initialize(requireContext())

        mAdView  = rootView.findViewById(R.id.adView)
        val request = AdRequest.Builder().build()
        mAdView.loadAd(request)

        val listView = rootView.findViewById(R.id.listView) as ListView

        // Descending id puts the highest id first; these are live Realm results tied to realm.
        val cards = realm.where<Saved>(Saved::class.java).findAll().sort("id", Sort.DESCENDING)
        val adapter = SavedVideosAdapter(cards);
        listView.adapter = adapter
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the instance invalidates the results the adapter holds, so this must stay after
        // the view is gone.
        realm.close()
    }
}
