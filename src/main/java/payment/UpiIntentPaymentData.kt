/*
 * Holds the contract's result map or null, with a default transactionState of PAYMENT_COMPLETED.
 */
package payment

data class UpiIntentPaymentData(
    val responseData: HashMap<String, String>?,
    val transactionState:String = "PAYMENT_COMPLETED"
)
