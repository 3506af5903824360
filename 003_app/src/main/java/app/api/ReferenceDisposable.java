/*
 * Holds a non-null value and treats clearing it as disposal. dispose swaps in null atomically, so
 * when threads race, only the one that receives the old value runs onDisposed.
 */
package app.api;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    public abstract void onDisposed(T t);

    public ReferenceDisposable(T value) {
        super(Checks.requireNonNull(value, "value is null"));
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        T value;
        if (get() != null && (value = getAndSet(null)) != null) {
            onDisposed(value);
        }
    }
}
