// Stand-in for compiled app code that the decompiled files name.
package app.container

object ContainerAlignment {
    fun alignmentOf(style: Any?): Any? = null
}
