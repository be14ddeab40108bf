package cn.dallafen.user.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

import cn.dallafen.user.R;

/**
 * Picture picking: by the button tapped in the picker pop-up (R.id.btnPickBySelect gallery, R.id.btnPickByTake camera)
 * TakePhoto fetches one picture, compressed, and hands it to the screen's takeSuccess.
 */
public class CustomHelper {

    private final View rootView;

    private CustomHelper(View rootView) {
        this.rootView = rootView;
    }

    /** rootView is the helper's layout (R.layout.common_layout); its Context holds the camera files. */
    public static CustomHelper of(View rootView) {
        return new CustomHelper(rootView);
    }

    public void onClick(View view, TakePhoto takePhoto) {
        takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        switch (view.getId()) {
            case R.id.btnPickBySelect:
                takePhoto.onPickFromGallery();
                break;
            case R.id.btnPickByTake:
                takePhoto.onPickFromCapture(Uri.fromFile(newPhotoFile(rootView.getContext())));
                break;
            default:
                break;
        }
    }

    /** A new file for the camera to write, under the app's external cache (internal when none). */
    private static File newPhotoFile(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "temp/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        return file;
    }
}
