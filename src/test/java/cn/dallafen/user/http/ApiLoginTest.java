package cn.dallafen.user.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.LoginBean;
import cn.dallafen.user.bean.jsonbean.MineBean;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Api's login and account calls against the server stand-in: the password check and the token header. */
public class ApiLoginTest extends AppTest {

    private static String call(java.util.function.Consumer<HttpCallBack> request) {
        String[] reply = new String[1];
        request.accept(new HttpCallBack(RuntimeEnvironment.getApplication(), false, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                reply[0] = result;
            }
        });
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void wrongPasswordIsRefusedRightOneGivesATokenThatOpensTheAccount() {
        Hawk.deleteAll();
        BaseBean<LoginBean> wrong = ParserUtil.fromJsonBase(call(cb -> Api.httpLogin("13800000000", "000000", cb)),
                new TypeToken<BaseBean<LoginBean>>() {}.getType());
        assertEquals(Api.HTTP_FAILED, wrong.getCode());
        assertEquals("密码错误", wrong.getMsg());

        // Without the token header the account summary needs a login.
        BaseBean<MineBean> guest = ParserUtil.fromJsonBase(call(Api::httpMine), new TypeToken<BaseBean<MineBean>>() {}.getType());
        assertEquals(Api.HTTP_NEED_LOGIN, guest.getCode());

        BaseBean<LoginBean> right = ParserUtil.fromJsonBase(call(cb -> Api.httpLogin("13800000000", "123456", cb)),
                new TypeToken<BaseBean<LoginBean>>() {}.getType());
        assertEquals(Api.HTTP_SUCCESSED, right.getCode());
        assertNotNull(right.getData().getKey());
        Hawk.put("key", right.getData().getKey());

        BaseBean<MineBean> mine = ParserUtil.fromJsonBase(call(Api::httpMine), new TypeToken<BaseBean<MineBean>>() {}.getType());
        assertEquals(Api.HTTP_SUCCESSED, mine.getCode());
        Hawk.deleteAll();
    }
}
