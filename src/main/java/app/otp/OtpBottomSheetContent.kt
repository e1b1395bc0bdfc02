/*
 * Holds optional title, subtitle and warning text for an OTP bottom sheet.
 */
package app.otp

data class OtpBottomSheetContent(
    val title: String? = null,
    val subtitle: String? = null,
    val warningDescription: String? = null
)
