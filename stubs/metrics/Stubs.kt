// Stand-in for minified library classes that the decompiled files name.
package metrics

class Measurer
