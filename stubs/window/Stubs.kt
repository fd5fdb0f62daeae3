// Stand-in for minified library classes that the decompiled files name.
package window

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composition

class DialogWrapper {
    @JvmField val composition: Composition? = null
    fun dismiss() {}
}

open class PopupLayout(context: Context?) : View(context) {
    @JvmField val windowManager: WindowManager? = null
    fun disposeComposition() {}
}
