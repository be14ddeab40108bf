/*
 * Shows a search screen with history and hot-search label lists, plus a text field whose search
 * action posts the query through EventBus and closes the screen. init fills both label lists with
 * nine generated entries each and attaches click handlers that only show a toast with the label
 * and its position. The transparent status bar is set up after init in onCreate.
 */
package cn.dallafen.user.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.weidgt.GameLabel;
import cn.dallafen.user.weidgt.IOnItemClickListener;
import cn.dallafen.user.weidgt.LabelListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

    private ArrayList<GameLabel> labelListHis = new ArrayList<>();
    private ArrayList<GameLabel> labelListHot = new ArrayList<>();
    private Context              context;
    @BindView(R.id.label_list_view_his)
    LabelListView label_list_view_his;
    @BindView(R.id.label_list_view_hot)
    LabelListView label_list_view_hot;
    @BindView(R.id.llyt_back)
    LinearLayout llyt_back;

    @BindView(R.id.iv_del_his)
    ImageView iv_del_his;

    @BindView(R.id.edtSearch)
    EditText edtSearch;


    /**
     * 初始化
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners below can show toasts and hide the keyboard.
        context = this;
        init();

        setStatusBarFullTransparent();
    }

    @Override
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The second setSystemUiVisibility call below replaces these flags instead of adding
            // to them, so LAYOUT_STABLE does not stay set.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // 全屏布局并使用深色状态栏图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            // API 19–20 has no setStatusBarColor, so a translucent status bar is used instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.acticity_search;
    }

    private void init() {

        // Produces placeholder entries with indexes 0 to 8; the colors are hex strings without a
        // leading '#'.
        for (int i = 0; i < 9; i++) {
            GameLabel label = new GameLabel();
            label.strokeColor = "999999";
            label.textColor = "808080";
            label.name = "历史搜索" + i;
            labelListHis.add(label);
        }

        for (int i = 0; i < 9; i++) {
            GameLabel label = new GameLabel();
            label.strokeColor = "999999";
            label.textColor = "808080";
            label.name = "热门搜索" + i;
            labelListHot.add(label);
        }
        // Applied before setData for each list.
        label_list_view_his.setSize(30);
        label_list_view_his.setData(labelListHis);


        label_list_view_hot.setSize(30);
        label_list_view_hot.setData(labelListHot);


        label_list_view_his.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String name, int position) {
                Toast.makeText(context, "标签内容：" + name + "   位置:" + position, Toast.LENGTH_SHORT).show();
            }
        });
        label_list_view_hot.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String name, int position) {
                Toast.makeText(context, "标签内容：" + name + "   位置:" + position, Toast.LENGTH_SHORT).show();
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty query stays on the screen and shows a toast; the text is not trimmed,
                // so spaces alone count as input.
                if (!TextUtils.isEmpty(v.getText().toString())) {
                    KeyUtils.hideKeyboard(context);
                    // Sends the query under event code 132, so a subscriber elsewhere receives it
                    // after this screen finishes.
                    EventBus.getDefault().post(new EventTypeBundle(132, v.getText().toString()));
                    finish();
                } else {
                    AppUtils.showToast(context, "输入内容不能为空");
                }

                // Returns true for every action, including an empty query, so the editor action is
                // always treated as handled.
                return true;
            }
        });


    }

    @OnClick({R.id.llyt_back, R.id.iv_del_his})
    public void doEvent(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.iv_del_his:
                // Removes only the displayed label views; labelListHis keeps its entries.
                label_list_view_his.removeAllViews();
                break;
        }
    }


}
