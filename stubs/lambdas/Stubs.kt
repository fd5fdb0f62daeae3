// Stand-in for minified library classes that the decompiled files name.
package lambdas

interface ComposableLambda {
    fun invoke(p1: Any?, p2: Int, composer: Any?, changed: Int): Any?
}

object ComposableLambdas {
    @JvmStatic
    fun remember(key: Int, block: Any?, composer: Any?): ComposableLambda? = null
}
