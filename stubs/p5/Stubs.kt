// Stand-in for minified library classes that the decompiled files name.
package p5

interface r_2
