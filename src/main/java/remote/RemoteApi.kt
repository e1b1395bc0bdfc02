package remote

/** Remote service of the backend (no calls yet). */
interface RemoteApi
