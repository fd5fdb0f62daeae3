// Stand-in for minified library classes that the decompiled files name.
package a2

interface c_2
