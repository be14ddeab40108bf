/*
 * Writes every extra of the launching intent into the tvRushPrice view of the goods-detail layout,
 * one "key - value" line each. An intent with no extras leaves that view as the layout sets it.
 */
package cn.dallafen.user.activity.newpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

public class SecondActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();//获得Intent中的Bundle信息
        if(bundle!=null&&bundle.keySet().size()>0){
            StringBuilder stringBuilder=new StringBuilder();
            for (String key : bundle.keySet()) {
                stringBuilder.append(key).append(" - ").append(bundle.getSerializable(key)).append("\n");
            }
            ((TextView)findViewById(R.id.tvRushPrice)).setText(stringBuilder);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_goods_detail;
    }
}
