// Stand-in for minified library classes that the decompiled files name.
package app.ui.material

import app.ui.foundation.Interactions

class IndicationTrackingNode {
    val interactions = Interactions()
}
