package network

interface NetworkChangeListener {
    fun onNetworkUnavailable()

    fun onNetworkAvailable()

    fun showNoInternetSnackbar() {}

    fun showBackOnlineSnackbar() {}

    /** ConnectivityReceiver's call when the network comes back. */
    fun onConnected() {
        onNetworkAvailable()
        showBackOnlineSnackbar()
    }

    /** ConnectivityReceiver's call when the network is lost. */
    fun onDisconnected() {
        onNetworkUnavailable()
        showNoInternetSnackbar()
    }
}
