package cn.dallafen.user.goods;

import android.content.Intent;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.activity.GoodDetailActivity;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

public class J11ProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.setProperty("shop.log", "true");
        Hawk.deleteAll();
        GoodDetailActivity d = open(GoodDetailActivity.class, new Intent().putExtra("id", 101));
        settle(2000);
        System.setProperty("shop.log", "false");
        org.robolectric.shadows.ShadowLog.stream = null;
    }
}
