package factory;

import provider.InstanceProvider;

/**
 * A provider that builds its instance; any factory can be handed on where a provider is wanted.
 */
public interface InstanceFactory<T> extends InstanceProvider<T> {
}
