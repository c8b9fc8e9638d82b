package mediation;

import android.content.Context;

import java.util.Map;

import mediationbase.AdapterBase;

/**
 * Adapter for a mediated ad network that is loaded with local and server
 * extras and destroyed when it is no longer needed.
 */
public abstract class MediationAdapter extends AdapterBase {

    /**
     * Loads an ad from the mediated network.
     *
     * @param context The context in which to load an ad.
     * @param listener The listener for notifications about various events.
     * @param localExtras The map of local extras.
     * @param serverExtras The map of server extras.
     */
    public abstract void load(Context context, Listener listener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras);

    /**
     * Releases what the adapter holds once it is no longer needed. AdapterInvoker calls this on
     * any AdapterBase it is given, after casting it to this type.
     */
    public abstract void destroy();

    /**
     * Callback that is passed to {@link #load}.
     */
    public interface Listener {



    }

}
