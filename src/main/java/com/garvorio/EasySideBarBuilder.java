package com.garvorio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the city picker (SortCityActivity) with its lists. Started from an Activity it answers
 * through onActivityResult(REQUEST_CODE): extras "selected" (the city name) and "selectedIds"
 * (its id).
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

    /** Colour of the letters of the side index bar. */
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

    /** Every city that can be picked, listed by letter. */
    public EasySideBarBuilder setLocationCity(ArrayList<String> cityList) {
        intent.putStringArrayListExtra(EXTRA_CITY, cityList);
        return this;
    }

    public EasySideBarBuilder setLocationIdsCity(ArrayList<String> cityIdsList) {
        intent.putStringArrayListExtra(EXTRA_CITY_IDS, cityIdsList);
        return this;
    }

    /** The city the user is located in. */
    public EasySideBarBuilder setCurrentLocation(String city) {
        intent.putExtra(EXTRA_CURRENT, city);
        return this;
    }

    /** How far (dp) the touched letter of the index bar moves out. */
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
