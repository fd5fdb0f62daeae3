// Stand-in for minified library classes that the decompiled files name.
package androidx.lifecycle

import android.view.View

object i0_2 {
    @JvmStatic
    fun g(view: View, owner: Any?) {}
}
