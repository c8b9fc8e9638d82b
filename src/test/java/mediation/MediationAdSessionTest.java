/*
 * Checks that a mediation session hands its chosen adapter the right listener and extras. The
 * session gets two networks: the first names a class the test does not define, the second names
 * RecordingAdapter with server extras. The test never holds an adapter instance, so
 * RecordingAdapter reports through static fields, and setUp clears them before each test. The
 * tests check that the requested size reaches the adapter in pixels, and that nothing is sent when
 * no size was given.
 */
package mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.monetization.ads.base.AdResponse;
import com.monetization.ads.base.SizeInfo;
import com.monetization.ads.base.model.MediationData;
import com.monetization.ads.base.model.MediationNetwork;
import com.yandex.mobile.ads.impl.d4_2;
import com.yandex.mobile.ads.impl.q2_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adview.AdContainerView;
import adview.AdViewController;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediationAdSessionTest {
    /**
     * Static because the session makes the adapter from its class name. Each entry is {listener,
     * localExtras, serverExtras}.
     */
    static final List<Object[]> loads = new ArrayList<>();
    static int destroyed;

    public static final class RecordingAdapter extends MediationAdapter {
        @Override
        public void load(Context context, Listener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
            loads.add(new Object[]{listener, localExtras, serverExtras});
        }

        @Override
        public void destroy() {
            destroyed++;
        }
    }

    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Static state outlives a test, so it is reset here to keep the counts from one test out
        // of the next.
        loads.clear();
        destroyed = 0;
    }

    MediationAdSession session(SizeInfo size) {
        // size may be null; sendsNoSizeWhenNoneWasRequested relies on that.
        AdViewController controller = new AdViewController(new AdContainerView(context), new q2_2(size), new d4_2());
        MediationData data = new MediationData(Arrays.asList(
                new MediationNetwork("no.such.Adapter", Collections.emptyMap()),
                new MediationNetwork(RecordingAdapter.class.getName(), Collections.singletonMap("unit", "banner-1"))));
        return new MediationAdSession(controller, new AdResponse<>("{}"), data);
    }

    @Test
    public void loadsTheFirstAdapterThatCanBeMadeWithSizeAndServerExtras() {
        MediationAdSession session = session(new SizeInfo(320, 50));
        session.a(context, new AdResponse<>("{}"));

        // Exactly one load, and its server extras below belong to the second network, so the first
        // network produced no load.
        assertEquals(1, loads.size());
        assertSame(session.callback, loads.get(0)[0]);
        Map<?, ?> local = (Map<?, ?>) loads.get(0)[1];
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes arrive in pixels, as dp times density rounded. At density 2.0, 320 by 50 becomes
        // 640 by 100.
        assertEquals(Math.round(320 * density), local.get("width"));
        assertEquals(Math.round(50 * density), local.get("height"));
        // The second network's server extras arrive unchanged.
        assertEquals(Collections.singletonMap("unit", "banner-1"), loads.get(0)[2]);

        session.a(context);
        // destroyed counts RecordingAdapter.destroy calls; exactly one is expected after the
        // one-argument call.
        assertEquals(1, destroyed);
    }

    @Test
    public void sendsNoSizeWhenNoneWasRequested() {
        session(null).a(context, new AdResponse<>("{}"));
        Map<?, ?> local = (Map<?, ?>) loads.get(0)[1];
        // With a null size the keys are left out entirely rather than sent as zero.
        assertFalse(local.containsKey("width"));
        assertFalse(local.containsKey("height"));
    }
}
