/*
 * Serializable Gson model of a message range with its start index and two messages; range and
 * startIndex can only be set from inside the class.
 */
package app.messages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MessageWindow : Serializable {

    @SerializedName("range")
    var range: Int = 0
        private set

    @SerializedName("start_index")
    var startIndex: Int = 0
        private set

    @SerializedName("first_message")
    val firstMessage: String = ""

    @SerializedName("second_message")
    val secondMessage: String = ""

}
