package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 首页秒杀倒计时：红色方框，计时同 SnapUpCountDownTimerView。
 */
public class SnapUpCountDownTimerView3 extends SnapUpCountDownTimerView {

    public SnapUpCountDownTimerView3(Context context) {
        this(context, null);
    }

    public SnapUpCountDownTimerView3(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#E53935"), Color.WHITE, Color.parseColor("#E53935"));
    }
}
