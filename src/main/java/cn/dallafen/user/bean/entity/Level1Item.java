package cn.dallafen.user.bean.entity;

import cn.dallafen.user.adapter.ExpandableItemAdapter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group header of the custom-order picker (category, series, brand); its sub items are the
 * choices of that group.
 */
public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    public String title;

    public Level1Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
