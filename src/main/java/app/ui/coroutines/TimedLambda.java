/*
 * Implements three single-argument callbacks around one captured long. Kind 0 builds a cached draw
 * step for a handle tinted with the long as a colour. Kind 1 records cursor-handle semantics at
 * the long as a position. Kind 2 delivers the long as a frame time to a frame awaiter, and any
 * kind other than 0 or 1 takes this path.
 */
package app.ui.coroutines;

import drawing.CacheDrawScope;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.selection.SelectionHandleAnchor;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import graphics.BlendTint;
import kotlin.Unit;
import runtime.FrameAwaiter;
import selection.HandleInfo;
import kotlin.ResultKt;
import selection.SelectionSemantics;
import units.FloatMath;

/**
 * One-argument lambdas that capture a long value; {@link #kind} selects the body.
 */
public final class TimedLambda implements Function1 {
    public final int kind;
    public final long value;

    public TimedLambda(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                CacheDrawScope drawScope = (CacheDrawScope) obj;
                // half of the width, taken from the high 32 bits of the packed size
                float radius = Float.intBitsToFloat((int) (drawScope.drawState.size() >> 32)) / 2.0F;
                // With a width of 48 the radius is 24. It sizes the handle image and becomes the
                // horizontal inset of the AnimationLambda draw form returned below.
                ImageBitmap handleImage = FloatMath.createHandleImage(drawScope, radius);
                long color = value;
                BlendTint tint = new BlendTint(color, 5);
                return drawScope.drawWith(new AnimationLambda(radius, handleImage, tint));
            }
            case 1: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertyKey key = SelectionSemantics.handleInfoKey;
                SelectionHandleAnchor anchor = SelectionHandleAnchor.Middle;
                Handle handle = Handle.Cursor;
                long position = value;
                // The stored handle info is a cursor handle at the captured position with a middle
                // anchor.
                receiver.set(key, new HandleInfo(handle, position, anchor, true));
                return Unit.INSTANCE;
            }
            default: {
                long timestampNanos = value;
                FrameAwaiter awaiter = (FrameAwaiter) obj;
                Function1 fn = awaiter.onFrame;
                // Nothing happens unless both a frame callback and a waiting continuation are set.
                // In that case the callback's result, or its exception wrapped as a failure,
                // resumes the continuation, so an error reaches the waiting coroutine and is not
                // thrown here.
                if (fn != null) {
                    Continuation pending = awaiter.continuation;
                    if (pending != null) {
                        Object result;
                        try {
                            result = fn.invoke(timestampNanos);
                        } catch (Throwable error) {
                            result = ResultKt.createFailure(error);
                        }
                        pending.resumeWith(result);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
