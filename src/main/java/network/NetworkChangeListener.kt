package network

interface NetworkChangeListener {
    fun onNetworkUnavailable()

    fun onNetworkAvailable()

    fun showNoInternetSnackbar() {}

    fun showBackOnlineSnackbar() {}
}
