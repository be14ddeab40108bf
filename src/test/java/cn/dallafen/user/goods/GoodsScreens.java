package cn.dallafen.user.goods;

import cn.dallafen.user.AppTest;

import org.junit.After;

/** Base of the goods tests: the screens a test opened close after it. */
public abstract class GoodsScreens extends AppTest {

    @After
    public void leave() {
        GoodsSteps.closeAll();
    }
}
