package cn.dallafen.user.order;

import android.content.Intent;
import android.view.View;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J12ProbeTest extends AppTest {
    @Test
    public void probe() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Hawk.deleteAll();
        Hawk.put("isguide", true);
        logIn();
        giveDeviceLocation();
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        c.addProperty("userId", 1); c.addProperty("productId", 101); c.addProperty("type", "0"); c.addProperty("number", 8); c.addProperty("createTime", "2024-01-01 00:00:00");
        server.store.insert("cart", c);
        System.setProperty("shop.log", "true");
        HomeActivity home = open(HomeActivity.class, new Intent());
        settle(1000);
        giveDeviceLocation();
        settle(1000);
        System.out.println("TAGS " + cn.dallafen.user.util.CommonParam.TAGS);
        home.findViewById(R.id.layoutStage).performClick();
        settle(1500);
        android.widget.ExpandableListView lv = home.findViewById(R.id.exListView);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        lv.layout(0, 0, 1080, lv.getMeasuredHeight());
        dump(home.findViewById(R.id.vp), "");
        lv.getChildAt(1).findViewById(R.id.cb_child).performClick();
        settle(100);
        home.findViewById(R.id.tvJieSun).performClick();
        settle(1000);
        System.out.println("NEXT " + next(home));
        System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        dump(home.findViewById(R.id.vp), "");
        System.setProperty("shop.log", "false");
    }

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }
}
