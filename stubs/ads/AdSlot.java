// Stand-in for the ad SDK's slot: one ad kind at one placement.
package ads;

public class AdSlot {
    public final int kind;
    public final int placement;
    public final boolean enabled;

    public AdSlot(int kind, int placement, boolean enabled) {
        this.kind = kind;
        this.placement = placement;
        this.enabled = enabled;
    }
}
