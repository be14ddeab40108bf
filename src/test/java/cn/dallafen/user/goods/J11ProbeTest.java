package cn.dallafen.user.goods;

import static cn.dallafen.user.goods.GoodsSteps.*;

import android.view.View;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.fragment.index.SortFragment2;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

public class J11ProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        Hawk.deleteAll();
        HomeActivity home = home();
        home.findViewById(R.id.layoutMsg).performClick();
        View page = fragment(home, SortFragment2.class).getView();
        waitUntil(() -> shows(page, "卫浴水暖分类"));
        View b = page.findViewById(R.id.rl_action_image);
        System.out.println("J11 attached " + b.isAttachedToWindow() + " shown " + b.isShown() + " clickable " + b.isClickable() + " has " + b.hasOnClickListeners());
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        System.out.println("J11 enabled " + f.get(null));
        b.performClick();
        System.out.println("J11 next " + next(home));
        android.support.v4.widget.SwipeRefreshLayout r = page.findViewById(R.id.refresh_lyt);
        System.out.println("J11 refresh " + r.isEnabled() + " " + r.getWidth() + "x" + r.getHeight() + " attached " + r.isAttachedToWindow());
        pull(r);
        System.out.println("J11 refreshing " + r.isRefreshing());
    }
}
