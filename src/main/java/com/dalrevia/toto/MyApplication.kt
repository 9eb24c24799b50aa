/*
 * Sets up app-wide services at process start: Realm's default configuration with its schema
 * migration, the Mobile Ads SDK, and an app-open ad manager set to show ads on its own.
 */
package com.dalrevia.toto

import android.app.Application
import com.google.android.gms.ads.MobileAds
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration

class MyApplication : Application() {
    /**
     * Readable anywhere but assigned only here; it stays null until onCreate has run.
     */
    var appOpenAdManager: AppOpenAdManager? = null
        private set



    override fun onCreate() {
        super.onCreate()

        // Realm must be initialised before its configuration is built and set as default.
        Realm.init(this)
        val realmConfig = RealmConfiguration.Builder()
            .schemaVersion(1)
            .migration(RealmMigration { realm, oldVersion, newVersion ->
                val schema = realm.schema
                println("oldVersion = " + oldVersion);

                // Only a database at version 0 gets the RouletteCount class with three int fields;
                // other old versions pass through unchanged.
                if (oldVersion == 0L) {
                    schema.create("RouletteCount")
                        .addField("num", Int::class.java)
                        .addField("count", Int::class.java)
                        .addField("dup", Int::class.java)
                }
            })
            .build()
        Realm.setDefaultConfiguration(realmConfig)

        MobileAds.initialize(this)

        appOpenAdManager = AppOpenAdManager.Builder(this, "ca-app-pub-0000000000000000/0000000000")
            .setShowAdAutomatically(true)
            .build()
    }
}
