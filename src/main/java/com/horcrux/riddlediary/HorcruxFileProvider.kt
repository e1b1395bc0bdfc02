/*
 * Subclasses FileProvider and builds its authority by appending a fixed suffix to
 * ContextProvider's application id.
 */
package com.horcrux.riddlediary

import androidx.core.content.FileProvider
import core.ContextProvider

class HorcruxFileProvider : FileProvider() {

    companion object {

        private const val FILE_PROVIDER_SUFFIX = "com.horcrux.riddlediary.fileprovider"

        fun getFileProviderAuthority() = "${ContextProvider.applicationId}.$FILE_PROVIDER_SUFFIX"
    }
}
