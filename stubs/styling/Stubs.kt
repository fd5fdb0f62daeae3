// Stand-in for minified library classes that the decompiled files name.
package styling

object ContentStyles {
    @JvmStatic
    fun provide(value: Long, style: Any?, content: Any?, composer: Any?, changed: Int) {}
}

object Reflection {
    @JvmStatic
    fun provideTextStyle(value: Long, style: Any?, content: Any?, composer: Any?, changed: Int) {}
}
