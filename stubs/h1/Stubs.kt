// Stand-in for minified library classes that the decompiled files name.
package h1

interface v_2
