package cn.dallafen.user.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码倒计时timer
 */

public class MyCountTimer extends CountDownTimer {
    private Button btn;
    private String endStrRid;
    private Context context;
    private int color;
    /**
     * The countdown runs 60 s in total, ticking every 1000 ms.
     */
    public static final int TIME_COUNT = 60000;

    /**
     * 获取验证码倒计时timer
     *
     * @param millisInFuture 总时间
     * @param countDownInterval 频率
     * @param btn 按钮
     * @param endStrRid 结束时间显示的文字
     */
    public MyCountTimer (long millisInFuture, long countDownInterval, Button btn, String endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
        this.color = btn.getCurrentTextColor();
    }

    /**
     * MyCountTimer 的构造函数
     *
     * @param btn 按钮
     * @param endStrRid 结束时间显示的文字
     */
    public MyCountTimer (Button btn, String endStrRid) {
        super(TIME_COUNT, 1000);//参数依次为总时长,和计时的时间间隔
        this.btn = btn;
        this.endStrRid = endStrRid;
        this.color = btn.getCurrentTextColor();
    }

    /**
     * Only this constructor takes a color. The others keep the button's current text color, which
     * onTick and onFinish apply.
     */
    public MyCountTimer(Button btn,Context  context,int color) {
        super(TIME_COUNT, 1000);//参数依次为总时长,和计时的时间间隔
        this.btn = btn;
        this.endStrRid="获取验证码";
        this.context=context;
        this.color=color;
    }

    @Override
    public void onFinish() {
        btn.setText(endStrRid);
        // setTextSize(float) takes sp units.
        btn.setTextSize(15);
        btn.setTextColor(color);
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button stays disabled until onFinish re-enables it.
        btn.setEnabled(false);
        // Integer division, so 59 400 ms left shows "59秒".
        btn.setText(millisUntilFinished / 1000 + "秒");
        btn.setTextColor(color);
    }
}
