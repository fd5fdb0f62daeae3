/*
 * Supplies a fixed long: get returns the constructor's value on every call.
 */
package app.ui.coroutines;

import selection.LongSource;

/**
 * Always supplies the same long value.
 */
public final class ConstantLongSource implements LongSource {
    public final long value;

    public ConstantLongSource(long value) {
        this.value = value;
    }

    @Override
    public final long get() {
        return this.value;
    }
}
