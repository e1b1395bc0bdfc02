package app.webbridge

import android.graphics.drawable.Drawable

// UPI Section
data class PspInfo(
    val packageName: String,
    val logo: Drawable
)
