package providers;

/**
 * The storage a Model is built on; a new one per StorageProvider.get().
 */
public class Storage {
}
