/*
 * Robolectric tests of the two-screen loan application and of the list of the user's loans. setUp
 * keeps the ttds list for restoring, then runs CityService once and waits until its static
 * options1Items has entries, so the area picker has regions to show. stepOne fills the whole first
 * screen, including requesting an SMS code and typing back the code the server store recorded for
 * that number. Tests then change only the field under test.
 */
package cn.dallafen.user.credit;

import static cn.dallafen.user.credit.Steps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.home.TianTianDaiActivity;
import cn.dallafen.user.activity.home.TianTianDaiNextActivity;
import cn.dallafen.user.activity.self.MyTTDActivity;
import cn.dallafen.user.service.CityService;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** TianTianDai loans: the two-step application with an SMS code, and my applications. */
public class TianTianDaiTest extends AppTest {

    /**
     * An identity number the form accepts; a copy with a different last character is expected to
     * be rejected.
     */
    private static final String ID = "11010519491231002X";

    @Before
    public void setUp() {
        begin(true, "ttds");
        // create and startCommand run the service directly in the test; the wait blocks until its
        // first-level list is filled.
        Robolectric.buildService(CityService.class).create().startCommand(0, 1);
        waitUntil(() -> !CityService.options1Items.isEmpty());
    }

    @After
    public void tearDown() {
        end();
    }

    /** Step 1 filled in as a user does: identity, phone with the code the stand-in issued, area and address. */
    private static TianTianDaiActivity stepOne(String idCard) {
        TianTianDaiActivity form = launch(TianTianDaiActivity.class, new Intent());
        type(form, R.id.edtName, "张师傅");
        type(form, R.id.edtIdCard, idCard);
        type(form, R.id.edtMobile, "13800000000");
        // Without the reset, the wait below could pass on the send toast from an earlier stepOne
        // in the same test.
        org.robolectric.shadows.ShadowToast.reset();
        click(form, R.id.btnGetCode);
        waitUntil(() -> "发送成功".equals(toast()));
        // The code the server issued for this number, so the form holds a correct code unless a
        // test overwrites it.
        type(form, R.id.edtCode, server.store.smsCode("13800000000"));
        click(form, R.id.tvArea);
        // Picks the first entry on each of the three wheels.
        pick(0, 0, 0);
        type(form, R.id.edtAddress, "长江西路100号");
        type(form, R.id.edtPurpose, "装修");
        type(form, R.id.edtCompany, "合肥装饰公司");
        type(form, R.id.edtCycle, "12");
        return form;
    }

    @Test
    public void applyForALoanInTwoSteps() {
        TianTianDaiActivity form = stepOne(ID);
        String area = text(form, R.id.tvArea);
        // The area text is three parts, each followed by a slash, and is stored unchanged as addr.
        assertTrue(area, area.matches("[^/]+/[^/]+/[^/]+/"));
        click(form, R.id.btnNext);
        TianTianDaiNextActivity next = follow(form, TianTianDaiNextActivity.class);
        type(next, R.id.edtMoney, "50000");
        click(next, R.id.layoutPayWay);
        // pick(1) selects the second repayment option, which is stored as payway 2.
        pick(1);
        assertEquals("等额本金", text(next, R.id.tvPayWay));
        click(next, R.id.cbClause);
        click(next, R.id.btnOk);

        waitUntil(next::isFinishing);
        assertEquals("申请已提交", toast());
        // Submitting step two also finishes the step-one screen.
        assertTrue(form.isFinishing());
        JsonObject loan = server.store.filter("ttds", "userId", 1).get(0).getAsJsonObject();
        assertEquals(ID, loan.get("idcard").getAsString());
        assertEquals(area, loan.get("addr").getAsString());
        assertEquals(50000.0, loan.get("money").getAsDouble(), 0.001);
        assertEquals(2, loan.get("payway").getAsInt());
        assertEquals(12, loan.get("cycle").getAsInt());
        // Neither step has a field for payDay, yet the stored loan has 15.
        assertEquals(15, loan.get("payDay").getAsInt());
    }

    @Test
    public void eachStepChecksItsFieldsAndTheServerTheCode() {
        TianTianDaiActivity blank = launch(TianTianDaiActivity.class, new Intent());
        click(blank, R.id.btnNext);
        assertEquals("姓名不能为空", toast());
        type(blank, R.id.edtMobile, "1380000");
        click(blank, R.id.btnGetCode);
        assertEquals("手机号不合法", toast());

        // Same as ID except the final character, which fails the identity check, so step two never
        // opens.
        TianTianDaiActivity badId = stepOne("110105194912310021");
        click(badId, R.id.btnNext);
        assertEquals("身份证无效，不是合法的身份证号码", toast());
        assertNull(next(badId));

        TianTianDaiActivity form = stepOne(ID);
        // Types a code that must differ from the issued one: 000000, or 111111 if 000000 happens
        // to be the real code.
        type(form, R.id.edtCode, "000000".equals(server.store.smsCode("13800000000")) ? "111111" : "000000");
        click(form, R.id.btnNext);
        TianTianDaiNextActivity next = follow(form, TianTianDaiNextActivity.class);
        click(next, R.id.btnOk);
        // Step two checks the amount, then the agreement box, before the server sees the code.
        assertEquals("额度不能为空", toast());
        type(next, R.id.edtMoney, "50000");
        click(next, R.id.layoutPayWay);
        pick(0);
        click(next, R.id.btnOk);
        assertEquals("勾选协议", toast());
        click(next, R.id.cbClause);
        click(next, R.id.btnOk);
        // The server rejects the code; the screen stays open and no ttds row is written.
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(next.isFinishing());
        assertEquals(0, server.store.filter("ttds", "userId", 1).size());
    }

    @Test
    public void viewMyLoanApplications() {
        // Seeds one loan for user 1 directly in the store; the list shows its cycle as 12期 and its
        // pay day as 每月15号.
        JsonObject loan = new JsonObject();
        loan.addProperty("userId", 1);
        loan.addProperty("realname", "张师傅");
        loan.addProperty("money", 50000.0);
        loan.addProperty("payway", 2);
        loan.addProperty("cycle", 12);
        loan.addProperty("payDay", 15);
        loan.addProperty("percent", 0.05);
        loan.addProperty("state", 0);
        loan.addProperty("createTime", "2024-04-01 09:00:00");
        server.store.insert("ttds", loan);

        MyTTDActivity mine = launch(MyTTDActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.rv_list);
        waitUntil(() -> listShows(list, "50000.0"));
        assertTrue(listShows(list, "12期"));
        assertTrue(listShows(list, "每月15号"));
        assertTrue(listShows(list, "张师傅"));
    }
}
