/*
 * Shows a dialog with a banner ad and two actions: quit, which ends the app's process, or review,
 * which opens the store listing and closes the dialog.
 */
package com.dalrevia.toto

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Exit dialog with a banner ad; packageName is the package name used for the store link.
 */
class NativeAdDialog(context: Context, val packageName: String) : Dialog(context) {
    /**
     * Bound in onCreate, so they can't be used before the dialog has been created.
     */
    lateinit var quit: TextView
    lateinit var review: TextView
    lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_native_ad)

        quit = findViewById(R.id.dialog_button_app_quit)
        review = findViewById(R.id.dialog_button_app_review)
        adView = findViewById(R.id.adView)

        val adRequest = AdRequest.Builder().build()

        // The ad starts loading when the dialog is created, not each time it is shown.
        adView.loadAd(adRequest)


        quit.setOnClickListener{
            // Killing the process ends the whole app at once, so later lifecycle callbacks do not
            // run.
            Process.killProcess(Process.myPid())
        }

        review.setOnClickListener {
            val marketLaunch = Intent(Intent.ACTION_VIEW)
            marketLaunch.data = Uri.parse("market://details?id=" + packageName)

            context.startActivity(marketLaunch)
            // Dismissed after the store opens, so the dialog is gone when the user returns.
            dismiss()
        }
    }


}
