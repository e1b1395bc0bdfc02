/*
 * Stand-in for egloo's GlDrawable, the base of its drawable shapes (app.graphics.FullScreenQuad is a copy
 * of egloo's GlRect). Nothing of it is called.
 */
package glutil

abstract class GlDrawable
