// SuspendLambda is internal to the standard library, so its members are reached with suppressed visibility checks.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.coroutines

import android.widget.Magnifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.animation.AnimationFunctions
import app.animation.FloatAnimator
import app.animation.FrameLambda
import app.callbacks.OnValueChange
import app.callbacks.SuspendTask
import app.coroutines.CoroutineHelpers
import app.coroutines.TaskScope
import app.flow.EventStream
import app.predicates.MapTypePredicate
import app.ui.clock.FrameClocks
import app.ui.effects.EffectAnimationState
import app.ui.effects.EffectController
import app.ui.effects.EffectLaunchBlock
import app.ui.foundation.InteractionNode
import app.ui.foundation.MagnifierController
import app.ui.foundation.PendingNode
import app.ui.frame.FrameCallbackWrapper
import app.ui.gestures.IndexedSuspendBlock
import app.ui.gestures.InteractionCollector
import app.ui.input.PointerInputNode
import app.ui.material.IndicationTrackingNode
import app.ui.modifiers.SignalNode
import app.ui.runtime.InteractionFlowCollector
import app.ui.runtime.RuntimeUtils
import app.ui.scroll.FloatAnimationOwner
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda whose body is selected by [caseIndex]; [label] records the resume point
 * and [capturedState] holds the object the selected body works on.
 */
internal class BranchingSuspendLambda : SuspendLambda, OnValueChange {

    /**
     * Resume point of the state machine: 0 means the body has not started yet. Each case sets it
     * just before calling a suspending function, so a later invokeSuspend call takes the resume
     * branch instead of starting the body again. Case 1 also accepts 2 on resume. Case 5 uses 1
     * and 2, and case 8 uses 1. Any other nonzero value makes the case throw
     * IllegalStateException.
     */
    var label: Int = 0
    /**
     * Chosen at construction and never changed afterwards. create passes it on to each fresh
     * instance. invokeSuspend runs cases 0 to 9 by number, and any other value runs the else
     * branch.
     */
    val caseIndex: Int
    /**
     * Cast to a different type in each case: EffectController for case 0, PointerInputNode for
     * case 1, TaskScope for case 8, and so on. A mismatched object fails with ClassCastException
     * when the body runs. Case 8 also writes this field back before every suspension.
     */
    var capturedState: Any? = null

    /**
     * Always selects case 8 and leaves capturedState null. create fills it later with the value it
     * receives.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        caseIndex = 8
    }

    /**
     * Selects case 2, with the task as captured state, and passes a fixed arity of 2 to the
     * superclass.
     */
    constructor(task: SuspendTask, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 2
        capturedState = task
    }

    /**
     * General form used by create. The caller supplies both the case number and the object that
     * this case's body casts.
     */
    constructor(capturedState: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.capturedState = capturedState
    }

    /**
     * Builds a fresh instance whose label is 0, so each invocation starts from the top. Case 8
     * takes the value argument as its captured state. Every other case ignores value and copies
     * this instance's capturedState. For example, caseIndex 12 yields a copy with caseIndex 10,
     * which runs the same else branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // This is the caller's continuation, which is resumed with the body's result once a
        // suspended body finishes.
        val downstream = completion as Continuation<Any?>
        return when (caseIndex) {
            2 -> BranchingSuspendLambda(capturedState as SuspendTask, downstream)
            8 -> {
                val continuation = BranchingSuspendLambda(2, downstream)
                continuation.capturedState = value
                continuation
            }
            // Known cases keep their index. Any other index becomes 10 on the next line, and both
            // reach invokeSuspend's else branch.
            0, 1, 3, 4, 5, 6, 7, 9 -> BranchingSuspendLambda(capturedState, downstream, caseIndex)
            else -> BranchingSuspendLambda(capturedState, downstream, 10)
        }
    }

    /**
     * p1 is cast to TaskScope before create, so a first argument of another type throws even in
     * cases that never read it. The new instance is then started at once with a successful Unit
     * result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val continuation = create(p1 as TaskScope, p2 as Continuation<*>)
        if (caseIndex == 5) {
            // The magnifier loop never completes, so it always reports suspension.
            (continuation as BranchingSuspendLambda).invokeSuspend(Result.success(Unit))
            return COROUTINE_SUSPENDED
        }
        // Returns COROUTINE_SUSPENDED if the body suspended, otherwise the body's final value.
        return (continuation as BranchingSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Each case follows one pattern. On the first run (label 0), getOrThrow rethrows a failed
     * incoming result. The case then sets label and calls a suspending function with this as
     * continuation. If that call suspends, the case returns COROUTINE_SUSPENDED. On resume,
     * getOrThrow rethrows a failure of the awaited call, and the case normally finishes with Unit.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                // Stays Unit unless runInScope suspends. Any other value runInScope returns is
                // discarded.
                var outcome: Any? = Unit
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val controller = capturedState as EffectController
                    label = 1
                    val scoped = CoroutineHelpers.runInScope(EffectLaunchBlock(controller, null), this)
                    if (scoped === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            1 -> {
                val state = capturedState as PointerInputNode
                if (label != 0) {
                    // Resume accepts label 1 or 2, but the first run below only ever sets 2.
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The handler is read once, before suspension, so the handler present at start
                    // is the one invoked.
                    val handler: PointerInputEventHandler = state.handler
                    label = 2
                    // The handler's suspend extension is started through a block that completes into this continuation.
                    val block: suspend () -> Any? = { with(handler) { state.invoke() } }
                    val handled = block.startCoroutineUninterceptedOrReturn(this)
                    if (handled === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val task = capturedState as SuspendTask
                    label = 1
                    // The task runs with this lambda as its continuation. Its result value is
                    // dropped, and the case completes with Unit either way.
                    val taskResult = task.invoke(this)
                    if (taskResult === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            3 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                    outcome = Unit
                } else {
                    result.getOrThrow()
                    val firstRef = kotlin.jvm.internal.t_2()
                    val secondRef = kotlin.jvm.internal.t_2()
                    val thirdRef = kotlin.jvm.internal.t_2()
                    val node = capturedState as InteractionNode
                    // The three references, the node and the constant 2 all go into a single
                    // collector, which then receives the node's interaction events.
                    val events = node.interactions.events
                    val collector = InteractionCollector(firstRef, secondRef, thirdRef, node, 2)
                    label = 1
                    // The collect result is not awaited; the lambda reports suspension.
                    EventStream.collect(events, collector, this)
                    // When resumed with label 1, the branch above returns Unit instead.
                    outcome = COROUTINE_SUSPENDED
                }
                return outcome
            }
            4 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val node = capturedState as PendingNode
                    label = 1
                    // Waits on the node, with null as the second argument. The case completes with
                    // Unit once the wait returns.
                    val awaited = RuntimeUtils.awaitNode(node, null, this)
                    if (awaited === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            5 -> {
                val controller = capturedState as MagnifierController
                // Cached once so every suspension check below compares against the same marker by
                // identity.
                val suspended = COROUTINE_SUSPENDED
                // Resuming after a received signal goes straight to the frame loop.
                var awaitSignal = true
                // Label 1 means the body was waiting for a signal, so it goes straight to the
                // loop. Label 2 means it was waiting for a frame: it first runs the magnifier
                // update the loop would have run after that frame, then waits for a signal as
                // below.
                if (label != 0) {
                    if (label == 1) {
                        result.getOrThrow()
                        awaitSignal = false
                    } else {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        val holder = controller.platformMagnifier
                        if (holder != null) {
                            (holder.magnifier as Magnifier).update()
                        }
                    }
                } else {
                    result.getOrThrow()
                }
                // With no signal channel, the initial wait is skipped and the loop starts
                // immediately.
                if (awaitSignal) {
                    val signals = controller.drawSignals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === suspended) {
                            return suspended
                        }
                    }
                }
                // With a magnifier attached and a channel present, each pass waits for a frame
                // (label 2), updates the magnifier, then waits for a signal (label 1). With no
                // magnifier but a channel, a pass only waits for signals. With neither present, a
                // pass only waits for frames. The loop leaves only through a break when a wait
                // suspends.
                while (true) {
                    // Frame waits are skipped while no platform magnifier is attached, unless there
                    // is no signal channel to wait on instead.
                    if (controller.platformMagnifier != null || controller.drawSignals == null) {
                        val frameCallback = FrameLambda(11)
                        label = 2
                        // The callback is wrapped with the constant 1, and the clock comes from
                        // this coroutine's own context.
                        if (FrameClocks.frameClockOf(context).awaitFrame(FrameCallbackWrapper(frameCallback, 1), this) === suspended) {
                            break
                        }
                        // Read again after the frame rather than reused from the check above, and
                        // null-checked again before the update.
                        val holder = controller.platformMagnifier
                        if (holder != null) {
                            (holder.magnifier as Magnifier).update()
                        }
                    }
                    val signals = controller.drawSignals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === suspended) {
                            break
                        }
                    }
                }
                // Case 5 has no path that returns a completed value. Every exit reports
                // suspension.
                return suspended
            }
            6 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                    outcome = Unit
                } else {
                    result.getOrThrow()
                    val ref = kotlin.jvm.internal.t_2()
                    val node = capturedState as IndicationTrackingNode
                    val events = node.interactions.events
                    // The single reference and the node go into the collector, which consumes the
                    // node's interaction events. As in case 3, a resume with label 1 returns Unit.
                    val collector = InteractionFlowCollector(1, ref, node)
                    label = 1
                    EventStream.collect(events, collector, this)
                    outcome = COROUTINE_SUSPENDED
                }
                return outcome
            }
            7 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Unlike the other cases, this one returns the value it was resumed with
                    // rather than Unit.
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val signals = (capturedState as SignalNode).signals
                    label = 1
                    // On the first run, this returns whatever runInScope returned, either the
                    // suspension marker or its result.
                    outcome = CoroutineHelpers.runInScope(IndexedSuspendBlock(signals, null, 15), this)
                }
                return outcome
            }
            8 -> {
                // State is stored back into capturedState before each suspension, and the resume
                // branch reads it again from there.
                val state: TaskScope
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    state = capturedState as TaskScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    state = capturedState as TaskScope
                }
                // The check runs before every frame. If the scope is already inactive, the case
                // returns Unit without awaiting any frame. If it stays active for three frames,
                // the case suspends three times and then returns Unit.
                while (CoroutineHelpers.isActive(state.scopeContext())) {
                    val frameCallback = FrameLambda(11)
                    capturedState = state
                    label = 1
                    val frame = FrameClocks.frameClockOf(context).awaitFrame(frameCallback, this)
                    if (frame === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            9 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val offset = (capturedState as FloatAnimationOwner).offset
                    label = 1
                    // Sets the owner's offset to 0.0f. The case returns Unit once the snap
                    // finishes, whether directly or on resume.
                    val snapped = offset.snapTo(0.0f, this)
                    if (snapped === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The progress value must be a FloatAnimator, or the cast throws.
                    val progress = (capturedState as EffectAnimationState).progress as FloatAnimator
                    val spec = AnimationFunctions.springSpec(0.0f, 400.0f, 0.5f, 1)
                    label = 1
                    // Animates progress toward 0.0f with the spring spec built above. The case
                    // returns Unit once the animation finishes, whether without suspending or
                    // after a resume.
                    val animated = AnimationFunctions.animate(progress, 0.0f, spec, MapTypePredicate(18), this)
                    if (animated === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
