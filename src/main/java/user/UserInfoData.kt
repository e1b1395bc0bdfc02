/*
 * Holds the user profile that Gson reads from JSON, with each field's key given by its
 * SerializedName. Setters are private, so outside code only reads the values; equals, hashCode and
 * toString all cover the same six fields.
 */
package user

import com.google.gson.annotations.SerializedName

class UserInfoData {
    @SerializedName("cid")
    var customerId: String? = null
        private set

    @SerializedName("mobile")
    var mobileNumber: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("verifiedName")
    var verifiedName: String? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("businessName")
    var businessName: String? = null
        private set

    /**
     * Read from the bankAccountLink key and exposed only through equals, hashCode and toString.
     */
    @SerializedName("bankAccountLink")
    private var isBankAccountLinked: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoData) return false



        // businessName takes no part in equality.
        if (customerId != other.customerId) return false
        if (mobileNumber != other.mobileNumber) return false
        if (name != other.name) return false
        if (verifiedName != other.verifiedName) return false
        if (id != other.id) return false
        if (isBankAccountLinked != other.isBankAccountLinked) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null customerId, like the explicit ?: 0 on the
        // later fields.
        var result = customerId.hashCode()
        result = 31 * result + (mobileNumber?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (verifiedName?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        // A linked account adds 1 to the final sum and an unlinked one adds 0.
        result = 31 * result + (if (isBankAccountLinked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserInfoData(customerId=$customerId, mobileNumber=$mobileNumber, name=$name, verifiedName=$verifiedName, id=$id, isBankAccountLinked=$isBankAccountLinked)"
    }


}
