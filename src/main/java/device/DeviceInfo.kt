package device

import android.os.Build
import core.ContextProvider
import session.SessionManager2

/** What the page is told of the phone (key 6): app version, ids, maker, model and OS version. */
class DeviceInfo(private val kind: Int) {
    fun appVersion(): String = ContextProvider.context.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName.orEmpty()
    }

    fun deviceId(): String = SessionManager2.deviceId

    /** An emulator reports a generic build. */
    fun isVirtual(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
        Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk")

    fun manufacturer(): String = Build.MANUFACTURER

    fun model(): String = Build.MODEL

    fun platform(): String = "android"

    fun uuid(): String = SessionManager2.deviceId

    fun version(): String = Build.VERSION.RELEASE
}
