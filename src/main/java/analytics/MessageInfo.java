package analytics;

/**
 * Schema information of one generated message class.
 */
public interface MessageInfo {
}
