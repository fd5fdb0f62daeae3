// Stand-in for a compiled composable that the decompiled files name.
package app.zoom

import androidx.compose.runtime.State

interface ActionContent {
    fun render(onAction: () -> Unit, composer: t0.f0_2, changed: Int)
}

class Effect {
    @JvmField val state: State<Any?>? = null
}
