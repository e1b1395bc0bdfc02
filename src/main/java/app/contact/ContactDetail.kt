/*
 * Holds a contact's name, phone number and update time, which defaults to 0, under fixed Gson JSON
 * keys.
 */
package app.contact

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContactDetail(
	@SerializedName("name") val name: String,
	@SerializedName("phoneNumber") val phoneNumber: String,
	@SerializedName("updateTime") val updateTime: Long = 0 // Optional update time
) : Serializable
