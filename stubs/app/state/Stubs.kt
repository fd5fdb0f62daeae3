// Stand-in for compiled app lambdas that the decompiled files name.
package app.state

class StateSetterLambdas(val kind: Int, val state: Any?)

class StateActionLambdas(val kind: Int, val state: Any?)
