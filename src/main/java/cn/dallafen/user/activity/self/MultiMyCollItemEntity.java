/*
 * Pairs a collected-goods record with a type field for a multi-type adapter; getItemType returns 0
 * regardless of the field.
 */
package cn.dallafen.user.activity.self;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiMyCollItemEntity implements MultiItemEntity{

    public MyCollectGoodsBean.MyCollectGoodsData myCollectGoodsData;

    public int type;

    @Override
    public int getItemType() {
        return 0;
    }
}
