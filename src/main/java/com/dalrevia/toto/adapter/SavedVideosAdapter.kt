/*
 * Binds the live list of saved sets to list rows. Each bind reads the set at that position, shows
 * its six balls from BALLS by number and formats its id as a local date and time. Each row also
 * gets a delete button that removes that set from the store and redraws the list.
 */
package com.dalrevia.toto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.dalrevia.toto.BALLS
import com.dalrevia.toto.R
import com.dalrevia.toto.Saved
import io.realm.RealmResults
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The storage list: one row per saved set, with its six balls and the date its id gives.
 */
class SavedVideosAdapter(val cards: RealmResults<Saved>) : BaseAdapter() {

    override fun getCount() = cards.size

    override fun getItem(position: Int) = cards[position]

    /**
     * Row ids are the sets' own ids, so an id stays tied to one set as the list shrinks.
     */
    override fun getItemId(position: Int) = cards[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.row_saved, parent, false)
        if (view.tag == null) view.tag = ViewHolder2(view)
        val holder = view.tag as ViewHolder2
        val saved = cards[position]

        // Numbers run 1..49 but BALLS indexes from 0, so number 7 shows BALLS[6]; a 0 or a 50
        // would throw.
        holder.b1.setImageResource(BALLS[saved.b1 - 1])
        holder.b2.setImageResource(BALLS[saved.b2 - 1])
        holder.b3.setImageResource(BALLS[saved.b3 - 1])
        holder.b4.setImageResource(BALLS[saved.b4 - 1])
        holder.b5.setImageResource(BALLS[saved.b5 - 1])
        holder.b6.setImageResource(BALLS[saved.b6 - 1])
        // The id is the time of saving in ms.
        holder.dateTextView.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(saved.id))

        // The listener is set again on every bind, so position is the row's current one. Deleting
        // shrinks the live results, and notifyDataSetChanged redraws the list from them.
        holder.btnDel.setOnClickListener {
            cards.realm.beginTransaction()
            cards.deleteFromRealm(position)
            cards.realm.commitTransaction()
            notifyDataSetChanged()
        }
        return view
    }
}
