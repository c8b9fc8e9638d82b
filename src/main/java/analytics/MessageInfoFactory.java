/*
 * Supplies MessageInfo for classes derived from zzkc and rejects any other class with
 * IllegalArgumentException naming it. isSupported applies the same isAssignableFrom check.
 * getInstance returns the single shared INSTANCE.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzkc;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final MessageInfo messageInfoFor(Class messageClass) {
        if (!zzkc.class.isAssignableFrom(messageClass)) {
            String className = messageClass.getName();
            throw new IllegalArgumentException((className.length() != 0 ? "Unsupported message type: ".concat(className) : new String("Unsupported message type: ")));
        } else {
            try {
                // Any exception from zzbC, zzl or the cast to MessageInfo is wrapped in a
                // RuntimeException that names the class and keeps the original as its cause.
                return (MessageInfo)zzkc.zzbC(messageClass.asSubclass(zzkc.class)).zzl(3, null, null);
            } catch (Exception e) {
                String className = messageClass.getName();
                throw new RuntimeException((className.length() != 0 ? "Unable to get message info for ".concat(className) : new String("Unable to get message info for ")), e);
            }
        }
    }

    @Override
    public final boolean isSupported(Class messageClass) {
        return zzkc.class.isAssignableFrom(messageClass);
    }

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }
}
