// Stand-in for the measurement SDK's generated-message base: one default instance per message class.
package com.google.android.gms.internal.measurement;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class zzkc {
    public static final Map<Class<?>, zzkc> DEFAULTS = new ConcurrentHashMap<>();

    /**
     * The default instance of the message class, made with its no-arg constructor on first use.
     */
    public static <T extends zzkc> T zzbC(Class<T> messageClass) {
        zzkc instance = DEFAULTS.get(messageClass);
        if (instance == null) {
            try {
                Constructor<T> constructor = messageClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No default instance for " + messageClass.getName(), e);
            }
            zzkc previous = DEFAULTS.putIfAbsent(messageClass, instance);
            instance = previous != null ? previous : instance;
        }
        return messageClass.cast(instance);
    }

    /**
     * Runs one of the message's generated operations; 3 builds its message info.
     */
    public abstract Object zzl(int operation, Object first, Object second);
}
