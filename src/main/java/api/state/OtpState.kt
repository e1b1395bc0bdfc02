package api.state

/** An OTP or SIM-binding answer: its data, an empty answer, or an error with its kind. */
sealed class OtpState<T> {
    class OtpSuccess<T>(val data: T) : OtpState<T>()

    class Empty<T> : OtpState<T>()

    class ErrorViewState<T>(val errorMsg: String?, val data: Any? = null) : OtpState<T>()
}
