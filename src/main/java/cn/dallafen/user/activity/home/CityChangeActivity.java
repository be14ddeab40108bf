/*
 * Shows a city picker with a recommended grid and an opened-cities grid, both four columns wide,
 * built from the city list passed in the intent. The "type" extra, default 1, decides what leaving
 * does. Type 1 exits the app through AppManager and type 2 finishes only this screen, and both the
 * action-bar back button and the back key follow this rule. The screen also parses a bundled
 * "area" text asset into an AreaDataBean.
 */
package cn.dallafen.user.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.CityAdapter;
import cn.dallafen.user.adapter.TuiJianAddrAdapter;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.jsonbean.AddressBean2;
import cn.dallafen.user.bean.jsonbean.AppBean;
import cn.dallafen.user.bean.jsonbean.AreaDataBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：城市切换界面</p>
 */

public class CityChangeActivity extends BaseActivity {
    @BindView(R.id.rv_tuijianlist)
    RecyclerView rv_tuijianlist;
    @BindView(R.id.rv_kaitonglist)
    RecyclerView rv_kaitonglist;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    CityAdapter cityAdapter;
    /**
     * Replaced in initViews by the "cityList" extra. initAdapter iterates it, so the extra must be
     * present.
     */
    List<AppBean.City> cityList = new ArrayList<>();
    List<AddressBean2> tuijianlist = new ArrayList<>();
    List<AddressBean2> kaitonglist = new ArrayList<>();
    List<AddressBean2> normallist = new ArrayList<>();

    /**
     * Read from the "type" extra in initViews, before initAdapter runs or any back press can
     * happen.
     */
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chang_city;
    }

    @Override
    public void onLeftClick(View view) {
        // Any other type value makes this click do nothing.
        if (type == 1) {
            AppManager.getInstance().AppExit(CityChangeActivity.this);
        } else if (type == 2) {
            finish();
        }
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        cityList = (List<AppBean.City>) getIntent().getSerializableExtra("cityList");
        type = getIntent().getIntExtra("type", 1);
    }

    private void initAdapter() {
        for (int i = 0; i < cityList.size(); i++) {
            AppBean.City city = cityList.get(i);
            // Only a city whose text equals this literal goes into the recommended grid. Every
            // city, including that one, also goes into the opened grid.
            if (city.getText().equals("合肥市")) {
                AddressBean2 addressBean2 = new AddressBean2();
                addressBean2.setName(city.getText());
                addressBean2.setId(city.getId());
                tuijianlist.add(addressBean2);
            }
            // A separate AddressBean2 is created for each grid, so the two lists never share an
            // instance.
            AddressBean2 addressBean3 = new AddressBean2();
            addressBean3.setName(city.getText());
            addressBean3.setId(city.getId());
            kaitonglist.add(addressBean3);
        }
        rv_tuijianlist.setLayoutManager(new GridLayoutManager(this, 4));
        rv_tuijianlist.setAdapter(new TuiJianAddrAdapter(this, tuijianlist));

        String readAssetsTxt = readAssetsTxt(this, "area");
        // Parses the text returned by readAssetsTxt as a JSON object, then serializes it again to
        // map it onto AreaDataBean.
        JSONObject result = JSONObject.parseObject(readAssetsTxt);
        AreaDataBean areaDataBean = JSON.parseObject(result.toJSONString(), AreaDataBean.class);
        areaDataBean.getProvinces();

        rv_kaitonglist.setLayoutManager(new GridLayoutManager(this, 4));
        rv_kaitonglist.setAdapter(new TuiJianAddrAdapter(this, kaitonglist));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (type == 1) {
                AppManager.getInstance().AppExit(CityChangeActivity.this);
            } else if (type == 2) {
                finish();
            }
            // Consumes the back key even when type is neither 1 nor 2, in which case back does
            // nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //读取本地txt文件
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            // The buffer is sized from available() and filled by one read call. The bytes are then
            // decoded as UTF-8.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On IOException the stack trace is printed and this fixed message is returned in place of
        // the file content, so callers always get a string.
        return "读取错误，请检查文件名";
    }
}
