/*
 * Builds a short hash for each signing certificate of the running app, taken over the package name
 * plus the certificate's character form. It reads the signatures through
 * CaptainApplication.context and picks the signature API by OS level. It returns a list, empty if
 * the package lookup fails. If hashing fails for a certificate, that certificate is skipped.
 * Failures are recorded to Crashlytics instead of being thrown.
 */
package app.util2

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Retrieves and computes SHA-256 hashes of the app's signing certificates.
 */
object AppSignatureHelper {

    /** Returns Base64-encoded SHA-256 truncated hashes of app's signing certificates. */
    fun getAppSignatureHashes(): ArrayList<String> {
        val context = CaptainApplication.context
        val hashes = ArrayList<String>()

        val packageManager = context.packageManager
        val packageName = context.packageName

        try {
            // API 28 and up use GET_SIGNING_CERTIFICATES; older releases fall back to the
            // deprecated GET_SIGNATURES.
            val signatures: Array<Signature> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                val signingInfo = packageInfo.signingInfo
                // Use apkContentsSigners if multiple signers, signingCertificateHistory otherwise
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    // The history can include rotated past certificates, so one signer may produce
                    // several hashes.
                    signingInfo.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }

            for (sig in signatures) {
                try {
                    // The hash input is the package name, one space, then the certificate's hex
                    // character string.
                    val hashInput = "$packageName ${sig.toCharsString()}"
                    val md = MessageDigest.getInstance("SHA-256")
                    md.update(hashInput.toByteArray(Charsets.UTF_8))
                    // Keep the first 9 bytes, Base64-encode them without padding and keep 11 chars
                    val base64 = Base64.encodeToString(
                        md.digest().copyOfRange(0, 9),
                        Base64.NO_PADDING or Base64.NO_WRAP
                    )
                    // Nine bytes are 72 bits, which Base64 encodes as 12 characters with no
                    // padding; only the first 11 are kept.
                    hashes.add(base64.substring(0, 11))
                } catch (e: NoSuchAlgorithmException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // The lookup failed, so the result is an empty list.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return hashes
    }
}
