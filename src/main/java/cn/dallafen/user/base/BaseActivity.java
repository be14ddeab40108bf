package cn.dallafen.user.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.service.CityService;
import cn.dallafen.user.util.CustomHelper;
import cn.dallafen.user.view.CuteActionBar;
import cn.dallafen.user.view.popwindow.PicturePickerPopwindow;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: shows getLayout(), binds its views, keeps the screen in AppManager's
 * stack, answers the title bar (initActionBar(): R.id.view_action_bar, left closes the screen),
 * gives the lists an empty view (notDataView), and lets the screen pick pictures (pickerPopwindow
 * asks camera or gallery, customHelper and getTakePhoto() take it, the result comes to
 * takeSuccess/takeFail/takeCancel).
 */
public abstract class BaseActivity extends AppCompatActivity implements TakePhoto.TakeResultListener,
        CuteActionBar.OnActionBarClickListener {

    /** The title bar of the layout, if it has one. */
    protected CuteActionBar pActionBar;
    /** A picker the screen builds (setOptionsPickView() builds the province/city/district one). */
    protected OptionsPickerView optionsPickerView;
    /** Starts the picture pick asked for by the pick pop-up's buttons. */
    protected CustomHelper customHelper;
    /** The pop-up asking camera or gallery. */
    protected PicturePickerPopwindow pickerPopwindow;
    /** Shown by a list that has no items. */
    protected View notDataView;
    private View contentViewGroup;

    private TakePhoto takePhoto;

    public abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        customHelper = CustomHelper.of(LayoutInflater.from(this).inflate(R.layout.common_layout, null));
        pickerPopwindow = new PicturePickerPopwindow(this, false);
        notDataView = newEmptyView();
    }

    /**
     * Finds the layout's title bar and answers its clicks (onLeftClick, onRightTitleClick,
     * onRightClick).
     */
    protected void initActionBar() {
        pActionBar = (CuteActionBar) findViewById(R.id.view_action_bar);
        if (pActionBar != null) {
            pActionBar.setOnActionBarClickListener(this);
        }
    }

    private View newEmptyView() {
        TextView empty = new TextView(this);
        empty.setText("暂无数据");
        empty.setTextColor(Color.parseColor("#999999"));
        empty.setGravity(Gravity.CENTER);
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        empty.setPadding(0, padding, 0, padding);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return empty;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Draws the layout under a white status bar with dark icons.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Whether the layout keeps clear of the status bar (false: it is drawn under it).
     */
    protected void setFitSystemWindow(boolean fitSystemWindow) {
        if (contentViewGroup == null) {
            contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        if (contentViewGroup != null) {
            contentViewGroup.setFitsSystemWindows(fitSystemWindow);
        }
    }

    /**
     * Builds the province/city/district picker on CityService's lists. The choice is posted as
     * event 9: the text "province/city/district/" and, as the order id, the district's area id.
     */
    protected void setOptionsPickView() {
        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (CityService.options1Items.isEmpty()) {
                    return; // the region list is not loaded yet: nothing was shown to choose
                }
                CityService.Region district = CityService.options3Items.get(options1).get(options2).get(options3);
                String text = CityService.options1Items.get(options1).getName() + "/"
                        + CityService.options2Items.get(options1).get(options2).getName() + "/"
                        + district.getName() + "/";
                EventBus.getDefault().post(new EventTypeBundle(9, text, String.valueOf(district.getId())));
            }
        }).setSubmitText("确定").setCancelText("取消").build();
        optionsPickerView.setPicker(CityService.options1Items, CityService.options2Items, CityService.options3Items);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }
}
