/*
 * Input for the contract: the URI string used as intent data, and the target package.
 */
package payment

data class UpiIntentData(
    var upiUrl: String = "",
    var packageName: String = ""
)
