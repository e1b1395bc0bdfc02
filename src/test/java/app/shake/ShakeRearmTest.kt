/*
 * Feeds accelerometer readings to ShakeDetector by hand and counts its callbacks. It checks that a
 * burst of rising readings fires once and that later readings are ignored until the main looper's
 * clock has moved 5 s. After that point a new burst must again be complete before the second
 * callback.
 */
package app.shake

import android.app.Application
import android.hardware.Sensor
import androidx.test.core.app.ApplicationProvider
import com.dorvavo.captain.device.Device
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShakeRearmTest {
    /**
     * Device.setUp gives each test the key store, a fresh preferences file and the local backend.
     */
    @Before
    fun device() = Device.setUp()

    /** Three sharp rises fire once; events are ignored for 5 s, then androidx.room.SingleTargetTask re-arms with a zero count. */
    @Test
    fun shakeFiresThenRearmsAfterFiveSeconds() {
        var shakes = 0
        // The callback only counts, so the assertions see how many shakes were reported.
        val detector = ShakeDetector(ApplicationProvider.getApplicationContext<Application>()) { shakes++ }
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Each value becomes the z axis of one accelerometer event, with x and y at 0.
        fun feed(vararg z: Float) = z.forEach {
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0f, 0f, it)).build())
        }
        // Four rising readings yield exactly one shake.
        feed(10f, 20f, 30f, 40f)
        assertEquals(1, shakes)
        // Readings still rising right after a shake are ignored.
        feed(50f, 60f, 70f)
        assertEquals(1, shakes)

        // idleFor moves the paused main looper's clock 5 s and runs work posted for that time,
        // without any real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // One reading after the pause is not enough on its own; the third reading, 100, fires the
        // second shake.
        feed(80f)
        assertEquals(1, shakes)
        feed(90f, 100f)
        assertEquals(2, shakes)
    }
}
