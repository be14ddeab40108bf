/*
 * Exercises the wallet screens (balance, recharge, withdrawal, withdrawal accounts, fund flow and
 * points) against the server store, which WalletSteps refills from the data file before logging
 * in. Tests either open a screen with the extras it expects or follow the Intent a tap started.
 * They fill fields with type and check the toasts, the user's money and freeze fields, and the
 * stored rows. Several account tests insert withdrawAccounts rows first and then wait for the
 * screen to show them.
 */
package cn.dallafen.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.PayPswActivity;
import cn.dallafen.user.activity.self.AddAlipayActivity;
import cn.dallafen.user.activity.self.AddBankCardActivity;
import cn.dallafen.user.activity.self.ChongZhiActivity;
import cn.dallafen.user.activity.self.ChongZhiOrTiXianActivity;
import cn.dallafen.user.activity.self.MoneyDetailActivity;
import cn.dallafen.user.activity.self.MyAliPayActivity;
import cn.dallafen.user.activity.self.MyWalletActivity;
import cn.dallafen.user.activity.self.PointDetailActivity;
import cn.dallafen.user.activity.self.SelectBankCardActivity;
import cn.dallafen.user.activity.self.TiXianActivity;
import cn.dallafen.user.activity.self.ZhangdanDetailActivity;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The wallet: balance, recharge, withdrawal, Alipay accounts, fund flow and points. */
public class WalletTest extends WalletSteps {

    /**
     * The ID number used in every inserted account; the add screens accept it, unlike the number
     * tried first in listAndAddAlipayAccounts.
     */
    private static final String ID = "11010519491231002X";

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens withdrawal as a caller would, with 2000.0 available and a pay password set; the screen
     * loads the bound accounts itself.
     */
    private TiXianActivity withdrawal() {
        TiXianActivity t = open(TiXianActivity.class, new Intent().putExtra("wallet", 2000.0).putExtra("isHavePayPaw", true));
        return t;
    }

    @Test
    public void viewTheWalletFromMe() {
        giveDeviceLocation();
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home, R.id.layoutSelf);
        // The Me page shows the user's name once the profile has loaded, and only then is the
        // wallet tapped.
        waitUntil(() -> shows(home.findViewById(R.id.relayoutWallet).getRootView(), "张师傅"));
        click(home, R.id.relayoutWallet);
        MyWalletActivity wallet = follow(home, MyWalletActivity.class);
        // The balance is the user's money, 2000.0 in the data file, shown after a currency sign.
        waitUntil(() -> "￥2000.0".equals(text(wallet, R.id.tvYuE)));

        // No Alipay account bound yet: 提现 leads to binding one.
        click(wallet, R.id.layoutTiXian);
        assertEquals("您还未绑定支付宝！", toast());
        // With no Alipay account the wallet screen closes itself and opens the add-account screen.
        assertTrue(wallet.isFinishing());
        follow(wallet, AddAlipayActivity.class);
    }

    @Test
    public void rechargeWithAlipayOrWeChatLeavesTheBalanceUnpaid() {
        ChongZhiActivity c = open(ChongZhiActivity.class, new Intent());
        click(c, R.id.layoutZfb);
        assertEquals("输入充值金额", toast());
        // Zero is refused with its own toast, while a lone "." counts as no amount at all.
        type(c, R.id.edtMoney, "0");
        click(c, R.id.layoutWx);
        assertEquals("充值金额不能为0", toast());
        type(c, R.id.edtMoney, ".");
        click(c, R.id.layoutZfb);
        assertEquals("输入充值金额", toast());

        type(c, R.id.edtMoney, "100");
        click(c, R.id.layoutZfb);
        // settle gives each payment request time. Neither payment completes here, so the screen
        // stays open, money stays 2000.0 and funds keeps its single row.
        settle(800);
        click(c, R.id.layoutWx);
        settle(800);
        assertFalse(c.isFinishing());
        assertEquals(2000.0, user().get("money").getAsDouble(), 0.001);
        assertEquals(1, server.store.list("funds").size());
    }

    @Test
    public void withdrawToAChosenAlipayAccount() {
        insert("withdrawAccounts", "{name:'支付宝',realname:'张师傅',idcard:'" + ID + "',cardnum:'13800000000'}");
        insert("withdrawAccounts", "{name:'支付宝',realname:'张三',idcard:'" + ID + "',cardnum:'zhang@alipay.com'}");
        TiXianActivity t = withdrawal();
        waitUntil(() -> "13800000000".equals(text(t, R.id.tvMobile)));
        // The arrow opens a popup listing the accounts. Picking the second one replaces the shown
        // account and closes the popup.
        click(t, R.id.imgSel);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapItem(pop.getContentView().findViewById(R.id.rv_list), 1);
        assertEquals("zhang@alipay.com", text(t, R.id.tvMobile));
        assertFalse(pop.isShowing());

        type(t, R.id.edtMoney, "200");
        payWithPassword(t.findViewById(R.id.btnSure), "123456");
        waitUntil(() -> "提现申请已提交".equals(toast()));
        assertTrue(t.isFinishing());
        // A 200 withdrawal moves 200 from money into freeze, so 2000 becomes 1800 with 200 frozen,
        // and the withdraw row records the chosen account.
        assertEquals(1800.0, user().get("money").getAsDouble(), 0.001);
        assertEquals(200.0, user().get("freeze").getAsDouble(), 0.001);
        JsonObject w = server.store.find("withdraws", "userId", 1);
        assertEquals("zhang@alipay.com", w.getAsJsonObject("bank").get("cardnum").getAsString());
    }

    @Test
    public void withdrawalChecksTheAmountAndThePayPassword() {
        insert("withdrawAccounts", "{name:'支付宝',realname:'张师傅',idcard:'" + ID + "',cardnum:'13800000000'}");
        TiXianActivity t = withdrawal();
        waitUntil(() -> "13800000000".equals(text(t, R.id.tvMobile)));
        // The checks run in this order: more than available, under the 100 minimum, then an empty
        // amount reported as a format error.
        String[][] amounts = {{"2500", "提现金额不能大于可用金额！"}, {"50", "提现金额不能小于100元"}, {"", "金额格式有误！"}};
        for (String[] a : amounts) {
            type(t, R.id.edtMoney, a[0]);
            click(t, R.id.btnSure);
            assertEquals(a[1], toast());
        }
        // The all-amount button fills in the 2000.0 given by the extra.
        click(t, R.id.tvAllMoney);
        assertEquals("2000.0", text(t, R.id.edtMoney));
        payWithPassword(t.findViewById(R.id.btnSure), "654321");
        // A wrong pay password leaves the screen open and the money untouched.
        waitUntil(() -> "支付密码错误".equals(toast()));
        assertFalse(t.isFinishing());
        assertEquals(2000.0, user().get("money").getAsDouble(), 0.001);

        Hawk.put("paypsw", false); // no pay password set: the screen leads to setting one
        click(t, R.id.btnSure);
        assertEquals("您还未设置支付密码！", toast());
        Intent set = shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(PayPswActivity.class.getName(), set.getComponent().getClassName());
        // The pay-password screen is started for a result, with type 1.
        assertEquals(1, set.getIntExtra("type", 0));
    }

    @Test
    public void listAndAddAlipayAccounts() {
        MyAliPayActivity list = open(MyAliPayActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // With no accounts the list shows a placeholder row, so waiting for that row confirms the
        // load has finished.
        waitForRow(rows, "暂无数据");
        click(list, R.id.btnAdd);
        AddAlipayActivity add = follow(list, AddAlipayActivity.class);
        click(add, R.id.btnEnd);
        assertEquals("完善信息后提交", toast());
        type(add, R.id.edtRealName, "张三");
        type(add, R.id.edtIdCard, "110105194912310021");
        type(add, R.id.edtNumber, "zhang@alipay.com");
        click(add, R.id.btnEnd);
        // With all fields filled, the incomplete-form check passes and the ID number's own check
        // rejects it.
        assertEquals("身份证无效，不是合法的身份证号码", toast());

        type(add, R.id.edtIdCard, ID);
        click(add, R.id.btnEnd);
        waitUntil(() -> "绑定成功".equals(toast()));
        assertTrue(add.isFinishing());
        waitForRow(rows, "zhang@alipay.com"); // the list reloads (event 117)
        JsonObject a = server.store.find("withdrawAccounts", "cardnum", "zhang@alipay.com");
        assertEquals("张三", a.get("realname").getAsString());
        assertEquals(ID, a.get("idcard").getAsString());

        AddAlipayActivity again = open(AddAlipayActivity.class, new Intent());
        type(again, R.id.edtRealName, "张三");
        type(again, R.id.edtIdCard, ID);
        type(again, R.id.edtNumber, "zhang@alipay.com");
        click(again, R.id.btnEnd);
        // Binding the same number a second time is refused, and the screen stays open.
        waitUntil(() -> "该账号已绑定".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void viewTheFundFlowAndAWithdrawalsState() {
        insert("withdraws", "{orderNum:'TX20240310001',realMoney:300.0,state:1,bank:{cardnum:'zhang@alipay.com'},createTime:'2024-03-10 09:00:00'}");
        insert("funds", "{businessId:'TX20240310001',remark:'提现',money:300.0,plus:false,createTime:'2024-03-10 09:00:00'}");
        MoneyDetailActivity m = open(MoneyDetailActivity.class, new Intent());
        RecyclerView rows = m.findViewById(R.id.rv_list);
        waitForRow(rows, "-300.0");
        // The inserted withdrawal shows at row 0 as -300.0, and the data file's recharge at row 1
        // with a plus sign.
        assertTrue(shows(row(rows, 1), "充值") && shows(row(rows, 1), "+2000.0"));
        tapItem(rows, 1);
        assertEquals(null, next(m)); // only a withdrawal has a page
        tapItem(rows, 0);
        ZhangdanDetailActivity d = follow(m, ZhangdanDetailActivity.class);
        // The detail shows the withdrawal whose orderNum matches the fund row's businessId: its
        // amount, its account and state 1 as its result.
        waitUntil(() -> "TX20240310001".equals(text(d, R.id.tvLiuShuiHao)));
        assertEquals("300.0", text(d, R.id.tvZhichu));
        assertEquals("zhang@alipay.com", text(d, R.id.tvAccount));
        assertEquals("到账成功", text(d, R.id.tvResult));
    }

    @Test
    public void viewPointsHistory() {
        PointDetailActivity p = open(PointDetailActivity.class, new Intent());
        RecyclerView rows = p.findViewById(R.id.rv_list);
        waitForRow(rows, "订单评价");
        // Each row shows its points change: the review entry first, then the registration bonus of
        // 100.
        assertTrue(shows(row(rows, 0), "20"));
        assertTrue(shows(row(rows, 1), "注册赠送") && shows(row(rows, 1), "100"));
    }

    /** ChongZhiOrTiXianActivity, which no screen opens, is started with a plain Intent. */
    @Test
    public void chooseOrAddABankCardForWithdrawal() {
        insert("withdrawAccounts", "{name:'银行1',realname:'张师傅',idcard:'" + ID + "',cardnum:'6222020200998877665'}");
        ChongZhiOrTiXianActivity start = open(ChongZhiOrTiXianActivity.class, new Intent());
        click(start, R.id.relayoutSel);
        SelectBankCardActivity select = follow(start, SelectBankCardActivity.class);
        RecyclerView cards = select.findViewById(R.id.rv_list);
        waitForRow(cards, "6222020200998877665");
        tap(((android.view.ViewGroup) select.findViewById(R.id.view_action_bar)).getChildAt(3)); // the bar's "+"
        AddBankCardActivity add = follow(select, AddBankCardActivity.class);
        click(add, R.id.tvCardType);
        // Wheel index 2 picks the third bank name.
        pick(2);
        assertEquals("银行3", text(add, R.id.tvCardType));
        type(add, R.id.edtBankcard, "6222020200112233445");
        type(add, R.id.edtName, "张师傅");
        type(add, R.id.edtIdCard, ID);
        click(add, R.id.btnSubmit);
        // Submitting without ticking the clause is refused, and opening the agreement does not
        // tick it.
        assertEquals("勾选协议", toast());
        click(add, R.id.tvXieyi);
        assertEquals(3, next(add).getIntExtra("type", 0)); // the agreement, Web(3)
        click(add, R.id.cbClause);
        click(add, R.id.btnSubmit);
        waitUntil(() -> "绑定成功".equals(toast()));
        assertTrue(add.isFinishing());
        // The stored account's name is the card type picked on the wheel.
        assertEquals("银行3", server.store.find("withdrawAccounts", "cardnum", "6222020200112233445").get("name").getAsString());
        waitForRow(cards, "6222020200112233445"); // the list reloads (event 54)
        assertTrue(shows(cards, "6222020200998877665"));
    }
}
