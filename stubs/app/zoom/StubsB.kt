// Stand-in for minified library classes that the decompiled files name.
package app.zoom

import androidx.compose.runtime.State

class Effect {
    @JvmField val state: State<Any?>? = null
}
