// Stand-in for minified library classes that the decompiled files name.
package maps

class HashTable {
    @JvmField val keys = arrayOfNulls<Any>(0)
    @JvmField val values = arrayOfNulls<Any>(0)
    @JvmField val metadata = LongArray(0)
}
