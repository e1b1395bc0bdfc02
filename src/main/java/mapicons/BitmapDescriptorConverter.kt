package mapicons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Marker icons drawn from drawables. */
object BitmapDescriptorConverter {

    /** The drawable res drawn at its intrinsic size; createBitmap throws if that size is 0. */
    fun getBitmap(res: Int, context: Context): Bitmap = draw(ContextCompat.getDrawable(context, res)!!)

    fun fromDrawable(drawable: Drawable): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(draw(drawable))

    private fun draw(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
