package app.logging

object ErrorLogger {
    const val appVersion = "143"
}
