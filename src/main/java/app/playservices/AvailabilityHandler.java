/*
 * Handles messages about Google Play services availability. Message 1 checks availability for the
 * application context and posts the library's error notification only when the status is an error
 * the user can resolve. Any other message is only logged as a warning.
 */
package app.playservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zaq;

@SuppressLint("HandlerLeak")
public final class AvailabilityHandler extends zaq {
    public final GoogleApiAvailability availability;
    public final Context appContext;

    public AvailabilityHandler(GoogleApiAvailability availability, Context appContext) {
        // Uses the calling thread's looper when it has one and the main looper otherwise, so a
        // thread without a looper still gets a valid one.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        // Keeps the application context, not the one passed in, so a shorter-lived context such as
        // an activity is not retained by this handler.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1:
                int statusCode = availability.isGooglePlayServicesAvailable(appContext);
                // A success code or an unresolvable error posts nothing and is not logged.
                if (availability.isUserResolvableError(statusCode)) {
                    availability.showErrorNotification(appContext, statusCode);
                }
                break;
            default:
                Log.w("GoogleApiAvailability", new StringBuilder(50).append("Don't know how to handle this message: ").append(what).toString());
                break;
        }
    }
}
