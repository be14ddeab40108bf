/*
 * Shows collection tiles two per row from ShouCangBean items. Each tile's background comes from
 * the bean's icon resource, and its size comes from the screen width. convert attaches the
 * ButterKnife fields to each row and reads the bean from the stored list by layout position.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.ShouCangBean;
import cn.dallafen.user.util.Util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<ShouCangBean, BaseViewHolder> {



   @BindView(R.id.ivStore)
   ImageView ivStore;
   @BindView(R.id.iconLay)
   LinearLayout iconLay;

   Context context;
   List<ShouCangBean> resList;


    public  MyCollectionAdapter(List< ShouCangBean > resList, Context context){
        super(R.layout.item_my_collection, resList);
        this.resList = resList;
       this.context =context;


    }


    @Override
    protected void convert(BaseViewHolder helper, ShouCangBean bean) {

        ButterKnife.bind(this,helper.itemView);


        // The bean is taken from resList by layout position instead of from the bean argument.
        // Both refer to the same entry while resList is the adapter's data list.
        ShouCangBean item  = resList.get(helper.getLayoutPosition());


        ivStore.setBackgroundResource(item.getIcon());
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width =wm.getDefaultDisplay().getWidth();
        int spacingInner =5;
        int spacingOuter =12;
        // The width splits the screen, minus one 5dp inner gap and two 12dp outer margins, into
        // two columns, and the height is 0.58 of that width. Example: a 1080px screen where dip2px
        // turns 5dp into 15px and 12dp into 36px gives (1080 - 15 - 72) / 2 = 496 wide and 287
        // high.
        ivStore.getLayoutParams().width =(width-Util.dip2px(context, spacingInner)*1-Util.dip2px(context,spacingOuter)*2)/2;
        ivStore.getLayoutParams().height = (int) (ivStore.getLayoutParams().width*0.58);







    }
}
