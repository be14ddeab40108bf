package com.garvorio;

public final class R {
    public static final class array {
        public static final int provinces=0x7f0f0005;
    }
    public static final class color {
        public static final int color_background=0x7f0e003e;
        public static final int color_background_gray=0x7f0e003f;
        public static final int color_gray_transparent=0x7f0e0057;
        public static final int color_transparent=0x7f0e0058;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090842;
    }
    public static final class drawable {
        public static final int common_gray_transparent=0x7f02026d;
        public static final int common_transparent=0x7f02026e;
        public static final int common_white=0x7f02026f;
        public static final int edit_background=0x7f0200c2;
        public static final int select_btn_white_gray=0x7f02018a;
        public static final int selector_btn_press=0x7f020193;
    }
    public static final class id {
        public static final int country_lvcountry=0x7f100299;
        public static final int et_search=0x7f100298;
        public static final int gv_ed_city=0x7f10039c;
        public static final int gv_hot_city=0x7f100397;
        public static final int iv_back=0x7f1001e4;
        public static final int lly_head1=0x7f100399;
        public static final int lly_head2=0x7f100395;
        public static final int sidebar=0x7f10029a;
        public static final int tv_catagory=0x7f100453;
        public static final int tv_city=0x7f100394;
        public static final int tv_city_name=0x7f100454;
        public static final int tv_current_city=0x7f100398;
        public static final int tv_label_hot=0x7f100396;
        public static final int tv_label_location=0x7f10039a;
        public static final int tv_location_city=0x7f10039b;
        public static final int tv_title=0x7f100297;
    }
    public static final class layout {
        public static final int activity_sort_city=0x7f040075;
        public static final int gridview_item=0x7f0400bf;
        public static final int gridview_items=0x7f0400c0;
        public static final int headview_hotcity=0x7f0400c1;
        public static final int headview_hotcity2=0x7f0400c2;
        public static final int headview_loaction=0x7f0400c3;
        public static final int item_select_city=0x7f040121;
    }
    public static final class mipmap {
        public static final int back_black=0x7f030005;
        public static final int ic_back=0x7f03001d;
        public static final int ic_launcher=0x7f030020;
        public static final int ic_location=0x7f030022;
        public static final int icon_delete_gray=0x7f030026;
    }
    public static final class string {
        public static final int app_name=0x7f0a0020;
    }
}
