/*
 * Counts consecutive accelerometer readings whose magnitude rises by at least 5 over the previous
 * one, and calls onShake on the third. After firing it sets paused, which drops all later events,
 * and posts a SingleTargetTask for this detector 5000 ms later on the main looper. The
 * DebounceState members read and write paused and shakeCount directly.
 */
package app.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.room.SingleTargetTask
import debounce.DebounceState
import kotlin.math.sqrt

class ShakeDetector(context: Context, onShake : () -> Unit) : SensorEventListener, DebounceState {

    private var shakeCount: Int = 0
    private val onShake: () -> Unit = onShake
    var magnitude = 0.0f
    var previousMagnitude = 0.0f
    var paused = false
    override var isPending: Boolean
        get() = paused
        set(value) { paused = value }
    override var pendingCount: Int
        get() = shakeCount
        set(value) { shakeCount = value }

    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val accelerometerSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        Log.d("Accuracy", "$sensor and accuracy: $accuracy")
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (paused || event == null || event.sensor == null || event.sensor.type != Sensor.TYPE_ACCELEROMETER) return

        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        previousMagnitude = magnitude
        magnitude = sqrt((x * x + y * y + z * z).toDouble()).toFloat()


        // Any rise under 5, or a fall, resets the run. Example: starting from 0, readings 9.8, 15
        // and 21 rise by 9.8, 5.2 and 6, so the count reaches 3 and onShake fires. The very first
        // reading counts as a rise from 0.
        if (magnitude - previousMagnitude < 5.0f || previousMagnitude > magnitude) {
            shakeCount = 0
            return
        }

        shakeCount++

        if (shakeCount < 3) return

        paused = true
        Handler(Looper.getMainLooper()).postDelayed(SingleTargetTask(this, 4), 5000)

        onShake()
    }

}
