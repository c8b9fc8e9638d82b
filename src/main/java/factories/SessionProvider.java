/*
 * Supplies Session objects through one shared provider instance kept in a nested holder class.
 * Each get() builds a fresh Session, so the provider is shared but the sessions are not.
 */
package factories;

import dagger.internal.Factory;

public final class SessionProvider implements Factory<Session> {

    public static SessionProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Session newInstance() {
        return new Session();
    }

    @Override
    public Session get() {
        return newInstance();
    }

    public static final class InstanceHolder {

        public static final SessionProvider INSTANCE = new SessionProvider();

        public static SessionProvider getInstance() {
            return INSTANCE;
        }

    }

}
