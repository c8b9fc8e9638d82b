/*
 * Checks under Robolectric that ActivityLifecycleForwarder queues one task per activity lifecycle
 * event on a measurement client, and that a failing task does not leave its caller blocked. The
 * first test drives a real activity through its lifecycle, then reads the results of follow-up
 * tasks back from zzbz holders, using them as barriers and probes. The second test uses a client
 * built with no service.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementService;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleForwarderTest {

    @Test
    public void queuesOneTaskPerLifecycleEventOnTheService() {
        MeasurementService service = new MeasurementService();
        zzee client = new zzee(service);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleForwarder(client));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        zzbz screen = new zzbz();
        // The screen-class task is queued after setup, so it sees the class name of the resumed
        // activity.
        zzee.zzt(client, new CurrentScreenClassTask(client, screen));
        assertEquals(Activity.class.getName(), screen.zzb(5000L).getString(MeasurementService.SCREEN_CLASS));

        controller.saveInstanceState(new Bundle()).pause().stop().destroy();
        // Tasks run in order, so once the id arrives every lifecycle task before it has run.
        zzbz eventId = new zzbz();
        zzee.zzt(client, new GenerateEventIdTask(client, eventId));
        assertEquals(1L, eventId.zzb(5000L).getLong(MeasurementService.EVENT_ID));
        // There are seven events in call order; "saved" comes before "paused" because
        // saveInstanceState is called first on the controller.
        assertEquals(Arrays.asList("created Activity", "started Activity", "resumed Activity", "saved Activity",
                "paused Activity", "stopped Activity", "destroyed Activity"), service.events);

        // Once nothing is resumed there is no current screen.
        zzbz name = new zzbz();
        zzee.zzt(client, new CurrentScreenNameTask(client, name));
        assertNull(name.zzb(5000L));
    }

    @Test
    public void failedTaskReleasesTheWaitingCaller() {
        // A null service makes the task fail, and the test expects that failure to release the
        // holder early.
        zzee unbound = new zzee(null);
        zzbz name = new zzbz();
        long start = System.currentTimeMillis();
        zzee.zzt(unbound, new CurrentScreenNameTask(unbound, name));
        assertNull(name.zzb(10000L));
        // The caller may wait up to 10 s, so finishing in under 5 s shows that the failure, not
        // the timeout, released it.
        assertTrue(System.currentTimeMillis() - start < 5000L);
    }
}
