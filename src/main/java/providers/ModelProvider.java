package providers;

import core.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelProvider implements Factory<Model> {

    public final Provider<Storage> session;

    public final Provider<Boolean> enabled;

    public final Provider<Config> config;

    public ModelProvider(Provider<Storage> session, Provider<Boolean> enabled, Provider<Config> config) {
        this.session = session;
        this.enabled = enabled;
        this.config = config;
    }

    public static ModelProvider create(Provider<Storage> session, Provider<Boolean> enabled, Provider<Config> config) {
        return new ModelProvider(session, enabled, config);
    }

    public static Model newInstance(Storage session, boolean enabled, Config config) {
        return new Model(session, enabled, config);
    }

    @Override
    public Model get() {
        // All three suppliers are queried on every call, and each call yields a new Model. The
        // Boolean is unboxed, so a null from the enabled supplier throws NullPointerException.
        return newInstance(session.get(), enabled.get().booleanValue(), config.get());
    }

}
