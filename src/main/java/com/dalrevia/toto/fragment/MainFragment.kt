/*
 * Runs rounds of six draws on the roulette tab. onCreateView wires the views and creates Ref
 * holders for the sound id, the root view, the filled-slot count and the drawn numbers. The start
 * listener and the save and replay lambdas all share those holders, so whatever a spin writes is
 * what save stores and what replay clears. A round ends with start hidden and save and replay
 * shown, and replay resets the holders and views for the next round. onDestroy frees the sound
 * pool and the Realm instance.
 */
package com.dalrevia.toto.fragment

import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalrevia.toto.BALLS
import com.dalrevia.toto.R
import com.dalrevia.toto.Saved
import io.realm.Realm
import kotlin.jvm.internal.Ref

/**
 * The roulette tab. RouletteClickListener spins the wheel and RouletteAnimationListener fills the
 * six ball slots; save stores the drawn set and replay starts a new round.
 */
class MainFragment : Fragment() {
    lateinit var soundPool: SoundPool
    lateinit var imageRoulette: ImageView
    lateinit var arrWords: Array<String>

    /** The wheel's resting angle, 0..359. */
    var lngDegrees = 0f
    val intNumber = 49
    /**
     * The same array object as BALLS, not a copy.
     */
    val arrBall = BALLS

    /** Opened when the fragment is constructed and closed in onDestroy. */
    var realm: Realm? = Realm.getDefaultInstance()

    lateinit var b1: ImageView
    lateinit var b2: ImageView
    lateinit var b3: ImageView
    lateinit var b4: ImageView
    lateinit var b5: ImageView
    lateinit var b6: ImageView
    lateinit var b_start: Button
    lateinit var save: Button
    lateinit var replay: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_main, container, false)

        imageRoulette = rootView.findViewById(R.id.imageRoulette)
        b1 = rootView.findViewById(R.id.b1)
        b2 = rootView.findViewById(R.id.b2)
        b3 = rootView.findViewById(R.id.b3)
        b4 = rootView.findViewById(R.id.b4)
        b5 = rootView.findViewById(R.id.b5)
        b6 = rootView.findViewById(R.id.b6)
        b_start = rootView.findViewById(R.id.b_start)
        save = rootView.findViewById(R.id.save)
        replay = rootView.findViewById(R.id.replay)
        arrWords = resources.getStringArray(R.array.words)

        soundPool = SoundPool.Builder().build()
        val soundId = Ref.IntRef()
        // load returns the sample id at once while the sound loads in the background, so the id
        // can be handed to the start listener now.
        soundId.element = soundPool.load(context, R.raw.spin, 1)
        val viewRef = Ref.ObjectRef<View>()
        viewRef.element = rootView
        // How many of the six slots this round has filled, and the numbers in them.
        val count = Ref.IntRef()
        val arrLotto = Ref.ObjectRef<Array<Int>>()
        arrLotto.element = Array(6) { 0 }

        b_start.setOnClickListener(RouletteClickListener(this, soundId, viewRef, count, arrLotto))

        save.setOnClickListener {
            val lotto = arrLotto.element
            realm!!.beginTransaction()
            // Stores the numbers in slot order, with the current time in ms as the id; each press
            // stores one more set.
            realm!!.copyToRealm(Saved(System.currentTimeMillis(),
                    lotto[0], lotto[1], lotto[2], lotto[3], lotto[4], lotto[5]))
            realm!!.commitTransaction()
        }

        replay.setOnClickListener {
            // Zeroing the count makes the next spin fill slot one again. Clearing the numbers lets
            // a number drawn this round count as new in the next round.
            count.element = 0
            arrLotto.element.fill(0)
            for (ball in arrayOf(b1, b2, b3, b4, b5, b6)) ball.visibility = View.INVISIBLE
            save.visibility = View.INVISIBLE
            replay.visibility = View.INVISIBLE
            b_start.visibility = View.VISIBLE
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        soundPool.release()
        realm?.close()
    }
}
