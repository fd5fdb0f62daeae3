// Stand-in for minified library classes that the decompiled files name.
package y4

enum class a_2 { COROUTINE_SUSPENDED }
