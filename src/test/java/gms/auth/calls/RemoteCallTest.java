/*
 * Checks how each remote auth call turns a reply from an in-process binder into a result or an
 * exception. AuthBinder is built with one reply bundle, which reply() fills with an Error string
 * and a booleanResult flag, and every overload returns that bundle except the events overload,
 * which echoes its request. Each test builds a call, runs execute against a binder, and checks
 * either the value returned or the exception type and message. A null reply checks the path where
 * the binder gives nothing back.
 */
package gms.auth.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.internal.auth.zzf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteCallTest {

    /** An auth binder in this process that answers every call with the reply it was given. */
    static final class AuthBinder extends zzf {
        /**
         * May be null; the events overload never reads it, and the last test uses null to exercise
         * the no-reply path.
         */
        final Bundle reply;

        AuthBinder(Bundle reply) {
            this.reply = reply;
        }

        @Override
        public Bundle zza(Account account) {
            return reply;
        }

        @Override
        public AccountChangeEventsResponse zza(AccountChangeEventsRequest request) {
            return new AccountChangeEventsResponse(Collections.singletonList(new AccountChangeEvent(request.accountName, request.eventIndex)));
        }

        @Override
        public Bundle zza(String token, Bundle extras) {
            return reply;
        }

        @Override
        public Bundle zza(String accountName) {
            return reply;
        }
    }

    /**
     * The error may be null for a successful reply; the two keys are the ones the calls read.
     */
    static Bundle reply(String error, boolean result) {
        Bundle bundle = new Bundle();
        bundle.putString("Error", error);
        bundle.putBoolean("booleanResult", result);
        return bundle;
    }

    @Test
    public void clearTokenSucceedsOnlyOnBooleanResult() throws Exception {
        // A true booleanResult makes the clear-token call return null rather than a value.
        assertNull(new ClearTokenCall("token", new Bundle()).execute(new AuthBinder(reply(null, true))));
        try {
            // With booleanResult false, the Error string must come back as the exception's
            // message.
            new ClearTokenCall("token", new Bundle()).execute(new AuthBinder(reply("BadAuthentication", false)));
            fail();
        } catch (GoogleAuthException expected) {
            assertEquals("BadAuthentication", expected.getMessage());
        }
    }

    @Test
    public void tokenRecoveryAnswersByStatus() throws Exception {
        // Error "Ok" yields TRUE even though booleanResult is false, so token recovery judges by
        // the Error status, not by the flag.
        assertEquals(Boolean.TRUE, new TokenRecoveryCall("a@b.c").execute(new AuthBinder(reply("Ok", false))));

        Bundle recoverable = reply("NeedPermission", false);
        Intent intent = new Intent("recover");
        // The recovery intent is stored under "userRecoveryIntent", and the recoverable exception
        // must carry that same intent.
        recoverable.putParcelable("userRecoveryIntent", intent);
        try {
            new TokenRecoveryCall("a@b.c").execute(new AuthBinder(recoverable));
            fail();
        } catch (UserRecoverableAuthException expected) {
            assertEquals("recover", expected.intent.getAction());
        }

        try {
            new TokenRecoveryCall("a@b.c").execute(new AuthBinder(reply("BadAuthentication", false)));
            fail();
        } catch (GoogleAuthException expected) {
            // "BadAuthentication" with no intent attached must give the base exception, not the
            // recoverable subclass.
            assertFalse(expected instanceof UserRecoverableAuthException);
            assertEquals("BadAuthentication", expected.getMessage());
        }
    }

    @Test
    public void bundleAndEventCallsUnwrapTheReply() throws Exception {
        Bundle data = reply(null, true);
        // assertSame: the bundle call hands back the binder's own bundle, not a copy.
        assertSame(data, new AccountBundleCall(new Account("a@b.c", "com.google")).execute(new AuthBinder(data)));
        // A null reply is fine here because the events overload ignores it.
        List<?> events = (List<?>) new AccountChangeEventsCall("a@b.c", 7).execute(new AuthBinder(null));
        AccountChangeEvent event = (AccountChangeEvent) events.get(0);
        assertEquals("a@b.c", event.accountName);
        assertEquals(7, event.eventIndex);
        try {
            // With a null bundle the call must throw IOException; the empty catch is the passing
            // path.
            new AccountBundleCall(new Account("a@b.c", "com.google")).execute(new AuthBinder(null));
            fail();
        } catch (IOException noReply) {
        }
    }
}
