// Stand-in for minified library classes that the decompiled files name.
package ui

object BaseModifier
