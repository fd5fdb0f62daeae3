// Stand-in for minified library classes that the decompiled files name.
package graphics

class BlendTint(color: Long, blendMode: Int)

class Canvas {
    fun save() {}
    fun translate(dx: Float, dy: Float) {}
    fun rotate() {}
}
