// Stand-in for the Google auth library's request for an account's change events.
package com.google.android.gms.auth;

public class AccountChangeEventsRequest {
    public String accountName;
    public int eventIndex;

    public AccountChangeEventsRequest setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public AccountChangeEventsRequest setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
        return this;
    }
}
