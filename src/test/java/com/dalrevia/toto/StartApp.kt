/*
 * Builds MainActivity through the shared launch helper and lets the main looper settle. It then
 * draws the window's root view into an ARGB bitmap in native graphics mode and saves that bitmap
 * as a PNG.
 */
package com.dalrevia.toto

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The README's start command, not a test: Robolectric, the host here, creates MyApplication and
 * MainActivity (created, started, resumed) on the tab given as -DtabId, and what the window shows
 * is written to target/app.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // tabId defaults to 0; a value that is not a number throws NumberFormatException.
        val activity = launch(System.getProperty("tabId", "0").toInt())
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and if target does not exist
        // FileOutputStream throws.
        FileOutputStream("target/app.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The app's window is in target/app.png")
    }
}
