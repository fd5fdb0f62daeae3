// Stand-in for a compiled composable that the decompiled files name.
package app.camera

fun FlagsSection(changed: Int, composer: t0.f0_2) {}
