package app.ui.coroutines;

import kotlin.collections.EmptyList;
import fonts.DensitySource;
import metrics.Direction;
import metrics.Measurer;
import paragraph.ParagraphMeasure;
import textstyle.StyledText;
import textstyle.TextStyleBundle;
import textstyle.TextStyles;

import java.util.List;

/**
 * Caches the paragraph measurement of a text and rebuilds it when the direction changes
 * or the cached one has gone stale.
 */
public final class LayoutHolder {
    public ParagraphMeasure cachedResult;
    public Direction lastInput;
    public final StyledText config;
    public final TextStyleBundle metrics;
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
    public LayoutHolder(StyledText name, TextStyleBundle style, boolean barHeight, Measurer measurer, DensitySource settings, int issues) {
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

    public final void updateConstraints(Direction k) {
        ParagraphMeasure cached = this.cachedResult;
        // Rebuilds when nothing is cached, the direction differs by reference, or the cached
        // result reports stale.
        if (cached == null || k != this.lastInput || cached.isStale()) {
            this.lastInput = k;
            // The style is resolved against the new direction before measuring.
            TextStyleBundle resolved = TextStyles.resolve(this.metrics, k);
            cached = new ParagraphMeasure(this.config, resolved, this.tags, this.measurer, this.density);
        }
        // When none of those hold, the existing result is kept.
        this.cachedResult = cached;
    }
}
