/*
 * Shows RouletteCount records sorted by count, highest first, with the grand total above the list
 * and a banner ad. The sorted results and the total both go to StatAdapter, and the total is also
 * shown as text. The Realm instance is opened at construction and closed in onDestroy.
 */
package com.dalrevia.toto.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrevia.toto.R
import com.dalrevia.toto.RouletteCount
import com.dalrevia.toto.adapter.StatAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class StatFragment : Fragment() {

    lateinit var mAdView: AdView
    val realm: Realm = Realm.getDefaultInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {


        val rootView = inflater.inflate(R.layout.content_stat, container, false)
        MobileAds.initialize(requireContext())

        mAdView = rootView.findViewById(R.id.adView)
        val request = AdRequest.Builder().build()
        mAdView.loadAd(request)

        val listView: ListView = rootView.findViewById(R.id.listView) as ListView

        // Sorted descending on count so the entries counted most often appear at the top.
        val results: RealmResults<RouletteCount> = realm.where(RouletteCount::class.java).findAll().sort("count", Sort.DESCENDING)

        // Total of count over every RouletteCount record, returned as a Number; it is converted to
        // an Int only when passed to StatAdapter.
        val sum = realm.where(RouletteCount::class.java).sum("count")
        val textViewResult: TextView = rootView.findViewById(R.id.totalCount) as TextView
        textViewResult.text = sum.toString()

        val adapter = StatAdapter(results, sum.toInt());
        listView.adapter = adapter

        System.out.println("LikeFragment")
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance opened at construction, after which the results held by the adapter
        // are no longer valid.
        realm.close()
    }
}
