package com.dalrevia.toto.fragment

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class RouletteClickListener(
        val fragment: MainFragment,
        val soundId: Ref.IntRef,
        val viewRef: Ref.ObjectRef<View>,
        val count: Ref.IntRef,
        val arrLotto: Ref.ObjectRef<Array<Int>>): View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.soundPool.play(soundId.element, 1f, 1f, 0, 0, 1f)

        // Clears leftover rotation on the view so the animation's start angle alone sets where the
        // wheel is drawn.
        fragment.imageRoulette.rotation = 0f
        //초기화를 먼저 시켜준다.
        try {
            // An empty arrWords makes nextInt throw, and the catch shows the fallback toast
            // instead.
            val r = Random.nextInt(fragment.arrWords.size)
            Toast.makeText(viewRef.element!!.context, fragment.arrWords[r], Toast.LENGTH_SHORT).let { t ->
                t.show()
                // Cancelled after 600 ms, sooner than LENGTH_SHORT would hide it.
                Handler().postDelayed({ t.cancel() }, 600)
            }
        } catch (e: Exception) {
            Toast.makeText(viewRef.element!!.context, "gogogo", Toast.LENGTH_SHORT).show()
        }

        // Ten full turns plus 0..359 degrees; duration reuses this number in ms, so each spin
        // takes 3.6 to 3.96 s.
        val lngAddDegrees = Random.nextInt(360) + 3600       //플러스 degrees
        val duration = lngAddDegrees.toLong()
        /** 애니메이션 효과 */
        val anim = RotateAnimation(fragment.lngDegrees, //시작각도
                fragment.lngDegrees + duration,    //종료각도
                Animation.RELATIVE_TO_SELF,
                0.5f,        //pivotX 가로축의 중심점
                Animation.RELATIVE_TO_SELF,
                0.5f)        //pivotY 세로축의 중심점
        // E.g. 300 + 3700 = 4000, stored as 40.
        fragment.lngDegrees =
                (fragment.lngDegrees + lngAddDegrees) % 360   //종료각도를 0~360 범위로 저장한다.
        anim.duration = duration    //에니메이션 재생 시간
        anim.fillAfter = true       //애니메이션이 끝난 후 애니메이션 이전 과정을 유지한다.
        anim.interpolator =
            DecelerateInterpolator()    //가속도에 따라 차츰 감소한다. 결과적으로 효과는 끝을 향해 차츰 느려진다.
        anim.setAnimationListener(RouletteAnimationListener(this))
        fragment.imageRoulette.startAnimation(anim)
    }
}
