/*
 * A setting row that is just a plain View painted with the given background resource; it passes a
 * null name to SettingItem.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BackgroundViewItem extends SettingItem {

    public int backgroundRes;


    public BackgroundViewItem(int res) {
        super(null);
        backgroundRes = res;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = new View(context);
        view.setBackgroundResource(backgroundRes);
        return view;
    }
}
