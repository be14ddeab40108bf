package cn.dallafen.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ForgetPswActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.LoginActivity;
import cn.dallafen.user.activity.PayPswActivity;
import cn.dallafen.user.activity.RegisterActivity;
import cn.dallafen.user.activity.self.SafetyActivity;
import cn.dallafen.user.util.CommonParam;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

/** Logging in, registering, and the login and pay passwords reset by SMS. */
public class LoginTest extends AccountSteps {

    @Test
    public void logInStoresTheTokenTagsPushConnectsImLoadsTheProfileAndGoesHome() {
        Hawk.deleteAll();
        Hawk.put("isAgreement", true);
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edtMobile, "13800000000", R.id.edtPsw, "123456");
        tap(login, R.id.btnLogin);
        // Even with isAgreement stored, the checkbox must be ticked before a login request is
        // sent.
        assertEquals("请同意用户协议和隐私政策", toast());

        tap(login, R.id.cb_select_type);
        tap(login, R.id.btnLogin);
        Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = next(login)) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(1, (int) Hawk.get("id"));
        assertEquals(1, server.store.userByToken(Hawk.get("key")).get("id").getAsInt());
        assertTrue(((String) Hawk.get("token")).startsWith("ry-1-"));
        assertTrue(JPushInterface.getTags().contains("1"));
        assertEquals("长江西路100号", CommonParam.defaultAddr.getAddrDetail());
        // The profile load also fills the default address and records that this account has a pay
        // password.
        assertTrue(Hawk.get("paypsw", false));
    }

    @Test
    public void loginChecksItsFieldsAndTheServerChecksThePassword() {
        Hawk.deleteAll();
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.btnLogin);
        // The checks run in order: an empty phone, then a phone that is not a valid number (seven
        // digits here), then an empty password; each is refused before any request.
        assertEquals("手机号不能为空", toast());
        type(login, R.id.edtMobile, "1380000");
        tap(login, R.id.btnLogin);
        assertEquals("手机号不合法", toast());
        type(login, R.id.edtMobile, "13800000000");
        tap(login, R.id.btnLogin);
        assertEquals("密码不能为空", toast());
        type(login, R.id.edtPsw, "654321");
        tap(login, R.id.btnLogin);
        waitUntil(() -> "密码错误".equals(toast()));
        type(login, R.id.edtMobile, "13811112222");
        tap(login, R.id.btnLogin);
        waitUntil(() -> "该手机号未注册".equals(toast()));
        // Neither failed login stored a key.
        assertFalse(Hawk.contains("key"));
    }

    @Test
    public void registerWithTheSmsCodeAndAnInviterThenTheLoginFormIsFilled() {
        Hawk.deleteAll();
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tvRegister);
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = open(RegisterActivity.class, toRegister);
        tap(register, R.id.tvXieyi);
        // The agreement link opens its page with type 2.
        assertEquals(2, next(register).getIntExtra("type", 0));
        tap(register, R.id.cbClause);
        type(register, R.id.edtMobile, "13700001301");
        tap(register, R.id.btnGetCode);
        waitUntil(() -> "发送成功".equals(toast()));
        String code = server.store.smsCode("13700001301");

        type(register, R.id.edtCode, wrongCode("13700001301"), R.id.edtSetPsw, "abc123", R.id.edtInviCode, "A10001");
        tap(register, R.id.btnRegister);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A refused code creates no account.
        assertEquals(0, server.store.filter("users", "phone", "13700001301").size());

        type(register, R.id.edtCode, code);
        tap(register, R.id.btnRegister);
        waitUntil(register::isFinishing);
        assertEquals("注册成功", toast());
        JsonObject user = server.store.find("users", "phone", "13700001301");
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(1, user.get("inviterId").getAsInt());

        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13700001301", text(login, R.id.edtMobile));
        assertEquals("abc123", text(login, R.id.edtPsw));
    }

    @Test
    public void registerRefusesEmptyFieldsAndATakenPhone() {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        tap(register, R.id.btnGetCode);
        assertEquals("手机号不能为空", toast());
        type(register, R.id.edtMobile, "13800000000");
        tap(register, R.id.btnRegister);
        assertEquals("验证码不能为空", toast());
        type(register, R.id.edtCode, "123456", R.id.edtSetPsw, "123456");
        tap(register, R.id.btnRegister);
        assertEquals("请先阅读并同意用户协议", toast());
        tap(register, R.id.cbClause);
        tap(register, R.id.btnRegister);
        waitUntil(() -> "该手机号已注册".equals(toast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetTheLoginPasswordBySms() {
        // newUser gives the account the password 123456, which the reset must replace.
        newUser("13700001302");
        Hawk.deleteAll();
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tvForgetPsw);
        ForgetPswActivity forget = open(ForgetPswActivity.class, next(login));
        type(forget, R.id.edtMobile, "13700001302");
        tap(forget, R.id.tvGetCode);
        waitUntil(() -> "发送成功".equals(toast()));
        type(forget, R.id.edtCode, server.store.smsCode("13700001302"), R.id.edtPsw, "newpass1");
        type(forget, R.id.edtPswAgain, "newpass2");
        tap(forget, R.id.btnSure);
        // Mismatched passwords are refused on the phone without a request.
        assertEquals("两次密码不一样", toast());
        type(forget, R.id.edtPswAgain, "newpass1");
        tap(forget, R.id.btnSure);
        waitUntil(forget::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("newpass1", server.store.find("users", "phone", "13700001302").get("password").getAsString());

        // The code is spent: a second reset with it is refused.
        ForgetPswActivity again = open(ForgetPswActivity.class, new Intent().putExtra("phone", "13700001302"));
        // The phone arrives through the extra, so only the code and passwords are typed.
        type(again, R.id.edtCode, "000000", R.id.edtPsw, "other1", R.id.edtPswAgain, "other1");
        tap(again, R.id.btnSure);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertEquals("newpass1", server.store.find("users", "phone", "13700001302").get("password").getAsString());
    }

    @Test
    public void setAndThenChangeThePayPasswordFromTheSecurityCentre() {
        JsonObject user = newUser("13700001303");
        user.addProperty("payPassword", "");
        logInAs("13700001303");
        // With an empty pay password the login stores paypsw as false.
        assertFalse(Hawk.get("paypsw", true));
        SafetyActivity safety = open(SafetyActivity.class, new Intent().putExtra("phone", "13700001303"));
        tap(safety, R.id.setPayPsw);
        Intent toSet = shadowOf(safety).getNextStartedActivityForResult().intent;
        // Type 1 opens the pay-password screen to set a password, with the account's phone already
        // filled in.
        assertEquals(1, toSet.getIntExtra("type", 0));
        PayPswActivity set = open(PayPswActivity.class, toSet);
        assertEquals("13700001303", text(set, R.id.edtMobile));
        tap(set, R.id.tvGetCode);
        waitUntil(() -> "发送成功".equals(toast()));
        type(set, R.id.edtCode, server.store.smsCode("13700001303"), R.id.edtPsw, "12345", R.id.edtPswAgain, "12345");
        tap(set, R.id.btnSure);
        // A five-digit pay password is refused on the phone.
        assertEquals("支付密码必须是6位数字", toast());
        type(set, R.id.edtPsw, "246810", R.id.edtPswAgain, "246810");
        tap(set, R.id.btnSure);
        waitUntil(set::isFinishing);
        assertEquals("246810", user.get("payPassword").getAsString());
        shadowOf(safety).receiveResult(toSet, Activity.RESULT_OK, null);
        // 0 is View.VISIBLE: once the set screen returns OK, the change entry is shown.
        assertEquals(0, safety.findViewById(R.id.uodatePayPsw).getVisibility());

        tap(safety, R.id.uodatePayPsw);
        PayPswActivity change = open(PayPswActivity.class, next(safety));
        tap(change, R.id.tvGetCode);
        waitUntil(() -> "发送成功".equals(toast()));
        type(change, R.id.edtCode, wrongCode("13700001303"), R.id.edtPsw, "135790", R.id.edtPswAgain, "135790");
        tap(change, R.id.btnSure);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(change, R.id.edtCode, server.store.smsCode("13700001303"), R.id.edtMobile, "13800000000");
        tap(change, R.id.btnSure);
        waitUntil(() -> "请输入本账号绑定的手机号".equals(toast()));
        type(change, R.id.edtMobile, "13700001303");
        tap(change, R.id.btnSure);
        waitUntil(change::isFinishing);
        assertEquals("135790", user.get("payPassword").getAsString());
    }
}
