// Stand-in for pl.droidsonroids.gif:android-gif-drawable's GifImageView (whose native decoder
// cannot load on a JVM): an ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
