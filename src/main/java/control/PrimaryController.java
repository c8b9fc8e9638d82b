/*
 * Implements Controller without adding any members.
 */
package control;

public class PrimaryController implements Controller {
}
