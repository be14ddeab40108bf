/*
 * Binds CommandGoods items into item_recommand_goods rows through BaseQuickAdapter, starting with
 * the list that DataProvider.getCommandList(6) returns at construction.
 */
package cn.dallafen.user.adapter;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.CommandGoods;
import cn.dallafen.user.bean.DataProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommandGoodAdapter extends BaseQuickAdapter<CommandGoods, BaseViewHolder> {

    public CommandGoodAdapter() {
        super(R.layout.item_recommand_goods, DataProvider.getCommandList(6));
    }

    @Override
    protected void convert(final BaseViewHolder helper, CommandGoods item) {
    }
}
