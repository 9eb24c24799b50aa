package com.dalrevia.toto

import android.content.Intent
import android.os.Process
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dalrevia.toto.fragment.DailyFragment
import com.dalrevia.toto.fragment.WeeklyFragment
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/** Starts MainActivity on the given tab, as Android starts the app. */
fun launch(tabId: Int): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("tabId", tabId)).setup().get()

inline fun <reified F : Fragment> MainActivity.fragment() = supportFragmentManager.fragments.filterIsInstance<F>().first()

/** Stores RouletteCount rows for 1..rows, number 5 drawn three times with one dup and 9 once. */
fun seed(rows: Int) {
    val realm = Realm.getDefaultInstance()
    realm.beginTransaction()
    for (num in 1..rows) realm.copyToRealm(RouletteCount(num, if (num == 5) 3 else if (num == 9) 1 else 0, if (num == 5) 1 else 0))
    realm.commitTransaction()
}

fun counts() = Realm.getDefaultInstance().where(RouletteCount::class.java).findAll()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchShowsFiveTabsOpeningOnTheTabIdExtra() {
        val tabs = launch(3).findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("roulette", "drawing", "storage", "statistics", "result"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(3, tabs.selectedTabPosition)
        assertEquals(0, Robolectric.setupActivity(MainActivity::class.java).findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
    }

    @Test
    fun launchSeedsAnEmptyStoreWithNumbers1To49() {
        launch(0)
        assertEquals((1..49).toList(), counts().map { it.num })
        assertTrue(counts().all { it.count == 0 && it.dup == 0 })
    }

    @Test
    fun launchTopsUpAStoreOf45RowsAndLeavesOtherCountsAlone() {
        seed(45)
        launch(0)
        assertEquals((1..49).toList(), counts().map { it.num })
        launch(0)
        assertEquals(49, counts().size)

        counts().deleteFromRealm(48)
        launch(0)
        assertEquals(48, counts().size)
    }

    @Test
    fun drawingTabLoadsTheStatisticsByNumberPage() {
        val webView = launch(1).fragment<DailyFragment>().requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://m.dhlottery.co.kr/gameResult.do?method=statByNumber", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun resultTabLoadsTheResultsPage() {
        val webView = launch(4).fragment<WeeklyFragment>().requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://lottery.nestia.com/toto", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun fabOpensTheMenuWhoseShareAndRateCloseIt() {
        val activity = launch(0)
        activity.fab.performClick()
        assertTrue(activity.isFabOpen && activity.fab2.isClickable && activity.fab3.isClickable)

        activity.fab2.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrevia.toto",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(activity.isFabOpen || activity.fab2.isClickable || activity.fab3.isClickable)

        activity.fab.performClick()
        activity.fab3.performClick()
        assertEquals("market://details?id=com.dalrevia.toto", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(activity.isFabOpen)
    }

    @Test
    fun backShowsTheExitDialogWhoseReviewOpensTheMarketAndQuitEndsTheProcess() {
        val activity = launch(0)
        activity.onBackPressed()
        assertTrue(activity.dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.dialog.review.performClick()
        assertEquals("market://details?id=com.dalrevia.toto", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(activity.dialog.isShowing)

        activity.onBackPressed()
        activity.dialog.quit.performClick()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
