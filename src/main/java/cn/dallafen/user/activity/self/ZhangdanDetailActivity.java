/*
 * Shows the details of one withdrawal record, fetched by the "businessId" extra of the launching
 * Intent. onCreate sets up the action bar, then initViews reads the id and starts
 * Api.httpWithDrawState. The reply arrives in the httpCallBack field, which parses it into a
 * ZhangdanBean and fills the bound text views. It then colours and labels the result area
 * according to the record's state.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.ZhangdanBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ZhangdanDetailActivity extends BaseActivity {


    @BindView(R.id.tvLiuShuiHao)
    TextView tvLiuShuiHao;
    @BindView(R.id.tvZhichu)
    TextView tvZhichu;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.vResult)
    View vResult;
    @BindView(R.id.tvResult)
    TextView tvResult;

    /**
     * Read from the launching Intent's "businessId" extra and sent to the request as it is, so it
     * is null when the extra is absent.
     */
    String businessId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_zhangdan_detail;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        businessId = getIntent().getStringExtra("businessId");
        // The request is made once for each onCreate, and the screen is filled only when
        // httpCallBack.onSuccess runs.
        Api.httpWithDrawState(businessId, httpCallBack);
    }

    @Override
    public void onLeftClick(View v) {
        // The left action-bar button only closes the screen.
        finish();
    }

    /**
     * Created as a field initializer, so the callback exists before initViews hands it to the
     * request.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The anonymous TypeToken subclass keeps the full generic type BaseBean<ZhangdanBean>,
            // so the parser can build the typed data field.
            Type type = new TypeToken<BaseBean<ZhangdanBean>>() {
            }.getType();
            BaseBean<ZhangdanBean> bean = (BaseBean<ZhangdanBean>) ParserUtil.fromJsonBase(result, type);
            // A null parse result or a missing data object leaves every view untouched.
            if(bean!=null && bean.getData()!=null){
                ZhangdanBean item = bean.getData();
                tvLiuShuiHao.setText(item.getOrderNum());
                // Appending "" turns the money into a String, so setText receives text and never a
                // number it could read as a resource id.
                tvZhichu.setText(item.getRealMoney()+"");
                // getBank() is dereferenced without a check, so a record with no bank throws
                // before the time and state are shown.
                tvAccount.setText(item.getBank().getCardnum());
                tvCreateTime.setText(item.getCreateTime());
                // Only states 0, 1 and 2 change the result area; any other value leaves it as the
                // layout set it.
                switch (item.getState()){
                    // State 0 sets both colours to color_333333 but keeps whatever text tvResult
                    // already shows.
                    case 0:
                        vResult.setBackgroundColor(getResources().getColor(R.color.color_333333));
                        tvResult.setTextColor(getResources().getColor(R.color.color_333333));
                        break;
                    // States 1 and 2 both use color_019fe8 and differ only in the text they set.
                    case 1:
                        vResult.setBackgroundColor(getResources().getColor(R.color.color_019fe8));
                        tvResult.setTextColor(getResources().getColor(R.color.color_019fe8));
                        tvResult.setText("到账成功");
                        break;
                    case 2:

                        vResult.setBackgroundColor(getResources().getColor(R.color.color_019fe8));
                        tvResult.setTextColor(getResources().getColor(R.color.color_019fe8));
                        tvResult.setText("申请失败");
                        break;
                }
            }
        }
    };
}
