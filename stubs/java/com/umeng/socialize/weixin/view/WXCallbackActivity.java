// Stand-in for Umeng share's WXCallbackActivity, which WeChat opens to hand back a share result.
// WeChat is not on this device, so there is never a result: the screen just finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
