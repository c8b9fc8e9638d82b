package analytics;

/**
 * The analytics client handed to a di.factories.Service.
 */
public class Analytics {
}
