/*
 * Runs the main screen: a tabbed pager, a floating button that expands into share and rate
 * buttons, and an exit dialog shown on back press. onCreate builds the dialog first, then the
 * pager on the tab from the "tabId" extra, then binds the buttons and their animations, and
 * finally seeds RouletteCount rows in Realm. The expanded or collapsed state of the menu lives
 * only in isFabOpen, which anim() flips on each call. Each share or rate tap launches its intent
 * and then calls anim() to collapse the menu.
 */
package com.dalrevia.toto

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.dalrevia.toto.adapter.TabPagerAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import io.realm.Realm

class MainActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Built once in onCreate and reused on every back press.
     */
    lateinit var dialog: NativeAdDialog

    lateinit var fab_open: Animation
    lateinit var fab_close: Animation

    lateinit var fab: FloatingActionButton
    lateinit var fab2: FloatingActionButton
    lateinit var fab3: FloatingActionButton

    lateinit var txt2: TextView
    lateinit var txt3: TextView

    /**
     * Starts false, so the first tap on fab expands the menu.
     */
    var isFabOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {

            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()

            StrictMode.setThreadPolicy(policy)

        }
        dialog = NativeAdDialog(this, packageName)
        // create() runs the dialog's onCreate now, so its layout is set up and its banner ad
        // starts loading before the first back press.
        dialog.create()

        // A missing extra gives 0, which opens the first tab.
        viewInit(intent.getIntExtra("tabId", 0))

        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open)
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close)
        fab = findViewById(R.id.fab)
        fab2 = findViewById(R.id.fab2)
        fab3 = findViewById(R.id.fab3)
        txt2 = findViewById(R.id.txt2)
        txt3 = findViewById(R.id.txt3)

        fab.setOnClickListener(this)
        fab2.setOnClickListener(this)
        fab3.setOnClickListener(this)

        val realm = Realm.getDefaultInstance()
        // The row count picks the seeding branch, e.g. 0 rows creates 49, 45 rows creates 4, and
        // any other count, such as 49, changes nothing.
        val count = realm.where(RouletteCount::class.java).count()
        println("Roulette count = " + count)
        // Seed one row per number 1..49 on an empty database
        if (count == 0L) {
            realm.beginTransaction()
            try {
                // Rows are created in number order, each with count and dup at 0.
                for (cnt in 1..49) {
                    val obj = realm.createObject(RouletteCount::class.java)
                    obj.num = cnt
                    obj.count = 0
                    obj.dup = 0
                }
            } catch (e: Exception) {
                println(e.toString())
            } finally {
                // Commit sits in finally, so any rows made before an exception are still saved,
                // and the Realm is closed on every path.
                realm.commitTransaction()
                realm.close()
            }
        } else if (count == 45L) {
            // Add the rows for 46..49 to a database holding only 45 rows
            realm.beginTransaction()
            try {
                for (cnt in 46..49) {
                    val obj = realm.createObject(RouletteCount::class.java)
                    obj.num = cnt
                    obj.count = 0
                    obj.dup = 0
                }
            } catch (e: Exception) {
                println(e.toString())
            } finally {
                realm.commitTransaction()
                realm.close()
            }
        } else {
            // Every branch closes the instance it opened at the start of this block.
            realm.close()
        }
    }

    fun viewInit(tabId: Int) {
        val adapter = TabPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.pagerContainer).adapter = adapter

        val tabs = findViewById<View>(R.id.tabs) as TabLayout
        // The current item is set before the tabs are attached, so the selected tab matches the
        // page that opens.
        findViewById<ViewPager>(R.id.pagerContainer).currentItem = tabId
        tabs.setupWithViewPager(findViewById<ViewPager>(R.id.pagerContainer))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fab -> {
                anim()
            }
            R.id.fab2 -> {
                var intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName)
                // The chooser lets the user pick the app that receives the store link as plain
                // text.
                startActivity(Intent.createChooser(intent, "Share Thie App"))
                anim()
            }
            R.id.fab3 -> {
                var intent = Intent(Intent.ACTION_VIEW)
                // The market scheme opens the app's store listing for this package.
                intent.data = Uri.parse("market://details?id=" + packageName)
                startActivity(intent)
                anim()
            }
        }
    }

    /**
     * Each call flips the menu: open plays fab_close on both side buttons and labels, closed plays
     * fab_open.
     */
    fun anim() {

        if (isFabOpen) {

            fab2.startAnimation(fab_close)
            fab3.startAnimation(fab_close)
            // Collapsed buttons stop taking clicks, so a hidden share or rate button can't fire.
            fab2.isClickable = false
            fab3.isClickable = false

            txt2.startAnimation(fab_close)
            txt3.startAnimation(fab_close)

            isFabOpen = false

        } else {

            fab2.startAnimation(fab_open)
            fab3.startAnimation(fab_open)

            txt2.startAnimation(fab_open)
            txt3.startAnimation(fab_open)

            fab2.isClickable = true
            fab3.isClickable = true

            isFabOpen = true

        }
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity here; leaving goes through the
        // dialog's buttons.
        dialog.show()
    }
}
