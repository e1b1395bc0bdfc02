/*
 * Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (Crashlytics is not served): its
 * ObjectParser interface (a_2) and the private parse method app/setup/AppServices hands a reader to (a),
 * which reads one custom attribute object {"key": ..., "value": ...} into a key to value pair.
 */
package app.setup

import android.util.JsonReader

class g_2 {
    interface a_2<T> {
        fun a(reader: JsonReader?): T
    }

    companion object {
        @JvmStatic
        fun a(reader: JsonReader?): Any {
            var key: String? = null
            var value: String? = null
            reader!!.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "key" -> key = reader.nextString()
                    "value" -> value = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return checkNotNull(key) { "Missing required properties: key" } to checkNotNull(value) { "Missing required properties: value" }
        }
    }
}
