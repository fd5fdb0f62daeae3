package app.ui.coroutines;

import kotlin.collections.EmptyList;
import fonts.DensitySource;
import androidx.compose.ui.unit.LayoutDirection;
import metrics.Measurer;
import paragraph.ParagraphMeasure;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import textstyle.TextStyles;

import java.util.List;

/**
 * Caches the paragraph measurement of a text and rebuilds it when the direction changes
 * or the cached one has gone stale.
 */
public final class LayoutHolder {
    public ParagraphMeasure cachedResult;
    public LayoutDirection lastInput;
    public final AnnotatedString config;
    public final TextStyle metrics;
    public final int maxLines;
    public final int minLines;
    public final boolean wrap;
    public final int weight;
    public final Measurer measurer;
    public final DensitySource density;
    public final List tags;

    /**
     * issues is not used. maxLines, minLines and weight are fixed, and only barHeight is kept, as
     * wrap.
     */
    public LayoutHolder(AnnotatedString name, TextStyle style, boolean barHeight, Measurer measurer, DensitySource settings, int issues) {
        this.config = name;
        this.metrics = style;
        this.maxLines = Integer.MAX_VALUE;
        this.minLines = 1;
        this.wrap = barHeight;
        this.weight = 1;
        this.measurer = measurer;
        this.density = settings;
        this.tags = EmptyList.INSTANCE;
    }

    public final void updateConstraints(LayoutDirection k) {
        ParagraphMeasure cached = this.cachedResult;
        // Rebuilds when nothing is cached, the direction differs by reference, or the cached
        // result reports stale.
        if (cached == null || k != this.lastInput || cached.isStale()) {
            this.lastInput = k;
            // The style is resolved against the new direction before measuring.
            TextStyle resolved = TextStyles.resolve(this.metrics, k);
            cached = new ParagraphMeasure(this.config, resolved, this.tags, this.measurer, this.density);
        }
        // When none of those hold, the existing result is kept.
        this.cachedResult = cached;
    }
}
