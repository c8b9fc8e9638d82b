// Stand-in for the Play Games client: no popups are ever shown, so their view and gravity are only kept.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private View popupView;
    private int popupGravity;

    public void setViewForPopups(View view) {
        this.popupView = view;
    }

    public void setGravityForPopups(int gravity) {
        this.popupGravity = gravity;
    }
}
