/*
 * Implements Controller without adding any members.
 */
package control;

public class FallbackController implements Controller {
}
