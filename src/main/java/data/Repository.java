/*
 * Keeps the Session, DataSource, AppConfig and PreferenceStore passed to its constructor in final
 * public fields; it has no behavior of its own.
 */
package data;

import session.Session;
import storage.PreferenceStore;

public class Repository {
    public final Session session;
    public final DataSource dataSource;
    public final AppConfig config;
    public final PreferenceStore preferences;

    public Repository(Session session, DataSource dataSource, AppConfig config, PreferenceStore preferences) {
        this.session = session;
        this.dataSource = dataSource;
        this.config = config;
        this.preferences = preferences;
    }
}
