/*
 * Outcome of one permission request; defaults describe an already-held permission.
 */
package permissions

data class GrantResult(
        val granted: Boolean = true,
        val freshGrant: Boolean = false,
        val isPermanentlyDenied: Boolean = false
) {}
