package listeners

/** The screens' network listener, which ConnectivityReceiver tells of each change. */
typealias ConnectionListener = network.NetworkChangeListener
