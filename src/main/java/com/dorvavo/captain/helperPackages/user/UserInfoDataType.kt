/*
 * Captures UserInfoData as a Gson TypeToken so Gson can deserialize into that type.
 */
package com.dorvavo.captain.helperPackages.user

import com.google.gson.reflect.TypeToken
import user.UserInfoData

class UserInfoDataType : TypeToken<UserInfoData>()
