package app.ui.coroutines;

import kotlin.collections.EmptyList;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.Density;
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
    public final AnnotatedString text;
    public final TextStyle style;
    public final int maxLines;
    public final int minLines;
    public final boolean wrap;
    public final int overflow;
    public final Density density;
    public final FontFamily.Resolver fontFamilyResolver;
    public final List placeholders;

    /**
     * mask is not used. maxLines, minLines, overflow and placeholders are fixed; wrap, density
     * and fontFamilyResolver are passed in.
     */
    public LayoutHolder(AnnotatedString text, TextStyle style, boolean wrap, Density density, FontFamily.Resolver fontFamilyResolver, int mask) {
        this.text = text;
        this.style = style;
        this.maxLines = Integer.MAX_VALUE;
        this.minLines = 1;
        this.wrap = wrap;
        this.overflow = 1;
        this.density = density;
        this.fontFamilyResolver = fontFamilyResolver;
        this.placeholders = EmptyList.INSTANCE;
    }

    public final void layoutIntrinsics(LayoutDirection layoutDirection) {
        ParagraphMeasure cached = this.cachedResult;
        // Rebuilds when nothing is cached, the direction differs by reference, or the cached
        // result reports stale.
        if (cached == null || layoutDirection != this.lastInput || cached.isStale()) {
            this.lastInput = layoutDirection;
            // The style is resolved against the new direction before measuring.
            TextStyle resolved = TextStyles.resolve(this.style, layoutDirection);
            cached = new ParagraphMeasure(this.text, resolved, this.placeholders, this.density, this.fontFamilyResolver);
        }
        // When none of those hold, the existing result is kept.
        this.cachedResult = cached;
    }
}
