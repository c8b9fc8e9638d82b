package inject;

import supply.InstanceSupplier;

/**
 * A supplier that builds its instance; any factory can be handed on where a supplier is wanted.
 */
public interface InstanceFactory<T> extends InstanceSupplier<T> {
}
