/*
 * Implements three composable bodies that take a composer and change flags, and each uses the
 * captured long value. Index 0 draws a handle through HandleViews, index 1 supplies the theme's
 * bodyText style to remembered content, and index 2 supplies a captured text style to content.
 * first and second are cast to the types each index expects, so the index passed in must match
 * what was captured.
 */
package app.ui.coroutines;

import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import kotlin.Unit;
import layout.ScopeState;
import app.ui.compose.LayoutRenderer;
import app.ui.compose.ThemeConfig;
import platform.IndexedContent;
import runtime.Composer;
import runtime.ComposerHelpers;
import selection.LongSource;
import styling.ContentStyles;
import styling.Reflection;
import androidx.compose.ui.text.TextStyle;
import app.compose.Modifier2;

/**
 * Composable lambdas that capture a long value and two objects; {@link #index} selects the body.
 */
public final class CapturedLambda implements Function2 {
    public final int index;
    public final long value;
    public final Object first;
    public final Object second;

    /**
     * index comes from the caller here, so second must fit the chosen branch: a ComposableLambda
     * for 1, any Function2 for 2.
     */
    public CapturedLambda(long value, Object obj, Function2 obj2, int index) {
        super();
        this.index = index;
        this.value = value;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (this.index) {
            case 0: {
                LongSource source = (LongSource) this.first;
                Modifier2 modifier = (Modifier2) this.second;
                Composer composer1 = (Composer) composer;
                // This branch ignores the incoming flags and always passes the result of
                // updateChangedFlags(1) to HandleViews.handle.
                int flags = ComposerHelpers.updateChangedFlags(1);
                HandleViews.handle(source, modifier, value, composer1, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                ScopeState scopeState = (ScopeState) this.first;
                ComposableLambda content = (ComposableLambda) this.second;
                Composer composer2 = (Composer) composer;
                int iIntValue2 = (Integer) i;
                // The body runs only when shouldExecute allows it, based on the low bit of the
                // flags and on whether the low two bits differ from 2; otherwise skipToGroupEnd
                // keeps what this group composed before.
                if (composer2.shouldExecute(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    TextStyle bodySmall = ((ThemeConfig) composer2.consume(LayoutRenderer.localTheme)).typography.bodyText;
                    ComposableLambda composableLambda = ComposableLambdas.remember(417635459, new IndexedContent(6, scopeState, content), composer2);
                    // ContentStyles.provide receives the captured value, the theme's bodyText
                    // style and the remembered wrapper around scopeState and content.
                    ContentStyles.provide(value, bodySmall, composableLambda, composer2, 384);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                TextStyle style = (TextStyle) this.first;
                Function2 content = (Function2) this.second;
                Composer composer3 = (Composer) composer;
                int iIntValue3 = (Integer) i;
                if (composer3.shouldExecute(iIntValue3 & 1, (iIntValue3 & 3) != 2)) {
                    Reflection.provideTextStyle(value, style, content, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Always builds the index 0 form; changed is accepted but neither stored nor used.
     */
    public CapturedLambda(LongSource source, Modifier2 modifier, long value, int changed) {
        this.index = 0;
        this.first = source;
        this.second = modifier;
        this.value = value;
    }
}
