package cn.dallafen.user.activity;

/**
 * Shows a review picture (extra "url") full screen, as ShowBigPicActivity does; a tap closes it.
 */
public class ImageDetailActivity extends ShowBigPicActivity {

    @Override
    protected String extra() {
        return "url";
    }
}
