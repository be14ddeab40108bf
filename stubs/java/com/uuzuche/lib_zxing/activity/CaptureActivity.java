// Stand-in for com.uuzuche:lib_zxing's CaptureActivity. Scanning needs the camera, a device this
// host does not have: the screen ends at once and returns a result whose Bundle says the scan
// failed (RESULT_TYPE = RESULT_FAILED), as the library does when nothing could be decoded.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
        bundle.putString(CodeUtils.RESULT_STRING, "");
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
