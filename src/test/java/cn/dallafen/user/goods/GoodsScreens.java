package cn.dallafen.user.goods;

import cn.dallafen.user.AppTest;

import org.junit.After;
import org.junit.Before;

/** Base of the goods tests: taps work as on a fresh start, and the screens a test opened close after it. */
public abstract class GoodsScreens extends AppTest {

    @Before
    public void tapsWork() {
        GoodsSteps.freshTaps();
    }

    @After
    public void leave() {
        GoodsSteps.closeAll();
    }
}
