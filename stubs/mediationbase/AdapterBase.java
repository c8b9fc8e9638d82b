// Stand-in for the ad SDK's mediation adapter base class.
package mediationbase;

public abstract class AdapterBase {
}
