package cn.dallafen.user.order;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.home.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J12ProbeTest extends OrderFlow {
    @Test
    public void probe() {
        inCart(101, 2, "0");
        inCart(113, 1, "0");
        System.setProperty("shop.log", "true");
        OrderActivity o = checkout("东鹏瓷砖合肥旗舰店", "五金涂料城");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        dump(o.getWindow().getDecorView(), "");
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
