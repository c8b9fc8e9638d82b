/*
 * An empty type: it holds no state and defines no methods.
 */
package storage;

public class PreferenceStore {
}
