// Stands in for Firebase Crashlytics' process details (CrashlyticsReport...ProcessDetails, an AutoValue
// class with a builder; Crashlytics is not served): one process's name, pid, importance and whether it
// is the app's main process. Called members only.
package processinfo

class AppProcessInfo(val processName: String, val pid: Int, val importance: Int, val mainProcess: Boolean) {
    class Builder {
        var processName: String? = null
        var pid = 0
        var importance = 0
        var mainProcess = false

        fun build() = AppProcessInfo(processName!!, pid, importance, mainProcess)
    }
}
