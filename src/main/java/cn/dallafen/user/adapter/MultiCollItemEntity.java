/*
 * Wraps a focus-activity entry and a type value for multi-type lists, but getItemType always
 * returns 0 whatever type holds.
 */
package cn.dallafen.user.adapter;

import cn.dallafen.user.bean.jsonbean.HomePageUpBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiCollItemEntity implements MultiItemEntity {

    public int type;
    public HomePageUpBean.HomeData.FocusActivityList focusActivityBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
