/*
 * Drives the address screens through Robolectric against the server store, which WalletSteps
 * refills from the data file before each test. Each test waits for CityService to load the region
 * lists, opens MyAddressActivity and waits for a known row. It then taps views and checks both the
 * toasts and the rows stored on the server. A map place is picked by opening
 * LocationSelectActivity from the Intent the form sent and handing its result back with
 * receiveResult, because the two activities are not connected here.
 */
package cn.dallafen.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.AddresseEditActivity;
import cn.dallafen.user.activity.self.LocationSelectActivity;
import cn.dallafen.user.activity.self.MyAddressActivity;
import cn.dallafen.user.bean.jsonbean.AddressBean;
import cn.dallafen.user.service.CityService;

import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Addresses: the list (delete, default, pick), adding and editing one, and the map place picker. */
public class AddressTest extends WalletSteps {

    @Before
    public void regionsLoaded() {
        // The region pickers read CityService's static lists, so the service is started and the
        // test waits until the first list fills. The wheel indexes used by pick below depend on
        // that data.
        Robolectric.buildService(CityService.class).create().startCommand(0, 1);
        waitUntil(() -> !CityService.options1Items.isEmpty());
    }

    /**
     * The list loads asynchronously, so opening alone is not enough: this blocks until the given
     * text appears in a laid-out row.
     */
    private MyAddressActivity openList(Intent intent, String shown) {
        MyAddressActivity a = open(MyAddressActivity.class, intent);
        waitForRow(a.findViewById(R.id.rv_list), shown);
        return a;
    }

    @Test
    public void manageAddresses() {
        JsonObject mine = insert("addresses", "{realname:'王五',phone:'13912345678',addr:'安徽省/合肥市/包河区/罍街',areaId:340111,addrDetail:'2栋',isDefault:false}");
        MyAddressActivity a = openList(new Intent(), "王五");
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertTrue(shows(list, "张师傅"));

        // Row 1 is the inserted address and row 0 the data file's one. Ticking its box makes it
        // the default on the server, and the former default, id 1, loses the flag.
        tap(row(list, 1).findViewById(R.id.cbAddress));
        waitUntil(() -> "设置成功".equals(toast()));
        assertTrue(mine.get("isDefault").getAsBoolean());
        assertFalse(server.store.find("addresses", "id", 1).get("isDefault").getAsBoolean());

        tap(row(list, 1).findViewById(R.id.tvDelete));
        // Deleting asks in a dialog; the row leaves the store only after its sure button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        waitUntil(() -> "删除成功".equals(toast()));
        assertNull(server.store.find("addresses", "id", mine.get("id").getAsInt()));
        assertFalse(shows(list, "王五"));

        // An order (or photo order) opens the list with type 1 to pick its address.
        MyAddressActivity pick = openList(new Intent().putExtra("type", 1), "张师傅");
        // In pick mode (type 1) tapping a row finishes the screen with RESULT_OK and the chosen
        // AddressBean under "address".
        row(pick.findViewById(R.id.rv_list), 0).performClick();
        waitUntil(pick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(1, ((AddressBean) shadowOf(pick).getResultIntent().getSerializableExtra("address")).getId());
    }

    @Test
    public void addAnAddress() {
        MyAddressActivity a = openList(new Intent(), "张师傅");
        click(a, R.id.tvAdd);
        type(a, R.id.edtName, "王五");
        type(a, R.id.edtMobile, "13912345678");
        View form = a.findViewById(R.id.scroview); // the list's rows have a tvAddress too
        tap(form.findViewById(R.id.tvAddress));
        pick(11, 0, 2); // 安徽省 / 合肥市 / 蜀山区
        assertEquals("安徽省/合肥市/蜀山区/", ((TextView) form.findViewById(R.id.tvAddress)).getText().toString());

        click(a, R.id.tvStreet);
        // The Intent is peeked before follow consumes it, so the same Intent can be handed back to
        // receiveResult with the map's result.
        Intent toMap = shadowOf(a).peekNextStartedActivityForResult().intent;
        LocationSelectActivity map = follow(a, LocationSelectActivity.class);
        // The form passes the city from the picked region, so the map searches there.
        assertEquals("合肥市", toMap.getStringExtra("cityName"));
        type(map, R.id.edtSearch, "天鹅湖");
        ListView places = map.findViewById(R.id.locatoinListView);
        waitUntil(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        assertTrue(map.isFinishing());
        shadowOf(a).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("天鹅湖", ((TextView) a.findViewById(R.id.tvStreet)).getText().toString());

        type(a, R.id.edtAddsDetail, "3栋201");
        click(a, R.id.btnSave);
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(a.isFinishing());
        JsonObject saved = server.store.find("addresses", "realname", "王五");
        // The stored addr joins the region text and the street with "/". areaId is the code of the
        // picked district, and lat comes from the chosen place.
        assertEquals("安徽省/合肥市/蜀山区/天鹅湖", saved.get("addr").getAsString());
        assertEquals(340104, saved.get("areaId").getAsInt());
        assertEquals("3栋201", saved.get("addrDetail").getAsString());
        assertEquals(31.8180, saved.get("lat").getAsDouble(), 1e-4);
    }

    @Test
    public void editAnAddress() {
        JsonObject mine = insert("addresses", "{realname:'王五',phone:'13912345678',addr:'安徽省/合肥市/包河区/罍街',areaId:340111,addrDetail:'2栋',isDefault:false}");
        MyAddressActivity a = openList(new Intent(), "王五");
        tap(row(a.findViewById(R.id.rv_list), 1).findViewById(R.id.tvEdit));
        AddresseEditActivity edit = follow(a, AddresseEditActivity.class);
        // When editing, tvAddress shows the first three parts of addr with a trailing slash and
        // tvStreet the fourth part.
        assertEquals("安徽省/合肥市/包河区/", text(edit, R.id.tvAddress));
        assertEquals("罍街", text(edit, R.id.tvStreet));

        type(edit, R.id.edtName, "王五五");
        click(edit, R.id.tvAddress);
        pick(11, 0, 2);
        click(edit, R.id.tvStreet);
        // Tapping the street only starts the map, and next consumes that Intent without opening
        // it. The street therefore stays as it was, which the saved addr below confirms.
        assertEquals("合肥市", next(edit).getStringExtra("cityName"));
        click(edit, R.id.btnSave);
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(edit.isFinishing());
        // The row object returned by insert is checked, so the save changed that stored row in
        // place.
        assertEquals("王五五", mine.get("realname").getAsString());
        assertEquals("安徽省/合肥市/蜀山区/罍街", mine.get("addr").getAsString());
        assertEquals(340104, mine.get("areaId").getAsInt());
        waitForRow(a.findViewById(R.id.rv_list), "王五五"); // the list reloads (event 6)
    }

    @Test
    public void pickAPlaceNearbyOrByKeyword() {
        LocationSelectActivity map = open(LocationSelectActivity.class, new Intent().putExtra("cityName", "合肥市"));
        ListView places = map.findViewById(R.id.locatoinListView);
        mapFix(map.findViewById(R.id.mapview), 31.8206, 117.2272); // the first fix: places within 1500 m
        waitUntil(() -> places.getAdapter().getCount() == 3);
        assertEquals("合肥市政府", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
        assertEquals("天鹅湖", ((PoiItem) places.getAdapter().getItem(1)).getTitle());

        type(map, R.id.edtSearch, "大学");
        waitUntil(() -> places.getAdapter().getCount() == 3 && ((PoiItem) places.getAdapter().getItem(0)).getTitle().endsWith("大学"));
        // While keyword results show, the map panel is hidden. Cancelling brings the panel back,
        // and the list still holds the keyword hits, so position 2 picks one of them.
        assertEquals(View.GONE, map.findViewById(R.id.mapLay).getVisibility());
        click(map, R.id.layoutCancel);
        assertEquals(View.VISIBLE, map.findViewById(R.id.mapLay).getVisibility());
        places.performItemClick(null, 2, 2);
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals("合肥工业大学", picked.getStringExtra("addressName"));
        // The result carries the place name under "addressName" and the coordinates under
        // "Latitude" and the matching extras.
        assertEquals(31.8461, picked.getDoubleExtra("Latitude", 0), 1e-4);
        assertTrue(map.isFinishing());
    }

    @Test
    public void theFormsCheckWhatIsTypedAndTheServerRefusesAnUnservedCity() {
        MyAddressActivity a = openList(new Intent(), "张师傅");
        View form = a.findViewById(R.id.scroview);
        click(a, R.id.tvAdd);
        // Each step fills name and phone and expects the toast of the first failing check. The
        // checks therefore run in this order: name, phone present, phone format, region.
        String[][] steps = {{"", "", "填写收货人"}, {"王五", "", "填写手机号"}, {"王五", "123", "手机号不合法"}, {"王五", "13912345678", "选择省市区"}};
        for (String[] step : steps) {
            type(a, R.id.edtName, step[0]);
            type(a, R.id.edtMobile, step[1]);
            click(a, R.id.btnSave);
            assertEquals(step[2], toast());
        }
        // The street cannot be chosen before a region: a toast is shown and no activity is
        // started.
        tap(form.findViewById(R.id.tvStreet));
        assertEquals("选择省市区", toast());
        assertNull(next(a));
        tap(form.findViewById(R.id.tvAddress));
        pick(11, 1, 0); // 安徽省 / 芜湖市 / 镜湖区
        click(a, R.id.btnSave);
        // With a region but no street the save is refused, and the store still holds only the data
        // file's one address.
        assertEquals("选择地址", toast());
        assertEquals(1, server.store.list("addresses").size());

        // 芜湖 is not served: picking such an address for an order is refused and the list stays open.
        insert("addresses", "{realname:'赵六',phone:'13912345678',addr:'安徽省/芜湖市/镜湖区/中山路',areaId:340202,addrDetail:'1号',isDefault:false}");
        MyAddressActivity pick = openList(new Intent().putExtra("type", 1), "赵六");
        // Picking the inserted address, at row 1, is refused for its district with a toast, and
        // the screen stays open.
        tap(row(pick.findViewById(R.id.rv_list), 1));
        waitUntil(() -> "该地址不在配送范围内".equals(toast()));
        assertFalse(pick.isFinishing());
    }

    /**
     * Reads a TextView's text as a String; the edit test uses it to check the prefilled form.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
