/*
 * Lists the login error kinds whose constant names are matched, ignoring case, against the popup
 * type string.
 */
package loginerror

enum class LoginErrorType {
    CANNOT_LOGIN,
    DEVICE_ALREADY_IN_USE,
    CONTINUE_PROMPT
}
