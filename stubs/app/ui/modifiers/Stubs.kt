// Stand-in for minified library classes that the decompiled files name.
package app.ui.modifiers

class SignalNode {
    val signals: Any? = null
}
