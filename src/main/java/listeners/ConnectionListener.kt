package listeners

interface ConnectionListener {
    fun onConnected()

    fun onDisconnected()
}
