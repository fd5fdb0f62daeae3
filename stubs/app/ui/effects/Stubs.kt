// Stand-in for minified library classes that the decompiled files name.
package app.ui.effects

import kotlin.coroutines.Continuation

class EffectAnimationState {
    val progress: Any? = null
}

class EffectController

class EffectLaunchBlock(controller: EffectController, completion: Continuation<Any?>?)
