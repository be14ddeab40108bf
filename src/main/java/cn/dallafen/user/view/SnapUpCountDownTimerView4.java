package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 集采倒计时：浅色方框红色数字，计时同 SnapUpCountDownTimerView。
 */
public class SnapUpCountDownTimerView4 extends SnapUpCountDownTimerView {

    public SnapUpCountDownTimerView4(Context context) {
        this(context, null);
    }

    public SnapUpCountDownTimerView4(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#FFEBEE"), Color.parseColor("#E53935"), Color.parseColor("#E53935"));
    }
}
