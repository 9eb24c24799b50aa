/*
 * Robolectric tests of MainActivity and its five tabs, run against the in-memory Realm
 * replacement. launch builds the activity with a tabId extra, and fragment finds a tab's fragment.
 * seed writes chosen counts, spin drives one roulette draw to a fixed angle, and ball reads back
 * which drawable an ImageView shows. The tests check the tab setup, count seeding, the web tabs,
 * the floating menu, the exit dialog, a full roulette round, and the storage and statistics lists.
 */
package com.dalrevia.toto

import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrevia.toto.fragment.DailyFragment
import com.dalrevia.toto.fragment.LikeFragment
import com.dalrevia.toto.fragment.MainFragment
import com.dalrevia.toto.fragment.StatFragment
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
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** Starts MainActivity on the given tab, as Android starts the app. */
fun launch(tabId: Int): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("tabId", tabId)).setup().get()

/**
 * Throws NoSuchElementException if no fragment of type F is attached, as first() does on an empty
 * list.
 */
inline fun <reified F : Fragment> MainActivity.fragment() = supportFragmentManager.fragments.filterIsInstance<F>().first()

/** Stores RouletteCount rows for 1..rows, number 5 drawn three times with one dup and 9 once. */
fun seed(rows: Int) {
    val realm = Realm.getDefaultInstance()
    realm.beginTransaction()
    // The counts add up to 3 + 1 = 4, which the statistics test reads back as the total and as the
    // 75% and 25% shares.
    for (num in 1..rows) realm.copyToRealm(RouletteCount(num, if (num == 5) 3 else if (num == 9) 1 else 0, if (num == 5) 1 else 0))
    realm.commitTransaction()
}

/** Presses start and lets the wheel come to rest at the given angle. */
fun MainFragment.spin(degrees: Float) {
    b_start.performClick()
    // The angle is set after the click but before the looper runs, so the draw lands on this
    // angle. idleFor then advances the paused main looper five seconds, so the spin and its
    // callbacks finish.
    lngDegrees = degrees
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
}

/**
 * The drawable resource id Robolectric recorded for the image, comparable with R.drawable ids.
 */
fun ImageView.ball() = shadowOf(drawable).createdFromResId

fun counts() = Realm.getDefaultInstance().where(RouletteCount::class.java).findAll()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchShowsFiveTabsOpeningOnTheTabIdExtra() {
        val tabs = launch(3).findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("roulette", "drawing", "storage", "statistics", "result"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // tabId 3 selects the fourth tab; with no extra, as on the next line, the activity opens
        // on tab 0.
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
        // From 45 rows, launch added 46..49; a second launch adds no duplicate rows.
        launch(0)
        assertEquals(49, counts().size)

        // Index 48 is number 49; once it is deleted, a store of 48 rows is left as it is by
        // launch.
        counts().deleteFromRealm(48)
        launch(0)
        assertEquals(48, counts().size)
    }

    @Test
    fun drawingTabLoadsTheStatisticsByNumberPage() {
        val webView = launch(1).fragment<DailyFragment>().requireView().findViewById<WebView>(R.id.webView)
        // Checks the address the WebView was last told to load, as recorded by its Robolectric
        // shadow.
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
        // Share starts a chooser wrapping a text intent that carries the app's store page, then
        // closes the menu.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrevia.toto",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(activity.isFabOpen || activity.fab2.isClickable || activity.fab3.isClickable)

        activity.fab.performClick()
        activity.fab3.performClick()
        // Rate opens the app's market page and also closes the menu.
        assertEquals("market://details?id=com.dalrevia.toto", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(activity.isFabOpen)
    }

    @Test
    fun backShowsTheExitDialogWhoseReviewOpensTheMarketAndQuitEndsTheProcess() {
        val activity = launch(0)
        // Back shows the exit dialog instead of finishing the activity.
        activity.onBackPressed()
        assertTrue(activity.dialog.isShowing)
        assertFalse(activity.isFinishing)

        // Review opens the market page and dismisses the dialog. Quit ends the process, which
        // ShadowProcess records rather than killing the test JVM.
        activity.dialog.review.performClick()
        assertEquals("market://details?id=com.dalrevia.toto", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(activity.dialog.isShowing)

        activity.onBackPressed()
        activity.dialog.quit.performClick()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun spinsFillSixSlotsCountingNewNumbersAndDupsThenSaveAndReplay() {
        val fragment = launch(0).fragment<MainFragment>()
        // An angle of 40 draws 44: it fills b1, plays the spin sound and raises the count for 44
        // to 1.
        fragment.spin(40f)
        assertTrue(shadowOf(fragment.soundPool).wasResourcePlayed(R.raw.spin))
        assertEquals(R.drawable.ball44, fragment.b1.ball())
        assertEquals(1, counts().first { it.num == 44 }.count)

        fragment.spin(40f)
        // The same angle again draws 44 twice in one round. A toast names the number, b2 stays
        // hidden, the count stays 1 and dup becomes 1.
        assertEquals("Number 44 Duplicated! Re Try!", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, fragment.b2.visibility)
        assertEquals(1, counts().first { it.num == 44 }.count)
        assertEquals(1, counts().first { it.num == 44 }.dup)

        // Angles 0, 100, 200 and 300 draw 49, 36, 22 and 9 into slots two to five, and start stays
        // visible until slot six is filled.
        for (degrees in listOf(0f, 100f, 200f, 300f)) fragment.spin(degrees)
        assertEquals(View.VISIBLE, fragment.b_start.visibility)
        // An angle of 359 draws 1 into the last slot, which hides start and shows save and replay.
        fragment.spin(359f)
        val slots = listOf(fragment.b1, fragment.b2, fragment.b3, fragment.b4, fragment.b5, fragment.b6)
        assertEquals(listOf(44, 49, 36, 22, 9, 1).map { BALLS[it - 1] }, slots.map { it.ball() })
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(fragment.b_start, fragment.save, fragment.replay).map { it.visibility })

        // Save stores the six numbers in slot order, with an id within a minute of now.
        fragment.save.performClick()
        val saved = Realm.getDefaultInstance().where(Saved::class.java).findFirst()!!
        assertEquals(listOf(44, 49, 36, 22, 9, 1), listOf(saved.b1, saved.b2, saved.b3, saved.b4, saved.b5, saved.b6))
        assertTrue(System.currentTimeMillis() - saved.id in 0..60_000)

        // After replay, drawing 44 again fills b1 and raises its count to 2, so counts accumulate
        // across rounds.
        fragment.replay.performClick()
        assertTrue(slots.all { it.visibility == View.INVISIBLE } && fragment.b_start.visibility == View.VISIBLE)
        fragment.spin(40f)
        assertEquals(R.drawable.ball44, fragment.b1.ball())
        assertEquals(2, counts().first { it.num == 44 }.count)
    }

    @Test
    fun storageListsSavedSetsNewestFirstAndDeletesOne() {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealm(Saved(1_600_000_000_000, 1, 2, 3, 4, 5, 6))
        realm.copyToRealm(Saved(1_700_000_000_000, 7, 8, 9, 10, 11, 12))
        realm.commitTransaction()
        val list = launch(2).fragment<LikeFragment>().requireView().findViewById<ListView>(R.id.listView)
        // With no recycled view, getView inflates a fresh row for position 0, which holds the
        // newer set.
        val row = list.adapter.getView(0, null, list)
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(1_700_000_000_000)),
            row.findViewById<TextView>(R.id.textDate).text)
        assertEquals(R.drawable.ball12, row.findViewById<ImageView>(R.id.image6).ball())

        // Deleting from row 0 removes the newer set from both the adapter's live results and the
        // store, leaving only the older id.
        row.findViewById<View>(R.id.btnDel).performClick()
        assertEquals(listOf(1_600_000_000_000), (0 until list.adapter.count).map { list.adapter.getItemId(it) })
        assertEquals(listOf(1_600_000_000_000), realm.where(Saved::class.java).findAll().map { it.id })
    }

    @Test
    fun statisticsListsMostDrawnFirstWithTheirShareAndTotal() {
        // Seeds 49 rows in which number 5 has a count of 3 and number 9 a count of 1, so the total
        // is 4.
        seed(49)
        val view = launch(3).fragment<StatFragment>().requireView()
        val list = view.findViewById<ListView>(R.id.listView)
        assertEquals("4", view.findViewById<TextView>(R.id.totalCount).text)
        val rows = (0..2).map { list.adapter.getView(it, null, list) }
        // Rows are sorted with the most drawn first: 5 (3 of 4, 75.00%), then 9 (1 of 4, 25.00%),
        // then a row at zero.
        assertEquals(listOf(R.drawable.ball5, R.drawable.ball9), rows.take(2).map { it.findViewById<ImageView>(R.id.image1).ball() })
        assertEquals(listOf("count 3 dup 1 75.00%", "count 1 dup 0 25.00%", "count 0 dup 0 0.00%"), rows.map { row ->
            listOf(R.id.count, R.id.dup, R.id.win).joinToString(" ") { row.findViewById<TextView>(it).text }
        })
    }

    @Test
    fun statisticsOfANewStoreShowEveryRowAtZero() {
        // Launch alone seeds 49 rows at zero, so the total is 0 and the last row's share takes the
        // zero-sum branch, giving 0.00%.
        val view = launch(3).fragment<StatFragment>().requireView()
        val list = view.findViewById<ListView>(R.id.listView)
        assertEquals("0", view.findViewById<TextView>(R.id.totalCount).text)
        assertEquals(49, list.adapter.count)
        assertEquals("0.00%", list.adapter.getView(48, null, list).findViewById<TextView>(R.id.win).text)
    }
}
