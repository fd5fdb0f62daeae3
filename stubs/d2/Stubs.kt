// Stand-in for minified library classes that the decompiled files name.
package d2

interface w_2
