// Stand-in for minified library classes that the decompiled files name.
package app.compose

interface o_2
