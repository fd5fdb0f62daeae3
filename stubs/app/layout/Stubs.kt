// Stand-in for compiled app lambdas that the decompiled files name.
package app.layout

class LayoutLambdas(val value: Any?, val padding: Any?, val alignment: Any?, val kind: Int)
