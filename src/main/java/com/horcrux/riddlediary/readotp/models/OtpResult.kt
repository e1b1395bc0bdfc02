package com.horcrux.riddlediary.readotp.models

/** What the OTP reader got: the code, or the error that stopped it. */
data class OtpResult(val otp: String, val error: String?, val success: Boolean)
