package cn.dallafen.user.community;

import android.content.Intent;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.MySendActivity;

import org.junit.Test;

public class J16ScratchTest extends CommunitySteps {
    public static class Probe extends MySendActivity {
        @Override
        public void finish() {
            new Throwable("J16 FINISH").printStackTrace(System.out);
            super.finish();
        }
    }
    @Test
    public void scratch() {
        logInAs(newUser());
        Probe send = open(Probe.class, new Intent());
        type(send, R.id.edtTitle, "招木工");
        type(send, R.id.edtContact, "李工");
        type(send, R.id.edtMobile, "12345");
        type(send, R.id.edtNumber, "1");
        type(send, R.id.edtAddsDetail, "长江西路130号");
        tap(send, R.id.btnSubmit);
        System.out.println("J16 t1 " + toast());
        type(send, R.id.edtDesc, "做柜子");
        tap(send, R.id.btnSubmit);
        waitUntil(() -> "请输入正确的手机号".equals(toast()));
        type(send, R.id.edtMobile, "13912345678");
        tap(send, R.id.btnSubmit);
        waitUntil(() -> "请选择工种".equals(toast()));
        System.out.println("J16 finishing=" + send.isFinishing() + " toast=" + toast());
    }
}
