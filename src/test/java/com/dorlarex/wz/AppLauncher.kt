/*
 * Builds MainActivity, runs its main looper through four simulated seconds, then draws the decor
 * view into a PNG. When drawing fails, it prints the view hierarchy instead.
 */
package com.dorlarex.wz

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (`mvn -q test -Dtest=AppLauncher`, the backend replacement
 * running): the splash plays through, the screen goes to target/screen.png and the log to the console.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        // Sends android.util.Log output to stdout so that the app's log shows in the console.
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Each round moves the looper's clock on one second and runs what came due, then sleeps
        // half a real second so that other threads can post back. Four rounds get past the
        // three-second splash.
        repeat(4) {
            looper.idleFor(Duration.ofSeconds(1))
            Thread.sleep(500)
        }
        val root = activity.window.decorView
        try {
            // createBitmap throws when the width or height is 0, for example when the view was
            // never laid out; catching Throwable also covers errors from native graphics.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality argument of 100 is ignored.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen saved to target/screen.png")
        } catch (e: Throwable) {
            println("no drawing here ($e); the view tree:")
            printTree(root, "")
        }
    }

    private fun printTree(view: View, indent: String) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        println("$indent${view.javaClass.simpleName} ${view.width}x${view.height} visible=${view.isShown}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}
