/*
 * Shows one city name per tile and, on a tap, posts the city's name and id on the EventBus, then
 * closes the screen if the context is an Activity.
 */
package cn.dallafen.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.SelectAreaEvent;
import cn.dallafen.user.bean.jsonbean.AddressBean2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * City tiles of the city switch screen; a tap picks the city (SelectAreaEvent) and closes it.
 */
public class TuiJianAddrAdapter extends BaseQuickAdapter<AddressBean2, BaseViewHolder> {
    private Context context;

    public TuiJianAddrAdapter(Context context, List<AddressBean2> list) {
        super(R.layout.gridview_item, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean2 item) {
        helper.setText(R.id.tv_city, item.getName());
        // The listener is set on every bind, so it always refers to the city the tile now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries both the city's name and its id.
                EventBus.getDefault().post(new SelectAreaEvent(item.getName(), item.getId()));
                // Given a non-Activity context, the event is still posted but no screen is closed.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
