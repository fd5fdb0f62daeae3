/*
 * Implements many two-argument callbacks selected by index. A few save or compute values, a few
 * combine coroutine contexts or query intrinsic sizes, and most are composable bodies that take a
 * composer and change flags. The value cases turn a scroll position into a two-item list, write
 * each saveable registry's state into a shared map, pass an argument through, or read a scroll
 * position. The composable cases build a row node by hand, show the flags root or a panel, or emit
 * fixed icons, text and a divider. Each case casts its arguments to what it needs, so the index
 * must match how the callback is called.
 */
package app.ui.coroutines;

import io.github.vallevio.cameramod.R;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.gestures.Orientation;
import kotlin.Unit;
import layout.Arrangements;
import layout.RowPolicy;
import androidx.compose.foundation.layout.RowScopeInstance;
import layout.Rows;
import androidx.collection.MutableScatterMap;
import app.ui.compose.BasicTextKt;
import material.Dividers;
import material.IconKt;
import app.ui.compose.LayoutRenderer;
import app.ui.compose.ThemeConfig;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import node.ComposeNodeFactory;
import node.ComposeNodes;
import panels.PanelContent;
import runtime.Composer;
import runtime.ComposerHelpers;
import androidx.compose.runtime.CompositionLocalMap;
import saveable.Registry;
import saveable.SavedStateHolder;
import app.camera.compiled.FlagsScreenKt;
import scrolling.ScrollState;
import selection.ResultKt;
import app.compose.Alignment;
import ui.BaseModifier;
import app.compose.Modifier2;
import app.compose.ModifierFactory;
import units.FloatMath;

/**
 * Two-argument lambdas merged into one class; {@link #index} selects the body.
 */
public final class IndexedLambda implements Function2 {
    public final int index;

    public IndexedLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            // Saves a scroll position as a two-element list: the current offset, then true when
            // the orientation is vertical and false otherwise.
            case 0: {
                ScrollPosition position = (ScrollPosition) obj2;
                return CollectionsKt.listOf(new Object[]{position.offset.get(), position.orientation.getValue() == Orientation.Vertical});
            }
            // Writes every registry's saved state into holder.savedStates and returns that same
            // map, or null when the map ends up empty.
            case 1: {
                SavedStateHolder holder = (SavedStateHolder) obj2;
                Map map = holder.savedStates;
                MutableScatterMap registries = holder.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                // ScatterMap metadata packs eight one-byte slot controls into each long. lastGroup
                // is the index of the final group scanned, and a metadata array shorter than 2
                // skips the scan entirely.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long packed = metadata[group];
                        // skip groups whose slots are all empty or deleted
                        if ((~packed << 7 & packed & 0x8080808080808080L) != 0x8080808080808080L) {
                            // slotCount is 8 for every group before lastGroup and 7 for lastGroup
                            // itself. With lastGroup 2, group 0 gives ~(-2) = 1, shifted to 0, so
                            // 8 slots; group 2 gives ~0 = -1, shifted to 1, so 7 slots.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // a full slot has its high bit clear
                                if ((0xffL & packed) < 128L) {
                                    // Slots count eight per group, so group 2, slot 3 reads keys
                                    // and values at position 19.
                                    int position = (group << 3) + slot;
                                    Object key = keys[position];
                                    Map saved = ((Registry) values[position]).save();
                                    // An empty save removes the key, so older state for that
                                    // registry does not linger. Keys in the map that have no
                                    // registry are left as they are.
                                    if (saved.isEmpty()) {
                                        map.remove(key);
                                    } else {
                                        map.put(key, saved);
                                    }
                                }
                                // Shifting by 8 brings the next slot's control byte into the low
                                // byte tested above.
                                packed >>= 8;
                            }
                            // slotCount differs from 8 only for lastGroup, so the scan ends once
                            // the last group has been read.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                return map.isEmpty() ? null : map;
            }
            // Returns the second argument unchanged and ignores the first.
            case 2:
                return obj2;
            // Indexes 3 and 4 both add the element through CoroutineContext.plus, so an element
            // with the same key replaces the one already in the context.
            case 3:
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 4:
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            // Returns the first argument cast to Boolean and ignores the second.
            case 5:
                return (Boolean) obj;
            case 6:
                // Reads the current position of the ScrollState passed as the second argument.
                return ((ScrollState) obj2).position.get();
            case 7: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                // As in every composable case below, the body runs only when shouldExecute allows
                // it, based on the low bit of the flags and on whether the low two bits differ
                // from 2; otherwise skipToGroupEnd keeps the group's earlier output.
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    RowPolicy policy = Rows.rememberPolicy(Arrangements.standard, Alignment.rowDefault, composer, 0);
                    // The composite key hash, current locals and materialized modifier are all
                    // read before the node starts, then written into it by the setters below.
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap locals = composer.currentLocals();
                    Modifier2 modifier = ModifierFactory.materialize(BaseModifier.INSTANCE, composer);
                    ComposeNodeFactory factory = ComposeNodes.constructor;
                    composer.startReusableNode();
                    // A new node is created while the composer is inserting; otherwise the node
                    // already at this position is reused. Either way, the setters below refresh
                    // its policy, locals, key hash and modifier.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposerHelpers.set(ComposeNodes.setPolicy, policy, composer);
                    ComposerHelpers.set(ComposeNodes.setLocals, locals, composer);
                    Integer boxedHash = keyHash;
                    ComposerHelpers.set(ComposeNodes.setKeyHash, boxedHash, composer);
                    ComposerHelpers.applyKeyHash(composer, ComposeNodes.keyHashUpdater);
                    ComposerHelpers.set(ComposeNodes.setModifier, modifier, composer);
                    Integer flags = 6;
                    // rowContent runs between node start and endNode, so whatever it emits becomes
                    // children of this row node.
                    FlagsScreenKt.rowContent.invoke(RowScopeInstance.INSTANCE, composer, flags);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Indexes 8 to 11 are empty bodies: they only apply the skip check and emit nothing.
            case 8:
            case 9:
            case 10:
            case 11: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (!composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    Dividers.divider(null, 0.0F, 0L, composer, 0, 7);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Indexes 13 to 16 each ask an IntrinsicMeasurable for one intrinsic size. The Integer
            // is the size along the other axis, for example the width given to maxIntrinsicHeight.
            case 13:
                return ((IntrinsicMeasurable) obj).maxIntrinsicHeight((Integer) obj2);
            case 14:
                return ((IntrinsicMeasurable) obj).maxIntrinsicWidth((Integer) obj2);
            case 15:
                return ((IntrinsicMeasurable) obj).minIntrinsicHeight((Integer) obj2);
            case 16:
                return ((IntrinsicMeasurable) obj).minIntrinsicWidth((Integer) obj2);
            case 17: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    // Shows the flags root screen, passing 0 as its first argument.
                    FlagsScreenKt.FlagsRoot(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    PanelContent.show(6, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    // Indexes 19 to 21 each load a drawable painter and pass it with a fixed label
                    // string. They use default tint, so the theme colour is read only by index 26.
                    IconKt.icon(ResultKt.loadPainter(R.drawable.ic_arrow_back, composer), "Back", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    IconKt.icon(ResultKt.loadPainter(R.drawable.ic_reset, composer), "Reset all overrides", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    IconKt.icon(ResultKt.loadPainter(R.drawable.ic_refresh, composer), "Refresh stock values", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    // Indexes 22 to 25 show fixed strings with default styling. Index 23 differs
                    // only by also passing a text size from FloatMath.toTextUnit(12).
                    BasicTextKt.text("Search flags", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    BasicTextKt.text("All", null, 0L, FloatMath.toTextUnit(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262126);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    BasicTextKt.text("Reset all overrides?", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    String text = "Every flag returns to its stock device value. Zoom settings are not affected.";
                    BasicTextKt.text(text, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    // Unlike the other icons, this one takes its tint from the theme's iconTint
                    // colour, read through the localTheme composition local.
                    IconKt.icon(ResultKt.loadPainter(R.drawable.ic_zoom_limit, composer), "Zoom limit", null, ((ThemeConfig) composer.consume(LayoutRenderer.localTheme)).colors.iconTint, composer, 56, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    BasicTextKt.text("Zoom limit", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    BasicTextKt.text("\u00d7", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Index 28 and any index not listed above, including 29 and negative values, show the
            // same single-character text.
            default: {
                Composer composer = (Composer) obj;
                int intVal = (Integer) obj2;
                if (composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
                    BasicTextKt.text("\u00d7", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
