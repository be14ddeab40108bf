package cn.dallafen.user.bean.entity;

import cn.dallafen.user.adapter.ExpandableItemAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 定制下单选择器组内的选项：分类（1）、系列（2）或品牌（3）；品牌带 params，即要填的字段名，以 "," 连接。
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
