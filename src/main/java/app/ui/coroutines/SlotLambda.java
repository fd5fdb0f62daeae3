/*
 * Implements two composable bodies over one captured target and slot number. Kind 0 draws a handle
 * box for a modifier through HandleViews. Kind 1 composes the lazy item at the slot by finding its
 * interval and calling that interval's content. The constructor decides kind, and invoke casts the
 * target to match.
 */
package app.ui.coroutines;

import kotlin.jvm.functions.Function2;
import intervals.IntervalList;
import lambdas.ComposableLambda;
import kotlin.Unit;
import lazy.IntervalEntry;
import lists.ItemProvider;
import runtime.Composer;
import runtime.ComposerHelpers;
import app.compose.Modifier2;

/**
 * Composable lambdas that capture an object and an int; {@link #kind} selects the body.
 */
public final class SlotLambda implements Function2 {
    /**
     * 0 = handle box for a modifier, 1 = item content at {@link #slot}.
     */
    public final int kind;
    public final Object target;
    public final int slot;

    /**
     * The i argument is not stored; only the modifier and slot are kept.
     */
    public SlotLambda(Modifier2 modifier, int i, int slot) {
        this.kind = 0;
        this.target = modifier;
        this.slot = slot;
    }

    public SlotLambda(ItemProvider provider, int slot) {
        this.kind = 1;
        this.target = provider;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (kind) {
            case 0: {
                Modifier2 obj2 = (Modifier2) target;
                Composer composer1 = (Composer) composer;
                // Ignores the incoming flags, passes the result of updateChangedFlags(1) instead,
                // and hands the slot over as the last argument.
                HandleViews.handleBox(obj2, composer1, ComposerHelpers.updateChangedFlags(1), slot);
                return Unit.INSTANCE;
            }
            default: {
                ItemProvider provider = (ItemProvider) target;
                Composer composer2 = (Composer) composer;
                int iIntValue2 = (Integer) i;
                if (composer2.shouldExecute(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    IntervalList itemIntervals = provider.content.intervals;
                    int i2 = slot;
                    // With an entry whose startIndex is 3, slot 5 reaches the content as local
                    // index 2, together with the provider's scope.
                    IntervalEntry entry = itemIntervals.get(i2);
                    // index relative to the start of its interval
                    int localIndex = i2 - entry.startIndex;
                    ((ComposableLambda) entry.value.content).invoke(provider.scope, localIndex, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
