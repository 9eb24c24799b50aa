/*
 * Stand-in for the app-open ad manager, which ships with no served library. Ads are not rebuilt:
 * it loads and shows no ad.
 */
package com.dalrevia.toto

import android.app.Application

class AppOpenAdManager private constructor() {
    class Builder(application: Application, adUnitId: String) {
        fun setShowAdAutomatically(showAdAutomatically: Boolean) = this

        fun build() = AppOpenAdManager()
    }
}
