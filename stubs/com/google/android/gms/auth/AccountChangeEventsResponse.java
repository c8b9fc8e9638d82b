// Stand-in for the Google auth library's reply listing account change events.
package com.google.android.gms.auth;

import java.util.List;

public class AccountChangeEventsResponse {
    public final List<AccountChangeEvent> events;

    public AccountChangeEventsResponse(List<AccountChangeEvent> events) {
        this.events = events;
    }

    public List<AccountChangeEvent> getEvents() {
        return events;
    }
}
