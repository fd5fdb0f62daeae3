// Stand-in for minified library classes that the decompiled files name.
package s3

import android.view.View

object k_2 {
    fun a(view: View, listener: Any?) {}
}

object o_2 {
    fun a(view: View, callback: Any?) {}
}
