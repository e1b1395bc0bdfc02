/*
 * Stand-in for egloo's GL error check (Egloo.checkGlError; egloo is not served): reads glGetError and
 * throws when the last GL call failed.
 */
package glutil

import android.opengl.GLES20

object GLHelper {
    @JvmStatic fun checkError(opName: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("Error during $opName: glError 0x${Integer.toHexString(error)}")
    }
}
