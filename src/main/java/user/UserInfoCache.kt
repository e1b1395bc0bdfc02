/*
 * On first access, parses the JSON string stored under the user-info preferences key into userInfo
 * with Gson; an empty string leaves it null.
 */
package user

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.secureprefs.PrefsStore

object UserInfoCache {
    var userInfo: UserInfoData? = null

    init {
        val cachedUserInfo = PrefsStore.getString("dorvavo_captain_user_info", null)
        if (cachedUserInfo.isNotEmpty()) {
            val type = object : TypeToken<UserInfoData>() {}.type
            userInfo = Gson().fromJson<UserInfoData>(cachedUserInfo, type)
        }
    }
}
