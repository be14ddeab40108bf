/*
 * Fragment base, built on the TakePhoto fragment, that loads data only once the page is both
 * visible and has its view built. setUserVisibleHint and onCreateView each record one half of that
 * condition and then call lazyLoadData, so whichever comes second triggers the load: initData the
 * first time, and initDataAgain on later visible passes. onAttach has to run before onCreateView,
 * because the load dialog is built from the stored activity. Subclasses supply the layout id and
 * the init hooks, and read widgets through findView, which caches each lookup.
 */
package cn.dallafen.user.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dallafen.user.R;
import cn.dallafen.user.http.ProgressCancelListener;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.view.CuteActionBar;
import cn.dallafen.user.view.dialog.SimpleLoadDialog;

import com.jph.takephoto.app.TakePhotoFragment;

/**
 * 带有图片选取功能的fragment
 */
public abstract class BaseLazyFragment extends TakePhotoFragment implements CuteActionBar.OnActionBarClickListener,
        ProgressCancelListener {
    /**
     * Null until onAttach casts the context to an Activity; a context that is not an Activity
     * throws ClassCastException there.
     */
    protected Activity activity;

    /**
     * 是否走了setUserVisibleHint
     * 1.一开始setUserVisibleHint比onCreateView还要早就开始执行了，先只走了这个方法
     */
    private boolean isVisible = false;

    /**
     * 是否早就进行了initView方法
     * 1.为什么会有这个boolean：因为setUserVisibleHint()比onCreateView()方法执行的早
     * 2.确保initView方法执行过了
     */
    private boolean isInitView = false;

    /**
     * 是否是第一次加载
     */
    private boolean isFirstLoad = true;
    /**
     * 作用：findViewById效率优化
     */
    private SparseArray<View> mViews;
    private View convertView;
    protected CuteActionBar actionbar;
    protected SimpleLoadDialog simpleLoadDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e("   " + getClass().getSimpleName());
        simpleLoadDialog = new SimpleLoadDialog(activity, this, true);
        convertView = inflater.inflate(getLayoutId(), container, false);
        mViews = new SparseArray<View>();
        initActionBar();
        initView();
        isInitView = true;
        lazyLoadData();
        return convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e("   " + getClass().getSimpleName());
    }

    /**
     * 初始化ActionBar
     *
     */
    private void initActionBar() {
        actionbar = (CuteActionBar) Finder.find(convertView, R.id.view_action_bar);
        if (actionbar != null) {
            actionbar.setOnActionBarClickListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        LogUtils.e("context   " + getClass().getSimpleName());
    }

    //    该方法比onCreateView()方法执行快 setUserVisibleHint比onCreateView还要早执行
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 懒加载
     */
    private void lazyLoadData() {
        // Example: when setUserVisibleHint(true) arrives first, isInitView is still false, so
        // nothing runs; onCreateView then sets it and calls here, which runs initData once. Hiding
        // and showing the page again reaches the else branch.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtils.e("lazyLoadData", "完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else if (!isFirstLoad && isVisible && isInitView) {
            initDataAgain();
        }

    }

    /**
     * view中控件的值的更新
     */
    protected abstract void initView();

    /**
     * 完成数据第一次加载
     */
    protected abstract void initData();

    /**
     * 完成数据再次加载
     */
    protected abstract void initDataAgain();

    protected abstract int getLayoutId();

    /**
     * 通过viewId获取控件
     * <E extends View> E:泛型方法，可描述任意位置为View的返回值
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int viewId) {
        View view = null;
        if (convertView != null) {
            view = mViews.get(viewId);
            // A miss caches the findViewById result even when it is null, and a cached null leads
            // to a fresh lookup on the next call. The convertView check also keeps mViews, which
            // is created in onCreateView, from being read before it exists.
            if (view == null) {
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
        }
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return (E) view;
    }

    //ProgressCancelListener的重写
    @Override
    public void onCancelProgress() {

    }
}
