// Stand-in for com.uuch.adlibrary's AdInfo: one advert of the AdManager dialog.
package com.uuch.adlibrary.bean;

public class AdInfo {

    private String activityImg;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
