package cn.dallafen.user.home;

import android.content.Intent;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.activity.HomeActivity;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

public class HomeProbeTest extends AppTest {
    @Test
    public void probe() {
        System.setProperty("shop.log", "true");
        Hawk.deleteAll();
        Hawk.put("isguide", true);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        giveDeviceLocation();
        HomeActivity home = open(HomeActivity.class, new Intent());
        settle(3000);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        dump(home.getWindow().getDecorView(), "");
        System.setProperty("shop.log", "false");
    }

    public static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + (v instanceof android.support.v7.widget.RecyclerView ? " items=" + (((android.support.v7.widget.RecyclerView) v).getAdapter()==null?-1:((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()) : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }
}
