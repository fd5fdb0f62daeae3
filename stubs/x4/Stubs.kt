// Stand-in for minified library classes that the decompiled files name.
package x4

interface c_2
