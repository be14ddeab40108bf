/*
 * Only the colours differ: red boxes and colons with white digits go to the protected base
 * constructor, which builds and counts as usual.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The home page flash-sale countdown: red boxes, as SnapUpCountDownTimerView counts.
 */
public class SnapUpCountDownTimerView3 extends SnapUpCountDownTimerView {

    public SnapUpCountDownTimerView3(Context context) {
        this(context, null);
    }

    public SnapUpCountDownTimerView3(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#E53935"), Color.WHITE, Color.parseColor("#E53935"));
    }
}
