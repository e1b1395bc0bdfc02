package app.graphics

import android.opengl.GLES20
import java.nio.FloatBuffer

class FullScreenQuad() : i6.b() {
    companion object {
        @Deprecated("")
        @JvmField
        val vertices =
            floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    }

    val vertexBuffer: FloatBuffer
    val textureCoords: FloatArray = ag.e_2.z(zb.b.a)
    val coordsPerVertex = 2

    init {
        vertexBuffer = bd.a_2.h(8)
        vertexBuffer.put(vertices)
        // Resets position to 0 so GL reads from the start; the data is kept.
        vertexBuffer.clear()
    }

    fun draw() {
        zb.b.b("glDrawArrays start")
        // Mode 5 is GL_TRIANGLE_STRIP, and a limit of 8 / 2 gives 4 vertices.
        GLES20.glDrawArrays(
            5,
            0,
            vertexBuffer.limit() / coordsPerVertex
        )
        zb.b.b("glDrawArrays end")
    }
}
