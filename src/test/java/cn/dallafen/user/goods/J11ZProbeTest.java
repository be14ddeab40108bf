package cn.dallafen.user.goods;

import cn.dallafen.user.AppTest;

import org.junit.Test;

public class J11ZProbeTest extends AppTest {
    @Test
    public void probe() {
        System.setProperty("shop.log", "true");
    }
}
