package cn.dallafen.user.bean.entity;

import cn.dallafen.user.adapter.ExpandableItemAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A choice in a custom-order picker group: a category (level 1), series (2) or brand (3); a brand
 * carries params, the names of the fields to fill, joined by ",".
 */
public class Level2Item implements MultiItemEntity {
    private int id;
    private int level;
    private String name;
    private boolean select;
    private String params;

    public Level2Item(int id, int level, String name, boolean select, String params) {
        this.id = id;
        this.level = level;
        this.name = name;
        this.select = select;
        this.params = params;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_2;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getParams() {
        return params;
    }
}
