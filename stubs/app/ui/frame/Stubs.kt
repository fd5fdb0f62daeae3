// Stand-in for minified library classes that the decompiled files name.
package app.ui.frame

class FrameCallbackWrapper(callback: Any?, kind: Int)
