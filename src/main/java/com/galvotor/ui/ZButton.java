package com.galvotor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, used in layouts.
 */
public class ZButton extends Button {

    /**
     * Only the inflation constructor exists, so the button can be made from XML but not with a
     * context alone.
     */
    public ZButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
