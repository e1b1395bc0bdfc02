package results

import payment.StorageType

/** A taken picture: its file (null when none was taken) and the size cap in KB it is sent under. */
data class CaptureResult(
    val storageType: StorageType,
    val filePath: String?,
    val maxSize: Long
)
