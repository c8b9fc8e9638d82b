/*
 * Checks two pending results for their failure paths under a zero wait. ConstantPendingResult must
 * answer the timeout with its fixed result. UnsupportedFailurePendingResult must refuse a forced
 * failure with UnsupportedOperationException, yet still deliver a result set afterwards.
 */
package pendingresult;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PendingResultTest {

    @Test
    public void constantResultAnswersEveryFailureWithItsResult() {
        Status fixed = new Status(CommonStatusCodes.SUCCESS, "fixed");
        // Built with a null first argument; only the fixed result matters here.
        ConstantPendingResult<Status> pending = new ConstantPendingResult<>(null, fixed);
        // A zero wait times out, and the base class asks for a failed result.
        assertSame(fixed, pending.await(0, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unsupportedFailureThrowsInsteadOfAFailedResult() {
        UnsupportedFailurePendingResult<Status> pending = new UnsupportedFailurePendingResult<>(null);
        try {
            // Reaching the fail() below means no exception was thrown.
            pending.forceFailureUnlessReady(new Status(CommonStatusCodes.INTERNAL_ERROR));
            fail();
        } catch (UnsupportedOperationException expected) {
            // As documented: no failed result can be made.
        }
        // A real result is still delivered.
        Status ok = new Status(CommonStatusCodes.SUCCESS);
        pending.setResult(ok);
        // The result is already set, so a zero wait returns it at once instead of timing out.
        assertSame(ok, pending.await(0, TimeUnit.MILLISECONDS));
    }
}
