/*
 * Stand-in for egloo's Egloo object (checkGlError, IDENTITY_MATRIX) and its floatBuffer helper: reads
 * glGetError and throws when the last GL call failed; the 4x4 identity matrix; a direct float buffer in
 * native byte order.
 */
package glutil

import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

object GLHelper {
    @JvmField val IDENTITY_MATRIX = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    @JvmStatic fun floatBuffer(size: Int): FloatBuffer =
        ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    @JvmStatic fun checkError(opName: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("Error during $opName: glError 0x${Integer.toHexString(error)}")
    }
}
