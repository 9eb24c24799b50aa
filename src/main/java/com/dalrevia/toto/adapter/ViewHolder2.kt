/*
 * Holds a list row's views, looked up once by id: six image slots, a date label and a delete icon.
 */
package com.dalrevia.toto.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrevia.toto.R

class ViewHolder2(view: View) {
    /**
     * Each cast throws if the inflated row lacks the id or the view has another type.
     */
    val b1: ImageView = view.findViewById(R.id.image1) as ImageView
    val b2: ImageView = view.findViewById(R.id.image2) as ImageView
    val b3: ImageView = view.findViewById(R.id.image3) as ImageView
    val b4: ImageView = view.findViewById(R.id.image4) as ImageView
    val b5: ImageView = view.findViewById(R.id.image5) as ImageView
    val b6: ImageView = view.findViewById(R.id.image6) as ImageView
    val dateTextView: TextView = view.findViewById(R.id.textDate) as TextView
    val btnDel: ImageView = view.findViewById(R.id.btnDel) as ImageView
}
