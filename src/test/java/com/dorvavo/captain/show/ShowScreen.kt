/*
 * Starts the app the way a launcher would, at a 360×640 dp xhdpi configuration, then prints the
 * visible view tree and saves a PNG of the decor view. show() runs the whole sequence as one JUnit
 * test method. main() runs that class through JUnitCore, so a build tool can start it without the
 * test runner. main() prints any failure traces and exits with 0 or 1.
 */
package com.dorvavo.captain.show

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.dorvavo.captain.device.Device
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a phone would: the Application named in the manifest, then the activity with
 * the MAIN/LAUNCHER intent filter. Prints the view tree with its texts and writes a PNG of the
 * screen. Not a test (surefire runs only *Test classes): `mvn -q test-compile exec:exec@show`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowScreen {
    @Test
    fun show() {
        Device.setUp()
        println("Backend stand-in: ${BackendServer.start()}")
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("Application: ${app.javaClass.name}")
        Device.connect()
        // The launch intent is resolved from the manifest, and error() stops the run when no
        // MAIN/LAUNCHER activity exists.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        // Settling and then idling the main looper lets startup work posted by the activity run
        // before its views are read.
        Device.settle()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the next activity started on the application, if any, and prints it in parentheses
        // after the activity line.
        val shown = shadowOf(app).nextStartedActivity?.component?.className
        val root = activity.window.decorView
        println("Activity: ${cls.name}  title=${activity.title}" + (shown?.let { "  (it started $it)" } ?: ""))
        dump(root, 0)
        // The system property "show.png" overrides the default target/screen.png path.
        val png = File(System.getProperty("show.png", "target/screen.png"))
        // The decor view must already be laid out, because createBitmap rejects a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value 100 has no effect on the output.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath} (${root.width}x${root.height})")
    }

    private fun dump(v: View, depth: Int) {
        // A GONE view and its whole subtree are left out, while INVISIBLE views are still printed.
        if (v.visibility == View.GONE) return
        // Ids created at runtime have no resource entry, and getResourceEntryName would throw for
        // them, so runCatching turns that case into no id.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // Each line gives the class name, the id, any text, the left and top relative to the
        // parent, and the size in pixels.
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text +
            " [${v.left},${v.top} ${v.width}x${v.height}]")
        // Children recurse one level deeper, which adds two spaces of indent.
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Failures go to stderr, and the exit code is 0 only when the test passed.
            val result = JUnitCore.runClasses(ShowScreen::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
