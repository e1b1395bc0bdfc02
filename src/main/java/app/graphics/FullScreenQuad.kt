package app.graphics

import android.opengl.GLES20
import glutil.GLHelper
import glutil.GlDrawable
import java.nio.FloatBuffer

class FullScreenQuad() : GlDrawable() {
    companion object {
        @Deprecated("")
        @JvmField
        val vertices =
            floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    }

    val vertexBuffer: FloatBuffer
    val textureCoords: FloatArray = GLHelper.IDENTITY_MATRIX.copyOf()
    val coordsPerVertex = 2

    init {
        vertexBuffer = GLHelper.floatBuffer(8)
        vertexBuffer.put(vertices)
        // Resets position to 0 so GL reads from the start; the data is kept.
        vertexBuffer.clear()
    }

    fun draw() {
        GLHelper.checkError("glDrawArrays start")
        // A limit of 8 / 2 gives 4 vertices.
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP,
            0,
            vertexBuffer.limit() / coordsPerVertex
        )
        GLHelper.checkError("glDrawArrays end")
    }
}
