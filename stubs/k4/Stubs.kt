// Stand-in for minified library classes that the decompiled files name.
package k4

class c_2 : RuntimeException()
