/*
 * Caches a statistics row's image, win, count and dup views, found once by id for reuse by an
 * adapter.
 */
package com.dalrevia.toto.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrevia.toto.R

class ViewHolderStat(view: View) {
    val b1: ImageView = view.findViewById(R.id.image1) as ImageView
    val win: TextView = view.findViewById(R.id.win) as TextView
    val count: TextView = view.findViewById(R.id.count) as TextView
    val dup: TextView = view.findViewById(R.id.dup) as TextView
}
