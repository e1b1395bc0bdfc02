package payment

/** Where a captured picture comes from: the app's own camera screen or the phone's camera app. */
enum class StorageType {
    Internal,
    External
}
