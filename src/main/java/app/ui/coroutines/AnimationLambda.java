/*
 * Implements three single-argument callbacks for drawing, placement and animation frames. Which
 * constructor is used fixes index and what scale, first and second mean. Index 0 draws the
 * content, then draws a handle image inset by scale inside a saved canvas state. Index 1 places a
 * child at an animated x offset, and index 2 advances a decay animation by one frame and reports
 * how far the value moved. invoke casts its argument to the draw scope, placement scope or Long
 * frame time that the index expects. TimedLambda builds the index 0 form.
 */
package app.ui.coroutines;

import animation.Animatable;
import animation.FloatVector;
import draw.DrawHelpers;
import drawscope.DrawContext;
import drawutil.DrawContexts;
import kotlin.jvm.functions.Function1;
import gestures.DecayState;
import graphics.BlendTint;
import graphics.Canvas;
import androidx.compose.ui.graphics.ImageBitmap;
import kotlin.Unit;
import material.AnimatedOffsetState;
import androidx.compose.ui.layout.Placeable;
import measure.PlacementScope;
import node.LayoutDrawScope;

/**
 * One-argument lambdas that capture a float and two objects; {@link #index} selects the body.
 */
public final class AnimationLambda implements Function1 {
    public final int index;
    public final float scale;
    public final Object first;
    public final Object second;

    public AnimationLambda(float scale, ImageBitmap first, BlendTint second) {
        this.index = 0;
        this.scale = scale;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                float f = this.scale;
                ImageBitmap handleImage = (ImageBitmap) this.first;
                BlendTint tint = (BlendTint) this.second;
                LayoutDrawScope scope = (LayoutDrawScope) obj;
                // Content is drawn first, so the handle image is drawn over it.
                scope.drawContent();
                DrawContext context = scope.canvasScope.context;
                long size = context.size();
                // This save pairs with the restore in the finally block, so the inset and rotation
                // never reach later drawing, even when drawImage throws.
                context.canvas().save();
                try {
                    DrawTransform transform = (DrawTransform) context.transform;
                    transform.inset(f, 0.0F);
                    Canvas canvas = ((DrawContext) transform.context).canvas();
                    // The pivot is 0, so both translates around rotate move by 0,0 and the rotation
                    // is about the origin.
                    int pivot = (int) 0L;
                    canvas.translate(Float.intBitsToFloat(pivot), Float.intBitsToFloat(pivot));
                    canvas.rotate();
                    canvas.translate(-Float.intBitsToFloat(pivot), -Float.intBitsToFloat(pivot));
                    DrawHelpers.drawImage(scope, handleImage, 0L, 0.0F, tint, 0, 46);
                } finally {
                    DrawContexts.restore(context, size);
                }
                break;
            }
            case 1: {
                Placeable placeable = (Placeable) this.first;
                AnimatedOffsetState state = (AnimatedOffsetState) this.second;
                PlacementScope placementScope = (PlacementScope) obj;
                Animatable animation = state.offsetAnimation;
                // x is the animation's current value truncated toward zero, or scale when the
                // state has no animation, and y is always 0. A current value of 12.7 places the
                // child at x 12, and -3.9 places it at x -3.
                PlacementScope.place(placementScope, placeable, (int) (animation != null ? ((Number) animation.currentValue()).floatValue() : this.scale), 0);
                break;
            }
            default: {
                DecayState decay = (DecayState) this.first;
                Function1 onFrameDelta = (Function1) this.second;
                long frameTime = (Long) obj;
                // Long.MIN_VALUE marks a decay that has seen no frame yet, so the first frame
                // records its own time and its elapsed time is 0.
                if (decay.startTime == Long.MIN_VALUE) {
                    decay.startTime = frameTime;
                }
                float current;
                FloatVector currentState = new FloatVector(current = decay.value);
                float durationScale = this.scale;
                FloatVector zero = DecayState.zero;
                long playTime;
                // A scale of 0 skips the elapsed-time path and asks the spec for its full
                // duration, so the value jumps in one frame to where the decay ends.
                if (durationScale == 0.0F) {
                    playTime = decay.spec.duration(new FloatVector(current), zero, decay.velocity);
                } else {
                    // Elapsed time is divided by the scale and then rounded, so 16,000,000 elapsed
                    // with scale 2 gives a play time of 8,000,000. A NaN scale fails the zero
                    // test, yields NaN here and throws below.
                    double scaled = (frameTime - decay.startTime) / durationScale;
                    if (Double.isNaN(scaled)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    playTime = Math.round(scaled);
                }
                float next = ((FloatVector) decay.spec.valueAt(playTime, currentState, zero, decay.velocity)).value;
                decay.velocity = (FloatVector) decay.spec.velocityAt(playTime, currentState, zero, decay.velocity);
                decay.startTime = frameTime;
                // The callback receives old minus new, so a value moving from 100 to 90 reports
                // 10.
                float delta = decay.value - next;
                decay.value = next;
                onFrameDelta.invoke(delta);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public AnimationLambda(Placeable first, AnimatedOffsetState second, float scale) {
        this.index = 1;
        this.first = first;
        this.second = second;
        this.scale = scale;
    }

    public AnimationLambda(DecayState first, float scale, Function1 second) {
        this.index = 2;
        this.first = first;
        this.scale = scale;
        this.second = second;
    }
}
