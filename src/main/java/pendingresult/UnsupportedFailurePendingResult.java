/*
 * A BasePendingResult bound to a GoogleApiClient that cannot build failure results.
 * createFailedResult always throws UnsupportedOperationException, whatever Status it receives.
 */
package pendingresult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class UnsupportedFailurePendingResult<R extends Result> extends BasePendingResult<R> {
    public UnsupportedFailurePendingResult(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final R createFailedResult(Status status) {
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}
