/*
 * Wraps a GL texture name on a given unit and target. With no textureId, a new name is generated
 * and bound on unit. TextureInitAction sets it up while bound, then it is unbound and the active
 * unit is reset to GL_TEXTURE0. A given textureId is stored without any GL call.
 */
package app.gl

import android.opengl.GLES20
import glutil.GLHelper

class Texture(val unit: Int, val target: Int, textureId: Int?) {

    val width: Int? = null
    val height: Int? = null
    val format: Int? = null

    @JvmField
    val type: Int? = null

    val textureId: Int

    init {
        val id: Int
        if (textureId == null) {
            val glGenId = IntArray(1)
            val generatedId = IntArray(1)
            glGenId[0] = generatedId[0]
            GLES20.glGenTextures(1, glGenId, 0)
            generatedId[0] = glGenId[0]
            GLHelper.checkError("glGenTextures")
            id = generatedId[0]
        } else {
            id = textureId
        }

        this.textureId = id

        if (textureId == null) {
            val initAction = TextureInitAction(this)
            // unit goes straight to glActiveTexture, so it must be a GL_TEXTUREn constant, not an
            // index.
            GLES20.glActiveTexture(unit)
            GLES20.glBindTexture(target, this.textureId)

            GLHelper.checkError("bind")
            initAction()

            GLES20.glBindTexture(target, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

            GLHelper.checkError("unbind")
        }
    }
}
