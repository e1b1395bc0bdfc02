/*
 * Configures the texture currently bound to the Texture's target, so it must run while that
 * texture is bound, as Texture's init arranges. It allocates level-0 storage only when width,
 * height, format, internalFormat and type are all non-null. It then sets nearest minification,
 * linear magnification and edge clamping on both axes, and checks for a GL error.
 */
package app.gl

import android.opengl.GLES20
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import glutil.GLHelper

class TextureInitAction(private val texture: Texture) : () -> Unit {
    private val internalFormat: Int? = null
    override fun invoke() {
        val width = texture.width
        val height = texture.height
        val format = texture.format
        val type = texture.type

        if (width != null && height != null && format != null && internalFormat != null && type != null) {
            GLES20.glTexImage2D(
                texture.target,
                0,
                internalFormat,
                width,
                height,
                0,
                format,
                type,
                null
            )
        }

        val target = texture.target
        // A minification filter without mipmaps, together with clamping, lets level 0 alone, of
        // any size, form a complete texture under OpenGL ES 2.0.
        GLES20.glTexParameterf(target, GL_TEXTURE_MIN_FILTER, GL_NEAREST.toFloat())
        GLES20.glTexParameterf(target, GL_TEXTURE_MAG_FILTER, GL_LINEAR.toFloat())
        GLES20.glTexParameteri(target, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        GLHelper.checkError("glTexParameter")
    }
}
