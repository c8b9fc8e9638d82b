/*
 * Exercises small pieces around the Play services checks under Robolectric. It covers the
 * certificate policy builder's refusals, the weakly cached lazy certificate bytes and the order of
 * the known certs, the result object's failure logging, the availability handler's choice to
 * notify, and the dice face mapping. Each test stands alone. The availability test queues messages
 * on a handler and then drains the paused main looper, so each handler step runs only when the
 * test calls idle().
 */
package app.playservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServicesTest {

    /**
     * Expects build() to throw IllegalStateException with exactly this message. fail() sits inside
     * the try, but its AssertionError is not an IllegalStateException, so a build that succeeds
     * still fails the test.
     */
    static void assertRefused(PolicyBuilder builder, String message) {
        try {
            builder.build();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void policyBuilderRefusesAnIncompletePolicyAndBuildsAComplete() {
        byte[] cert = {1, 2, 3};
        // Each refused builder leaves out one part: the package name, the minimum version (so the
        // range message is reported), or every cert. The three messages show which check caught
        // it.
        assertRefused(new PolicyBuilder().withMinimumVersion(0).withProdCerts(Collections.singletonList(cert)),
                "packageName must be defined");
        assertRefused(new PolicyBuilder().withPackageName("a.b").withProdCerts(Collections.singletonList(cert)),
                "minimumStampedVersionNumber must be greater than or equal to 0");
        assertRefused(new PolicyBuilder().withPackageName("a.b").withMinimumVersion(0),
                "Either orderedTestCerts or orderedProdCerts must have at least one cert");

        // Test certs alone satisfy the cert rule. The same array given twice counts as two
        // entries, and prod certs that were never set come back as an empty list, since size() is
        // called on them.
        CertPolicy policy = new PolicyBuilder().withPackageName("a.b").withMinimumVersion(3)
                .withTestCerts(Arrays.asList(cert, cert)).build();
        assertEquals("a.b", policy.packageName);
        assertEquals(2, policy.testCerts.size());
        assertEquals(0, policy.prodCerts.size());
    }

    @Test
    public void lazyBytesAreComputedOnceWhileHeldAndKnownCertsKeepTheirOrder() {
        final int[] computed = {0};
        // The override counts its calls and returns a new one-byte array each time, so array
        // identity shows whether a cached value was reused.
        LazyBytes cert = new LazyBytes(new byte[0]) {
            @Override
            public byte[] computeBytes() {
                computed[0]++;
                return new byte[]{(byte) computed[0]};
            }
        };
        byte[] first = cert.getBytes();
        // The second read returns the same array after a single computation, so the result is held
        // between reads.
        assertSame(first, cert.getBytes());
        assertEquals(1, computed[0]);
        // Once the collector clears the weak cache, the bytes are computed anew.
        cert.cachedBytes.clear();
        assertNotSame(first, cert.getBytes());
        assertEquals(2, computed[0]);

        // The known certs are kept in a fixed order: the primary instance first and the secondary
        // second, as the same objects.
        assertSame(CertConstants.primaryCert, KnownCerts.CERTS[0]);
        assertSame(CertConstants.secondaryCert, KnownCerts.CERTS[1]);
    }

    @Test
    public void certificateResultLogsOnlyFailures() {
        // The tag is made loggable at DEBUG in Robolectric's log shadow, so the empty log after a
        // success comes from the result and not from a disabled tag.
        ShadowLog.setLoggable("GoogleCertificatesRslt", Log.DEBUG);
        CertificateResult.success().logFailure();
        assertEquals(0, ShadowLog.getLogsForTag("GoogleCertificatesRslt").size());
        IllegalStateException cause = new IllegalStateException("bad");
        // The logged item keeps the failure's message and the same cause instance as its
        // throwable.
        CertificateResult.failureWithCause("not trusted", cause).logFailure();
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("GoogleCertificatesRslt").get(0);
        assertEquals("not trusted", item.msg);
        assertSame(cause, item.throwable);
    }

    /** Play services answering a fixed status; the notifications it is asked to show are counted. */
    static final class Availability extends GoogleApiAvailability {
        final int status;
        /**
         * Records each error code passed to showErrorNotification, in call order.
         */
        final List<Integer> notified = new ArrayList<>();

        Availability(int status) {
            this.status = status;
        }

        @Override
        public int isGooglePlayServicesAvailable(Context context) {
            return status;
        }

        @Override
        public void showErrorNotification(Context context, int errorCode) {
            notified.add(errorCode);
        }
    }

    @Test
    public void availabilityHandlerNotifiesOnlyAResolvableError() {
        Context context = RuntimeEnvironment.getApplication();
        Availability outdated = new Availability(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
        AvailabilityHandler handler = new AvailabilityHandler(outdated, context);
        // Message 7 leads to no notification. Message 1 checks availability and, for
        // SERVICE_VERSION_UPDATE_REQUIRED, asks for exactly one notification with that code.
        handler.sendEmptyMessage(7);
        // sendEmptyMessage only queues the message. The handler runs when the paused main looper
        // is idled, so an assertion made before idle() would see nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, outdated.notified.size());
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED), outdated.notified);

        // With SUCCESS, the same message 1 produces no notification.
        Availability fine = new Availability(ConnectionResult.SUCCESS);
        new AvailabilityHandler(fine, context).sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fine.notified.size());
    }

    @Test
    public void diceFacesMapIndexesToFaces() {
        // Index 5 maps to face 6. The out-of-range indexes 6 and -1 both fall back to face 1.
        assertEquals(6, DiceFaces.faceForIndex(5));
        assertEquals(1, DiceFaces.faceForIndex(6));
        assertEquals(1, DiceFaces.faceForIndex(-1));
    }
}
