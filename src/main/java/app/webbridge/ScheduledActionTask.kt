/*
 * Runnable that signals share completion to the pending dialog for item type 0, and hands it a
 * null JSON result for any other type.
 */
package app.webbridge

import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler

class ScheduledActionTask(private val handler: HorcruxWebSupportHandler, private val itemType: Int) : Runnable {
	override fun run() {
		when (itemType) {
			0 -> handler.pendingDialog?.onShareCompleted()
			else -> handler.pendingDialog?.onJsonResult(null)
		}
	}
}
