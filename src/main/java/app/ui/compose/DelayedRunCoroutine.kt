package app.ui.compose

class DelayedRunCoroutine(
    val interactionSource: s.i_2,
    val store: h1.v_2,
    completion: x4.c_2?,
    val caseIndex: Int
) : z4.i_2(2, completion), f5.e_2 {

    var state: Int = 0

    /**
     * Each copy starts at state 0 and carries the same interactionSource, store and caseIndex.
     */
    override fun f(obj: Any?, completion: x4.c_2?): x4.c_2 {
        return DelayedRunCoroutine(interactionSource, store, completion, caseIndex)
    }

    /**
     * State 0 collects interactionSource.a and moves to state 1. State 1 is entered on resume after
     * collection and yields the unit result. Any other state throws.
     */
    override fun h(o: Any?): Any? {
        val coroutineSuspended: Any?
        when (state) {
            0 -> {
                n0.e1_2.y(o)
                val flow = interactionSource.a
                val block = InteractionCollector(store, caseIndex)
                state = 1
                q5.r_2.j(flow, block, this)
                coroutineSuspended = y4.a_2.COROUTINE_SUSPENDED
            }
            1 -> {
                n0.e1_2.y(o)
                coroutineSuspended = t4.m_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return coroutineSuspended
    }

    override fun invoke(o: Any?, obj: Any?): Any? {
        val tObj = o as n5.t_2
        // A fresh instance is built per call, so state always starts at 0.
        return (f(tObj, obj as x4.c_2) as DelayedRunCoroutine).h(t4.m_2.a)
    }
}
