/*
 * Collects feedback text and checks only that it is non-empty when the button is tapped: empty
 * input shows a prompt toast and keeps the screen open, otherwise a thank-you toast is shown and
 * the activity finishes.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.StringUtils;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.btnExit)
    Button btnExit;

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StringUtils.isEmpty decides what counts as empty, so input with only whitespace
                // passes or fails according to that helper.
                String content = StringUtils.getEditString(contentEt);
                if (StringUtils.isEmpty(content)) {
                    AppUtils.showToast(FeedbackActivity.this, "请输入您的宝贵意见");
                } else {
                    AppUtils.showToast(FeedbackActivity.this, "感谢您的宝贵意见");
                    finish();
                }
            }
        });
    }
}
