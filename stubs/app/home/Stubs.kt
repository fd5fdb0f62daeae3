// Stand-in for a compiled composable that the decompiled files name.
package app.home

fun HomeScreen(changed: Int, composer: t0.f0_2) {}
