// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package vc

/** Recording settings. */
class j(private val multiScan: Boolean) {
    fun K(): Boolean = multiScan
}
