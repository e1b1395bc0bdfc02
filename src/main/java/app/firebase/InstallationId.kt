/*
 * Holds an installation's fid and auth token, and toString prints both values.
 */
package app.firebase

data class InstallationId(
    val fid: String?,
    val authToken: String?
) {

    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
