package providers;

import core.Config;

import inject.InstanceFactory;

import supply.InstanceSupplier;

public final class ModelProvider implements InstanceFactory<Model> {

    public final InstanceSupplier<Storage> session;

    public final InstanceSupplier<Boolean> enabled;

    public final InstanceSupplier<Config> config;

    public ModelProvider(InstanceSupplier<Storage> session, InstanceSupplier<Boolean> enabled, InstanceSupplier<Config> config) {
        this.session = session;
        this.enabled = enabled;
        this.config = config;
    }

    public static ModelProvider create(InstanceSupplier<Storage> session, InstanceSupplier<Boolean> enabled, InstanceSupplier<Config> config) {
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
