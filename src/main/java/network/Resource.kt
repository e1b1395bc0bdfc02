package network

/**
 * What a screen shows for a request: its data, an empty answer, a failure with its message, or
 * loading.
 */
sealed class Resource<T> {
    class SuccessState<T>(val data: T) : Resource<T>()

    class FailureState<T>(val data: T? = null, val msg: String? = null) : Resource<T>() {
        val message: String? get() = msg
        val error: String? get() = msg
    }

    class UiStateEmpty<T> : Resource<T>()

    class LoadingState<T> : Resource<T>()
}
