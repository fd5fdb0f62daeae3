package io.github.vallevio.cameramod

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** Entry of the README's start and example commands: runs the Robolectric class named by args[0]. */
object Run {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Class.forName(args[0]))
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
