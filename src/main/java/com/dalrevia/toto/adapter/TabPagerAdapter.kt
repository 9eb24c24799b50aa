/*
 * Supplies the five main-screen ViewPager pages, mapping each position from 0 to 4 to a fresh
 * fragment instance and a fixed English tab title.
 */
package com.dalrevia.toto.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalrevia.toto.fragment.DailyFragment
import com.dalrevia.toto.fragment.LikeFragment
import com.dalrevia.toto.fragment.MainFragment
import com.dalrevia.toto.fragment.StatFragment
import com.dalrevia.toto.fragment.WeeklyFragment

/**
 * 메인화면의 ViewPager에 들어갈 adapter
 */
class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private var tabCount: Int = 0

    override fun getItem(position: Int): Fragment {

        var fragment: Fragment?

        when (position) {
            0 -> fragment = MainFragment()
            1 -> fragment = DailyFragment()
            2 -> fragment = LikeFragment()
            3 -> fragment = StatFragment()
            4 -> fragment = WeeklyFragment()
            else -> fragment = null
        }

        // Any position outside 0 to 4 falls back to a new MainFragment, so getItem never returns
        // null.
        if (fragment == null) fragment = MainFragment()
        return fragment
    }

    override fun getCount(): Int {
        // Must stay in step with the branches of getItem and getPageTitle, or extra positions
        // would show MainFragment pages with a null title.
        return 5
    }

    /**
     * Returns null for any position outside 0 to 4.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "roulette"
            1 -> return "drawing"
            2 -> return "storage"
            3 -> return "statistics"
            4 -> return "result"
            else -> return null
        }
    }
}
