/*
 * Supplies Storage objects through one shared provider instance kept in a nested holder. Each
 * get() creates a new Storage, so only the provider is shared.
 */
package providers;

import dagger.internal.Factory;

public final class StorageProvider implements Factory<Storage> {

    public static StorageProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Storage newInstance() {
        return new Storage();
    }

    @Override
    public Storage get() {
        return newInstance();
    }

    public static final class InstanceHolder {

        public static final StorageProvider INSTANCE = new StorageProvider();

        public static StorageProvider getInstance() {
            return INSTANCE;
        }

    }

}
