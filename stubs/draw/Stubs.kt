// Stand-in for minified library classes that the decompiled files name.
package draw

object DrawHelpers {
    @JvmStatic
    fun drawImage(scope: Any?, image: Any?, offset: Long, alpha: Float, tint: Any?, blendMode: Int, mask: Int) {}
}
