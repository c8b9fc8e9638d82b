/*
 * Declares an empty interface, implemented by FallbackController and PrimaryController.
 */
package control;

public interface Controller {
}
