// Stand-in for minified library classes that the decompiled files name.
package app.ui.input

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

interface PointerInputNode : PointerInputScope {
    val handler: PointerInputEventHandler
}
