// Stand-in for minified library classes that the decompiled files name.
package units

import androidx.compose.ui.graphics.ImageBitmap

object FloatMath {
    @JvmStatic
    fun toTextUnit(value: Int): Long = 0L
    @JvmStatic
    fun createHandleImage(scope: Any?, radius: Float): ImageBitmap? = null
}
