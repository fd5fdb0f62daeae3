// Stand-in for minified library classes that the decompiled files name.
package app.ui.coroutines

import androidx.compose.runtime.MutableState

interface z0_2 {
    val s: MutableState<Any?>
    val t: MutableState<Any?>
}
