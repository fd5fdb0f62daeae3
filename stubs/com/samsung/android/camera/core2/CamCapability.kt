// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package com.samsung.android.camera.core2

/** A camera's lens facing and id. */
class CamCapability(private val facing: Int?, private val id: String?) {
    fun d(): Int? = facing
    fun a(): String? = id
}
