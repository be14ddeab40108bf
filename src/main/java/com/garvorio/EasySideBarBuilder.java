package com.garvorio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 带上各列表打开选城市页（SortCityActivity）。从 Activity 打开时经 onActivityResult(REQUEST_CODE)
 * 返回：extras "selected"（城市名）和 "selectedIds"（其 id）。
 */
public class EasySideBarBuilder {

    public static final int REQUEST_CODE = 113;

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_INDEX_COLOR = "indexColor";
    static final String EXTRA_HOT_CITY = "hotCityList";
    static final String EXTRA_HOT_CITY_IDS = "hotCityIdsList";
    static final String EXTRA_CITY = "locationCity";
    static final String EXTRA_CITY_IDS = "locationIdsCity";
    static final String EXTRA_CURRENT = "currentLocation";
    static final String EXTRA_MAX_OFFSET = "maxOffset";

    private Context context;
    private Intent intent;

    public EasySideBarBuilder(Context context) {
        this.context = context;
        intent = new Intent(context, SortCityActivity.class);
    }

    public EasySideBarBuilder setTitle(String title) {
        intent.putExtra(EXTRA_TITLE, title);
        return this;
    }

    /** 侧边索引栏字母的颜色。 */
    public EasySideBarBuilder setIndexColor(int color) {
        intent.putExtra(EXTRA_INDEX_COLOR, color);
        return this;
    }

    public EasySideBarBuilder setHotCityList(ArrayList<String> hotCityList) {
        intent.putStringArrayListExtra(EXTRA_HOT_CITY, hotCityList);
        return this;
    }

    public EasySideBarBuilder setHotCityIdsList(ArrayList<String> hotCityIdsList) {
        intent.putStringArrayListExtra(EXTRA_HOT_CITY_IDS, hotCityIdsList);
        return this;
    }

    /** 可选的全部城市，按字母排列。 */
    public EasySideBarBuilder setLocationCity(ArrayList<String> cityList) {
        intent.putStringArrayListExtra(EXTRA_CITY, cityList);
        return this;
    }

    public EasySideBarBuilder setLocationIdsCity(ArrayList<String> cityIdsList) {
        intent.putStringArrayListExtra(EXTRA_CITY_IDS, cityIdsList);
        return this;
    }

    /** 用户定位所在城市。 */
    public EasySideBarBuilder setCurrentLocation(String city) {
        intent.putExtra(EXTRA_CURRENT, city);
        return this;
    }

    /** 索引栏被触摸字母移出的距离（dp）。 */
    public EasySideBarBuilder setMaxOffset(int maxOffset) {
        intent.putExtra(EXTRA_MAX_OFFSET, maxOffset);
        return this;
    }

    public void start() {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
