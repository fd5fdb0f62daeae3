// Stand-in for minified library classes that the decompiled files name.
package g1

interface c_2
