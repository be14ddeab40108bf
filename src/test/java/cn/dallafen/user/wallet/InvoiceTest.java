/*
 * Drives the invoice hub and the screens it opens. This class extends AppTest directly rather than
 * WalletSteps, so that class's setup does not run. Instead it clears Hawk before each test,
 * because invoice titles and the invoice e-mail are kept there. Each test taps one of the hub's
 * layouts and opens the started Intent with follow, statically imported from WalletSteps.
 */
package cn.dallafen.user.wallet;

import static cn.dallafen.user.wallet.WalletSteps.click;
import static cn.dallafen.user.wallet.WalletSteps.follow;
import static cn.dallafen.user.wallet.WalletSteps.row;
import static cn.dallafen.user.wallet.WalletSteps.toast;
import static cn.dallafen.user.wallet.WalletSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.AskingInvoiceActivity;
import cn.dallafen.user.activity.self.InvoiceInfoManagerActivity;
import cn.dallafen.user.activity.self.InvoiceListActivity;
import cn.dallafen.user.activity.self.InvoiceManagerActivity;
import cn.dallafen.user.activity.self.MyAddressActivity;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/** The invoice hub ([Me] 发票管理): request an invoice, my invoices, invoice titles, addresses. */
public class InvoiceTest extends AppTest {

    /**
     * Opened fresh for each test; the Intents it starts are consumed in order by follow.
     */
    private InvoiceManagerActivity hub;

    @Before
    public void openHub() {
        Hawk.deleteAll();
        hub = open(InvoiceManagerActivity.class, new Intent());
    }

    @Test
    public void theHubOpensItsFourScreens() {
        click(hub, R.id.layoutAddressMan);
        follow(hub, MyAddressActivity.class);
        click(hub, R.id.layoutInvoiceMan);
        InvoiceListActivity list = follow(hub, InvoiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // onRefresh is called directly, as a pull-down would call it. The main looper is then
        // advanced one second so that posted or delayed loading runs; afterwards the adapter holds
        // 20 rows.
        list.onRefresh(); // pulled down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(20, ((com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter()).getData().size());
        assertTrue(shows(row(rows, 1), "name"));
    }

    @Test
    public void keepTitlesAndRequestAnInvoice() {
        click(hub, R.id.layoutInvoiceInfoMan);
        InvoiceInfoManagerActivity titles = follow(hub, InvoiceInfoManagerActivity.class);
        click(titles, R.id.btn_add_title);
        assertEquals("请输入发票抬头", toast());
        // Adds two titles and then repeats the second one. The duplicate is refused, so the list
        // keeps two.
        for (String t : new String[]{"合肥安居装饰有限公司", "张师傅", "张师傅"}) {
            type(titles, R.id.edt_invoice_title, t);
            click(titles, R.id.btn_add_title);
        }
        assertEquals("该抬头已存在", toast());
        ListView list = titles.findViewById(R.id.lv_invoice_title);
        assertEquals(2, list.getAdapter().getCount());

        click(hub, R.id.layoutAskInvoice);
        AskingInvoiceActivity ask = follow(hub, AskingInvoiceActivity.class);
        // The request screen shows the title stored first among its fields.
        assertTrue(shows(ask.findViewById(android.R.id.content), "合肥安居装饰有限公司"));
        type(ask, R.id.edt_ask_email, "zhang@");
        click(ask, R.id.btn_ask_submit);
        assertEquals("请填写正确的邮箱", toast());
        // Submitting with a new title also stores that title, which makes three in Hawk.
        type(ask, R.id.edt_ask_title, "合肥新居建材");
        type(ask, R.id.edt_ask_email, "zhang@example.com");
        click(ask, R.id.btn_ask_submit);
        assertEquals("已保存开票信息", toast());
        assertTrue(ask.isFinishing());
        assertEquals(3, Hawk.<java.util.List<String>>get("invoiceTitles").size()); // kept with the titles
        assertEquals("zhang@example.com", Hawk.get("invoiceEmail"));

        // Asked again with another title: reopened, the screen fills in that title with its e-mail.
        click(hub, R.id.layoutAskInvoice);
        ask = follow(hub, AskingInvoiceActivity.class);
        type(ask, R.id.edt_ask_title, "张师傅");
        type(ask, R.id.edt_ask_email, "li@example.com");
        click(ask, R.id.btn_ask_submit);
        click(hub, R.id.layoutAskInvoice);
        ask = follow(hub, AskingInvoiceActivity.class);
        // Reopened after the second request, the screen fills in the last used title together with
        // the e-mail saved with it.
        assertEquals("张师傅", ((TextView) ask.findViewById(R.id.edt_ask_title)).getText().toString());
        assertEquals("li@example.com", ((TextView) ask.findViewById(R.id.edt_ask_email)).getText().toString());
    }
}
