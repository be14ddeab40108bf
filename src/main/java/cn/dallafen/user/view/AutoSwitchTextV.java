/*
 * A rotating article banner: a ViewSwitcher that shows one article title with a category label
 * and, on a timer, slides the next one up in its place. setData copies the list, counts the pages
 * and fills the visible child. startAutoSwitch posts a delayed message to SwitchHandler, which
 * calls switchOnce to fill the hidden child and run showNext, then posts itself again.
 * mCurrentPage is the shared cursor: setCurrentLine leaves it at 1, switchOnce advances it, and
 * setText wraps it to 0 once it reaches mTotalPage. Tapping a title opens WebActivity with that
 * article's id.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoSwitchTextV extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    private Context mContext;
    private static final int SWITCH_MSG = 0;
    private static final int LINE = 1; //一行
    /**
     * This is the view's own copy of the data. setData replaces its contents and does not keep the
     * caller's list.
     */
    private List<HomePageUpBean.HomeData.Articles> mDataList;
    private float mTextSize = .0f;
    private int mTextColor = 0;
    private boolean isSingleLine = false;
    private int mGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    private int mCurrentPage;
    private int mTotalPage;

    /**
     * These two are static, so setAutoSwitchDelay and setAnimationDuration change them for every
     * instance of this view, not only the one called.
     */
    private static long DELAYTIME_MILLS = 2000;   //停留时间
    private static long DURATION_MILLIS = 1200;   //动画耗时

    /**
     * Per-instance delay read by the repeat loop. Only startAutoSwitch(long) writes it, so a
     * running loop keeps the value given when switching last started.
     */
    private long mDelayTimeMills = DELAYTIME_MILLS;

    private Handler mHandler;

    public AutoSwitchTextV(Context context) {
        this(context, null);
    }

    public AutoSwitchTextV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mHandler = new SwitchHandler(this);
        mDataList = new ArrayList<>();
        if (attrs != null) {
            // Attributes are read by index: 0 is gravity, 1 is text size in pixels, 2 is color and
            // 3 is single line. Single line defaults to true here but stays false when no
            // attributes are given at all.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextSwitcher);
            mTextSize = a.getDimension(1, 0);
            mTextColor = a.getColor(2, 0);
            isSingleLine = a.getBoolean(3, true);
            mGravity = a.getInt(0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            a.recycle();
        }
        // setFactory runs last so that both children are built after the size, color and gravity
        // are known. setData relies on getCurrentView returning one of these children.
        setDefaultAnimation();
        setFactory(this);
    }

    @Override
    public View makeView() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_viewswitch, null);
        TextView tv = (TextView) linearLayout.findViewById(R.id.viewswitcher_tv_one);
        // A size or color of zero means the attribute was absent, so the layout's own value is
        // kept.
        if (mTextSize > 0) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        if (mTextColor != 0) tv.setTextColor(mTextColor);
        tv.setSingleLine(isSingleLine);
        tv.setGravity(mGravity);
        return linearLayout;
    }

    /**
     * Null or empty input is ignored and the current list keeps showing. Otherwise the cursor
     * restarts and the first article is drawn at once, without animation.
     */
    public void setData(List<HomePageUpBean.HomeData.Articles> data) {
        if (data == null || data.size() <= 0)
            return;
        mDataList.clear();
        mDataList.addAll(data);
        mTotalPage = pageCount();
        mCurrentPage = 0;
        setCurrentLine();
    }

    /**
     * 在当前显示的视图上填充第一条数据
     */
    private void setCurrentLine() {
        LinearLayout linearLayout = (LinearLayout) getCurrentView();
        List<HomePageUpBean.HomeData.Articles> textList;
        // Because LINE is 1, this picks at most the first article. The list is never empty here,
        // because setData returns early on empty input.
        if (LINE >= mDataList.size()) {
            textList = mDataList;
        } else {
            textList = mDataList.subList(0, LINE);
        }
        if (textList.size() > 0) {
            TextView textView = ((TextView) linearLayout.findViewById(R.id.viewswitcher_tv_one));
            textView.setText(textList.get(0).getTitle());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("type", 1).putExtra("id", textList.get(0).getId()));
                }
            });
            TextView tv_cate = (TextView) linearLayout.findViewById(R.id.tv_cate);
            // Only types 1 to 4 set a label. Any other value leaves the label text this reused
            // view already had.
            switch (textList.get(0).getType()){
                case 1:
                    tv_cate.setText("快讯");
                    break;
                case 2:
                    tv_cate.setText("云五金店");
                    break;
                case 3:
                    tv_cate.setText("商家");
                    break;
                case 4:
                    tv_cate.setText("热点");
                    break;
            }
        }
        // Leaves the cursor at 1, so the first automatic switch asks setText for page 2.
        mCurrentPage++;
    }

    public void setText(int currentPage, View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        List<HomePageUpBean.HomeData.Articles> textList;
        // Takes page currentPage (counted from 1) of LINE items. With 3 articles, page 2 gives
        // subList(1,2), page 3 takes the boundary branch and gives subList(2,3), and page 1,
        // reached after the wrap, gives subList(0,1).
        if (LINE > mDataList.size()) {
            textList = mDataList;
        } else {
            Log.e("mdatalistss", "" + mDataList.size());
            if (currentPage * LINE >= mDataList.size()) {
                if ((currentPage - 1) * LINE > mDataList.size()) {
                    textList = mDataList.subList(0, mDataList.size());
                } else {
                    textList = mDataList.subList((currentPage - 1) * LINE, mDataList.size());
                }
            } else {
                textList = mDataList.subList((currentPage - 1) * LINE, currentPage * LINE);
            }
        }
        // The wrap happens after slicing. After page 3 of 3 the field drops to 0, so the next
        // switchOnce raises it to 1 and the first article shows again.
        if (mCurrentPage >= mTotalPage) {
            mCurrentPage = 0;
        }
        if (textList.size() > 0) {
            TextView textView = ((TextView) linearLayout.findViewById(R.id.viewswitcher_tv_one));
            textView.setText(textList.get(0).getTitle());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("type", 1).putExtra("id", textList.get(0).getId()));
                }
            });
            TextView tv_cate = (TextView) linearLayout.findViewById(R.id.tv_cate);
            switch (textList.get(0).getType()){
                case 1:
                    tv_cate.setText("快讯");
                    break;
                case 2:
                    tv_cate.setText("云五金店");
                    break;
                case 3:
                    tv_cate.setText("商家");
                    break;
                case 4:
                    tv_cate.setText("热点");
                    break;
            }
            // showNext runs the in and out animations and brings the newly filled hidden child
            // into view. It is skipped when the slice is empty.
            showNext();
        }
    }

    public void startAutoSwitch() {
        startAutoSwitch(DELAYTIME_MILLS);
    }

    public void startAutoSwitch(long delayTimeInMills) {
        // With fewer than two articles there is nothing to rotate to, so no timer starts.
        if (mDataList.size() < 2) {
            return;
        }
        mDelayTimeMills = delayTimeInMills;
        sendSwitchMessage(delayTimeInMills);
    }

    public void startAutoSwitch(List<HomePageUpBean.HomeData.Articles> data) {
        setData(data);
        startAutoSwitch();
    }

    public void startAutoSwitch(List<HomePageUpBean.HomeData.Articles> data, long delayTimeInMills) {
        setData(data);
        startAutoSwitch(delayTimeInMills);
    }

    public void stopAutoSwitch() {
        mHandler.removeMessages(SWITCH_MSG);
    }

    /**
     * 设置停留时间
     * @param delayTimeInMills
     */
    public void setAutoSwitchDelay(long delayTimeInMills) {
        // Writes the shared static default, which only the no-argument startAutoSwitch reads. A
        // loop already running keeps its own mDelayTimeMills.
        this.DELAYTIME_MILLS = delayTimeInMills;
    }

    /**
     * 设置动画耗时
     * @param durationMillis
     */
    public void setAnimationDuration(long durationMillis) {
        // The static value feeds animations built later by setDefaultAnimation and the handler's
        // repost delay. The current in and out animations are updated directly.
        this.DURATION_MILLIS = durationMillis;
        if (getInAnimation() != null) getInAnimation().setDuration(durationMillis);
        if (getOutAnimation() != null) getOutAnimation().setDuration(durationMillis);
    }

    /**
     * 设置默认的动画
     */
    public void setDefaultAnimation() {
        // New views enter from one view height below and old ones leave one height above, both
        // lasting DURATION_MILLIS with acceleration. Fill-after is off, so neither view keeps its
        // offset once the animation ends.
        Animation inUp = new PortraitTranslateAnimation(true);
        inUp.setDuration(DURATION_MILLIS);
        inUp.setFillAfter(false);
        inUp.setInterpolator(new AccelerateInterpolator());
        Animation outUp = new PortraitTranslateAnimation(false);
        outUp.setDuration(DURATION_MILLIS);
        outUp.setFillAfter(false);
        outUp.setInterpolator(new AccelerateInterpolator());
        setInAnimation(inUp);
        setOutAnimation(outUp);
    }

    /**
     * 设置自定义的动画
     * @param in
     * @param out
     */
    public void setInOutAnimation(Animation in, Animation out) {
        setInAnimation(in);
        setOutAnimation(out);
    }

    private void sendSwitchMessage(long delayTimeInMills) {
        // Removing any pending message first keeps at most one switch queued, so repeated start
        // calls do not run parallel loops.
        mHandler.removeMessages(SWITCH_MSG);
        mHandler.sendEmptyMessageDelayed(SWITCH_MSG, delayTimeInMills);
    }

    private int pageCount() {
        // Counts pages of LINE items. With LINE equal to 1 this is the list size; for example, 3
        // articles give 3 pages.
        return mDataList.size() == 0 ? 0 : ((mDataList.size() + 1 - LINE) / LINE);
    }

    private void switchOnce() {
        int totalCount = mDataList.size();
        if (totalCount == 0) {
            return;
        }
        mCurrentPage++;
        // getNextView is the hidden child, which setText fills before calling showNext.
        setText(mCurrentPage, getNextView());
    }

    private static class SwitchHandler extends Handler {

        /**
         * A weak reference lets the view be garbage-collected while a delayed message is still
         * queued. Once the view is gone, the loop ends.
         */
        private final WeakReference<AutoSwitchTextV> autoSwitchTv;

        public SwitchHandler(AutoSwitchTextV autoSwitchTv) {
            this.autoSwitchTv = new WeakReference<AutoSwitchTextV>(autoSwitchTv);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SWITCH_MSG:
                    AutoSwitchTextV ast = autoSwitchTv.get();
                    if (ast != null) {
                        ast.switchOnce();
                        // The next switch waits the dwell time plus the animation time, so the
                        // dwell counts roughly from the end of the slide. For example, 2000 + 1200
                        // gives one message every 3200 ms.
                        ast.sendSwitchMessage(ast.mDelayTimeMills  + DURATION_MILLIS);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 垂直移动动画
     */
    public class PortraitTranslateAnimation extends Animation {
        private int mFromYType = ABSOLUTE;
        private float mFromYDelta;
        private int mToYType = ABSOLUTE;
        private float mToYDelta;
        private boolean in;

        public PortraitTranslateAnimation(boolean in) {
            this.in = in;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // Interpolates linearly between the two offsets; the interpolator has already shaped
            // interpolatedTime. For example, an incoming view 40 px high at time 0.5 is drawn 20
            // px down.
            float dy = mFromYDelta;
            if (mFromYDelta != mToYDelta) {
                dy = mFromYDelta + ((mToYDelta - mFromYDelta) * interpolatedTime);
            }
            t.getMatrix().setTranslate(0, dy);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // With ABSOLUTE types, resolveSize returns the given value. So an incoming view moves
            // from its height to 0, and an outgoing view moves from 0 to minus its height,
            // measured by this view's own height.
            if (in) {
                mFromYDelta = resolveSize(mFromYType, height, height, parentHeight);
                mToYDelta = resolveSize(mToYType, 0, height, parentHeight);
            } else {
                mFromYDelta = resolveSize(mFromYType, 0, height, parentHeight);
                mToYDelta = resolveSize(mToYType, -height, height, parentHeight);
            }
        }

    }

}
