package validation

import android.net.Uri

object LinkValidator {
    /** A link is usable when it is not empty and has a scheme (https:, upi:, the app's own...). */
    fun isValidUrl(link: String?): Boolean = !link.isNullOrEmpty() && Uri.parse(link).scheme != null
}
