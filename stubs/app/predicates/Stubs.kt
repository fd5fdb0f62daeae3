// Stand-in for minified library classes that the decompiled files name.
package app.predicates

class MapTypePredicate(kind: Int)
