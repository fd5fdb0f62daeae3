// Stand-in for minified library classes that the decompiled files name.
package data

class Store
