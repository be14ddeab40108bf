package cn.dallafen.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The five stars of the delivery evaluation card: tappable from the start; each tap reports the
 * number of stars chosen.
 */
public class EvaluationRatingBar extends RatingBarView {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    public EvaluationRatingBar(Context context) {
        this(context, null);
    }

    public EvaluationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setmClickable(true);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingListener(new OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                listener.onChange(RatingScore);
            }
        });
    }
}
