package consumer

/** Consumer service of the backend (no calls yet). */
interface ConsumerApi
