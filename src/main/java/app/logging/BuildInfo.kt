package app.logging

/** The app version the backend is told of (request headers and app info). */
object BuildInfo {
    const val appVersion = "143"
}
