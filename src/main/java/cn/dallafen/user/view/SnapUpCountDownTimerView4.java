package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The group-buying (集采) countdown: light boxes with red digits, as SnapUpCountDownTimerView
 * counts.
 */
public class SnapUpCountDownTimerView4 extends SnapUpCountDownTimerView {

    public SnapUpCountDownTimerView4(Context context) {
        this(context, null);
    }

    public SnapUpCountDownTimerView4(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#FFEBEE"), Color.parseColor("#E53935"), Color.parseColor("#E53935"));
    }
}
