package app.init

import android.content.Context
import app.appinfo.AppInfo

/** The context and app info the location-push client sends; set by CaptainApplication at start. */
object AppContextHolder {
    var context: Context? = null

    /** Read on the first request, when the stored fix it carries can be read. */
    val appInfo: AppInfo? by lazy { AppInfo() }

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
