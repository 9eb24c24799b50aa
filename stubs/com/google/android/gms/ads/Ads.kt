/*
 * Stand-ins for Google Mobile Ads (com.google.android.gms.ads), which is not served. Ads are not
 * rebuilt: nothing is initialized, requested or shown, and the AdView is an empty view.
 */
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/**
 * Extends View here; the real AdView is a ViewGroup.
 */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(adRequest: AdRequest) {}
}
