// Stand-in for minified library classes that the decompiled files name.
package semantics

class SemanticsKey

interface SemanticsReceiver {
    fun set(key: SemanticsKey, value: Any?)
}
