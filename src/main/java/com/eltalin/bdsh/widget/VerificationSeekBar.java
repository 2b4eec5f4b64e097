/*
 * SeekBar subclass that adds no behaviour of its own; the three constructors pass through, so it
 * can be built in code or inflated from layout XML.
 */
package com.eltalin.bdsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slide-to-confirm bar (the slide_to_unlock view of the new-order rows).
 */
public class VerificationSeekBar extends SeekBar {

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
