package providers;

import core.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelProvider implements Factory<Model> {

    public final Provider<Storage> storage;

    public final Provider<Boolean> enabled;

    public final Provider<Config> config;

    public ModelProvider(Provider<Storage> storage, Provider<Boolean> enabled, Provider<Config> config) {
        this.storage = storage;
        this.enabled = enabled;
        this.config = config;
    }

    public static ModelProvider create(Provider<Storage> storage, Provider<Boolean> enabled, Provider<Config> config) {
        return new ModelProvider(storage, enabled, config);
    }

    public static Model newInstance(Storage storage, boolean enabled, Config config) {
        return new Model(storage, enabled, config);
    }

    @Override
    public Model get() {
        // All three providers are queried on every call, and each call yields a new Model. The
        // Boolean is unboxed, so a null from the enabled provider throws NullPointerException.
        return newInstance(storage.get(), enabled.get().booleanValue(), config.get());
    }

}
