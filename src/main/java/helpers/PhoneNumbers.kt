package helpers

object PhoneNumbers {
    /** A phone number as a picker gives it: some text holding digits. */
    fun isValidNumber(number: String?): Boolean = !number.isNullOrBlank() && number.any { it.isDigit() }
}
