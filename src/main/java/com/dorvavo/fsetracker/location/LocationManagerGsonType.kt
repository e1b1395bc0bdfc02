/*
 * An empty anonymous-style subclass of TypeToken, so Gson can read the type Any? from its generic
 * superclass.
 */
package com.dorvavo.fsetracker.location

import com.google.gson.reflect.TypeToken

internal class LocationManagerGsonType : TypeToken<Any?>()
