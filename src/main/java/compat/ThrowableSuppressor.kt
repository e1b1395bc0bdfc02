/*
 * Attaches a suppressed exception to its cause. It uses Throwable.addSuppressed where the platform
 * has it, and the PlatformSupport fallback on Android below KitKat.
 */
package compat

import android.os.Build
import platform.PlatformSupport

public open class ThrowableSuppressor : PlatformSupport() {
    public final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // A null level means the code is not running on Android, so the standard JVM method is
        // used.
        if (sdkInt != null && sdkInt < Build.VERSION_CODES.KITKAT) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    // Android API level read via reflection, or null when it is not available.
    object SdkVersion {
        val sdkInt: Int? = try {
            (Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int)
                ?.takeIf { it > 0 }
        } catch (_: Throwable) {
            null
        }
    }
}
