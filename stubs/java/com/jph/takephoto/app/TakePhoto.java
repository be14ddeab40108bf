// Stand-in for com.jph:takephoto's TakePhoto: picks a picture from the gallery or the camera and
// reports its file through TakeResultListener (see TakePhotoImpl).
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Lets the user pick one picture from the gallery. */
    void onPickFromGallery();

    /** Lets the camera app take a picture into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Compresses picked pictures by config; null turns compression off. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Must receive the host Activity's onActivityResult calls. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
