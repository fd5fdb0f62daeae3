// Stand-in for a minified library function that the decompiled files call as R(...); the class R is aapt's.
package io.github.vallevio.cameramod

fun R(width: Int, height: Int, alignmentLines: Map<*, *>, rulers: Any?, placement: Any?): Any? = null
