package di;

import javax.inject.Provider;

/**
 * A provider that asks its source once and then hands out the same instance (a scoped binding).
 */
public final class CachedProvider<T> implements Provider<T> {
    private Provider<T> source;
    private volatile T instance;

    private CachedProvider(Provider<T> source) {
        this.source = source;
    }

    public static <T> Provider<T> of(Provider<T> source) {
        if (source instanceof CachedProvider) {
            return source;
        }
        return new CachedProvider<>(source);
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = source.get();
                    instance = result;
                    source = null;
                }
            }
        }
        return result;
    }
}
