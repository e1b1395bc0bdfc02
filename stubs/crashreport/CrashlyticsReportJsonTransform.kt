/*
 * Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (Crashlytics is not served): its
 * ObjectParser interface and the private parseCustomAttribute that app/setup/AppServices hands a reader
 * to, which reads one custom attribute object {"key": ..., "value": ...} into a key to value pair.
 */
package crashreport

import android.util.JsonReader

class CrashlyticsReportJsonTransform {
    interface ObjectParser<T> {
        fun parse(reader: JsonReader?): T
    }

    companion object {
        @JvmStatic
        fun parseCustomAttribute(reader: JsonReader?): Any {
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
