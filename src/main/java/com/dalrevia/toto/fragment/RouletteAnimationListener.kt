/*
 * Turns the angle where the roulette stopped into a number and records it after each spin. When
 * the animation ends, it maps the stored angle to a number. A repeat only raises that number's dup
 * counter in Realm and returns, so the user must spin again. A new number goes into arrLotto at
 * the current count, raises its Realm count, reveals the matching ball view and advances count.
 * count and arrLotto are refs shared with RouletteClickListener, which starts every spin.
 */
package com.dalrevia.toto.fragment

import android.content.ContentValues.TAG
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import com.dalrevia.toto.RouletteCount

/**
 * Built anew by onClick for each spin; it reaches the fragment and the shared refs through that
 * click listener.
 */
class RouletteAnimationListener(
    val listener: RouletteClickListener
): Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        listener.fragment.soundPool.autoPause()
        // lngDegrees is already reduced to 0..359 by onClick; dividing by the slice width
        // 360/intNumber and subtracting from intNumber gives db. For example, with intNumber 49
        // and 359 degrees, 359/7.35 ≈ 48.86, db ≈ 0.14, so the number is 1.
        val db = (listener.fragment.intNumber - (Math.floor(listener.fragment.lngDegrees.toDouble())
                / (360.0 / listener.fragment.intNumber)))
        var rouletteNum = Math.floor(1 + db).toInt()
        Log.d(TAG, db.toString())
        Log.d(TAG, rouletteNum.toString())
        // An angle of 0 makes db equal intNumber, giving intNumber+1 (50 when intNumber is 49), so
        // it is folded onto 49.
        if (rouletteNum == 50) rouletteNum = 49
        // c is both how many numbers are already kept and the slot about to be filled.
        val c = listener.count.element
        if (c>=0) {
            // 이미 뽑힌 번호면 중복 횟수만 올리고 다시 돌리게 한다.
            for (i in 0..c) {
                if (listener.arrLotto.element!![i] == rouletteNum) {
                    Toast.makeText(listener.viewRef.element!!.context, "Number $rouletteNum Duplicated! Re Try!", Toast.LENGTH_SHORT).let { t ->
                        t.show()
                        Handler().postDelayed({ t.cancel() }, 600)
                    }
                    // findFirst()!! throws unless a RouletteCount row exists for this number.
                    listener.fragment.realm!!.beginTransaction()
                    var countNum =
                        listener.fragment.realm!!.where(RouletteCount::class.java).equalTo("num", rouletteNum).findFirst()!!
                    countNum.dup = countNum.dup + 1
                    listener.fragment.realm!!.commitTransaction()
                    return
                }
            }
        }
        // Only reached for a number not found in the checked slots.
        listener.arrLotto.element!![listener.count.element] = rouletteNum
        listener.fragment.realm!!.beginTransaction()
        val countNum = listener.fragment.realm!!.where(RouletteCount::class.java).equalTo("num", rouletteNum).findFirst()!!
        countNum.count = countNum.count+1
        listener.fragment.realm!!.commitTransaction()
        when (listener.count.element) {
            0 -> {
                // arrBall is indexed from 0, so number n uses image n-1.
                listener.fragment.b1.setImageResource(listener.fragment.arrBall[rouletteNum - 1])
                listener.fragment.b1.visibility = View.VISIBLE
            }

            1 -> {
                listener.fragment.b2.setImageResource(listener.fragment.arrBall[rouletteNum - 1])
                listener.fragment.b2.visibility = View.VISIBLE
            }

            2 -> {
                listener.fragment.b3.setImageResource(listener.fragment.arrBall[rouletteNum - 1])
                listener.fragment.b3.visibility = View.VISIBLE
            }

            3 -> {
                listener.fragment.b4.setImageResource(listener.fragment.arrBall[rouletteNum - 1])
                listener.fragment.b4.visibility = View.VISIBLE
            }

            4 -> {
                listener.fragment.b5.setImageResource(listener.fragment.arrBall[rouletteNum - 1])
                listener.fragment.b5.visibility = View.VISIBLE
            }

            5 -> {
                listener.fragment.b6.setImageResource(listener.fragment.arrBall[rouletteNum - 1])
                listener.fragment.b6.visibility = View.VISIBLE
            }

            else -> {
            }
        }
        // The sixth stored number ends the round: start hides, save and replay show.
        listener.count.element++
        if (listener.count.element == 6) {
            listener.fragment.b_start.visibility = View.INVISIBLE
            listener.fragment.save.visibility = View.VISIBLE
            listener.fragment.replay.visibility = View.VISIBLE
        }
    }

    override fun onAnimationStart(animation: Animation) {

    }
}
