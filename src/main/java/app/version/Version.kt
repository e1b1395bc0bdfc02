package app.version

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class Version(
    vararg numbers: Int
) : BinaryVersion(*numbers) {

    object Reader2 {

        /**
         * Reads big-endian ints, and ends with EOFException if the stream runs out early.
         */
        fun read(inputStream: InputStream): Version {
            val dataInputStream = DataInputStream(inputStream)
            // The stream starts with the count of the version numbers that follow
            val number = dataInputStream.readInt()
            val intValues = ArrayList<Int>()
            // A count of zero or below runs no reads and gives an empty version.
            for (i in 1..number) {
                intValues.add(dataInputStream.readInt())
            }
            return Version(
                *intValues.toIntArray()
            )
        }
    }

    companion object {

        val DEFAULT = Version(1, 0, 7)

        init {
            // An empty version is built here and not kept
            Version()
        }
    }
}
