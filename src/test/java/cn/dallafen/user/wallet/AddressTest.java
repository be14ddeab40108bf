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
import cn.dallafen.user.activity.self.LocationSelectActivity;
import cn.dallafen.user.activity.self.MyAddressActivity;
import cn.dallafen.user.bean.jsonbean.AddressBean;
import cn.dallafen.user.service.CityService;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Addresses: the list (delete, default, pick), adding and editing one, and the map place picker. */
public class AddressTest extends WalletJobs {

    @Before
    public void regionsLoaded() {
        Robolectric.buildService(CityService.class).create().startCommand(0, 1);
        waitUntil(() -> !CityService.options1Items.isEmpty());
    }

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

        tap(row(list, 1).findViewById(R.id.cbAddress));
        waitUntil(() -> "设置成功".equals(toast()));
        assertTrue(mine.get("isDefault").getAsBoolean());
        assertFalse(server.store.find("addresses", "id", 1).get("isDefault").getAsBoolean());

        tap(row(list, 1).findViewById(R.id.tvDelete));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        waitUntil(() -> "删除成功".equals(toast()));
        assertNull(server.store.find("addresses", "id", mine.get("id").getAsInt()));
        assertFalse(shows(list, "王五"));

        // An order (or photo order) opens the list with type 1 to pick its address.
        MyAddressActivity pick = openList(new Intent().putExtra("type", 1), "张师傅");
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
        Intent toMap = shadowOf(a).peekNextStartedActivityForResult().intent;
        LocationSelectActivity map = follow(a, LocationSelectActivity.class);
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
        waitUntil(a::isFinishing);
        assertEquals("保存成功", toast());
        JsonObject saved = server.store.find("addresses", "realname", "王五");
        assertEquals("安徽省/合肥市/蜀山区/天鹅湖", saved.get("addr").getAsString());
        assertEquals(340104, saved.get("areaId").getAsInt());
        assertEquals("3栋201", saved.get("addrDetail").getAsString());
        assertEquals(31.8180, saved.get("lat").getAsDouble(), 1e-4);
    }

    @Test
    public void pickAPlaceNearby() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        try { System.out.println("PROBE " + org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("location_map_gps_locked.png").available()
          + " " + com.amap.api.maps.model.BitmapDescriptorFactory.fromAsset("location_map_gps_locked.png")
          + " " + android.graphics.BitmapFactory.decodeStream(org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("location_map_gps_locked.png"))); } catch (Exception e) { e.printStackTrace(); }
        LocationSelectActivity map = open(LocationSelectActivity.class, new Intent().putExtra("cityName", "合肥市"));
        ListView places = map.findViewById(R.id.locatoinListView);
        try { System.out.println("PROBE2 " + com.amap.api.maps.model.BitmapDescriptorFactory.fromAsset("location_map_gps_locked.png"));
          System.out.println("PROBE3 " + com.amap.api.mapcore.util.fc.a(map).open("location_map_gps_locked.png"));
        } catch (Throwable e) { e.printStackTrace(System.out); }
        settle(500);
        giveDeviceLocation();
        settle(3000);
        mapFix(map.findViewById(R.id.mapview), 31.8206, 117.2272);
        settle(500);
        System.out.println("NEARBY " + places.getAdapter().getCount());
    }
}
