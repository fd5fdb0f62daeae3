// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package sc

class b0 {
    /** Settings keys. */
    enum class a { VIEW_MODE, PICTURE_SIZE, INVALID }

    companion object {
        @JvmStatic fun h(key: String): a = a.entries.firstOrNull { it.name == key.uppercase() } ?: a.INVALID
    }
}
