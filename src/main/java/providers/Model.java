/*
 * Holds a providers Storage, an enabled flag and a core Config in final public fields, with no
 * behavior.
 */
package providers;

import core.Config;

public class Model {
    public final Storage storage;
    public final boolean enabled;
    public final Config config;

    public Model(Storage storage, boolean enabled, Config config) {
        this.storage = storage;
        this.enabled = enabled;
        this.config = config;
    }
}
