/*
 * A BasePendingResult bound to a GoogleApiClient that answers every failure request with the
 * result given at construction, whatever Status createFailedResult receives.
 */
package pendingresult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ConstantPendingResult<R extends Result> extends BasePendingResult<R> {
    public final R result;

    public ConstantPendingResult(GoogleApiClient client, R result) {
        super(client);
        this.result = result;
    }

    @Override
    public final R createFailedResult(Status status) {
        return this.result;
    }
}
