package analytics;

/**
 * Looks up the schema information of a generated message class.
 */
public interface MessageInfoProvider {
    MessageInfo messageInfoFor(Class<?> messageClass);

    boolean isSupported(Class<?> messageClass);
}
