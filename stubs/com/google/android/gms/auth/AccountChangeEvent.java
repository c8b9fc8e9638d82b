// Stand-in for the Google auth library's account change event.
package com.google.android.gms.auth;

public class AccountChangeEvent {
    public final String accountName;
    public final int eventIndex;

    public AccountChangeEvent(String accountName, int eventIndex) {
        this.accountName = accountName;
        this.eventIndex = eventIndex;
    }
}
