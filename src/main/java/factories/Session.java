package factories;

/**
 * One request session; a new one per SessionProvider.get().
 */
public class Session {
}
