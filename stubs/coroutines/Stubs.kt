// Stand-in for minified library classes that the decompiled files name.
package coroutines

interface ContextElement

interface ContentScope {
    fun plus(element: ContextElement): Any?
}
