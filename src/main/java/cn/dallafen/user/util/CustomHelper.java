package cn.dallafen.user.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

import cn.dallafen.user.R;

/**
 * 选图帮助类：按选图弹窗里被点的按钮（R.id.btnPickBySelect 相册，R.id.btnPickByTake 拍照）
 * 让 TakePhoto 取一张图片，取到的图片压缩后交给页面的 takeSuccess。
 */
public class CustomHelper {

    private final View rootView;

    private CustomHelper(View rootView) {
        this.rootView = rootView;
    }

    /** rootView 为帮助类的布局（R.layout.common_layout），其 Context 存放拍照文件。 */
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

    /** 拍照写入的新文件，放在应用外部缓存目录下（没有时用内部）。 */
    private static File newPhotoFile(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "temp/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        return file;
    }
}
