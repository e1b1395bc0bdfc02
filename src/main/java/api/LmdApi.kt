package api

/** Session service of the backend (no calls yet). */
interface LmdApi
