/*
 * A TextView subclass that adds nothing: each constructor only passes its arguments to TextView's
 * matching constructor.
 */
package com.galnono.android.game.library.ui.fooclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The library's text view.
 */
public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
