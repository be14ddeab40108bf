package cn.dallafen.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 配送评价卡片的五颗星：一开始即可点，每次点击回报所选星数。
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
