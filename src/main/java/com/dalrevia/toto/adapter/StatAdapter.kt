/*
 * Each bind reads its row straight from the live results, so counts and order follow the store.
 * The sum is fixed when the adapter is built, so shares do not follow later draws until a new
 * adapter is made.
 */
package com.dalrevia.toto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.dalrevia.toto.BALLS
import com.dalrevia.toto.R
import com.dalrevia.toto.RouletteCount
import io.realm.RealmResults
import java.util.Locale

/**
 * The statistics list: one row per number, with its ball, count, dup and share of all draws (sum).
 */
class StatAdapter(val results: RealmResults<RouletteCount>, val sum: Int) : BaseAdapter() {

    override fun getCount() = results.size

    override fun getItem(position: Int) = results[position]

    /**
     * Ids are plain positions, so they are not stable if the results reorder.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.row_stat, parent, false)
        if (view.tag == null) view.tag = ViewHolderStat(view)
        val holder = view.tag as ViewHolderStat
        val row = results[position]

        holder.b1.setImageResource(BALLS[row.num - 1])
        holder.count.text = "count " + row.count
        holder.dup.text = "dup " + row.dup
        // No draws yet gives a sum of 0, and every share is then 0.
        val share = if (sum == 0) 0.0 else row.count * 100.0 / sum
        // Locale.US keeps a dot as the decimal mark on every device, so a count of 3 out of a sum
        // of 4 prints 75.00%.
        holder.win.text = String.format(Locale.US, "%.2f%%", share)
        return view
    }
}
