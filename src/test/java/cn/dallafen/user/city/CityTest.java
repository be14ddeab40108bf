/*
 * Tests how the app places the user in a city and how the city changes. Before each test the city
 * service is started and its region lists are awaited. After each test, open screens are closed,
 * the LocationUtils instance is cleared, and CommonParam's static city fields are put back to 合肥市
 * and 340100, since statics outlive a test. locateDeviceIn() feeds a GPS fix that carries the city
 * name, homeIn() opens home and waits for that city, and started() drains started intents to find
 * one of a given class. Picker results reach home through receiveResult.
 */
package cn.dallafen.user.city;

import static cn.dallafen.user.web.WebSteps.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.home.CityChangeActivity;
import cn.dallafen.user.bean.jsonbean.AppBean;
import cn.dallafen.user.service.CityService;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.LocationUtils;
import cn.dallafen.user.web.WebSteps;

import com.garvorio.SortCityActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The city: located at start with its settings, an unserved one, switching, and the region data. */
public class CityTest extends AppTest {

    @Before
    public void regionDataReadyAsTheSplashLeftIt() {
        Hawk.deleteAll();
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, CityService.class));
        waitUntil(() -> !CityService.options1Items.isEmpty());
    }

    @After
    public void backToHefei() throws Exception {
        WebSteps.closeAll();
        restartLocation();
        CommonParam.city = "合肥市";
        CommonParam.cityId = 340100;
        CommonParam.cityIds = 340100;
    }

    /** LocationUtils keeps the device of the test that first used it: it is started afresh on the next one's. */
    private static void restartLocation() throws Exception {
        // setAccessible lets the test null the static field whatever its access modifier.
        java.lang.reflect.Field instance = LocationUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The phone's GPS puts the device in the city. */
    static void locateDeviceIn(String city) throws Exception {
        restartLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        // The coordinates are the same for every city; only the city extra below differs between
        // calls.
        loc.setLatitude(31.8);
        loc.setLongitude(117.5);
        loc.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("city", city);
        loc.setExtras(extras);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(loc);
    }

    private static HomeActivity homeIn(String city) {
        // TAGS is cleared first, so the wait below cannot pass on a value left by an earlier step.
        CommonParam.TAGS = false;
        HomeActivity home = launch(HomeActivity.class, new Intent());
        waitUntil(() -> CommonParam.TAGS && label(home).equals(city));
        return home;
    }

    private static String label(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_location)).getText().toString();
    }

    private static Intent started(Activity a, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            // Every pending intent is drained on each check; when several match the class, the
            // last one is kept.
            while ((i = next(a)) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theLocatedCityIsShownAndItsSettingsLoaded() throws Exception {
        // min_amount is zeroed, so reaching 200 shows that the city's settings were loaded.
        CommonParam.min_amount = 0;
        locateDeviceIn("合肥市");
        homeIn("合肥市");
        assertEquals(340100, CommonParam.cityId);
        waitUntil(() -> CommonParam.min_amount == 200);
        assertEquals(10, CommonParam.min_freight, 0);
        assertEquals(20, CommonParam.emerg, 0);
    }

    @Test
    public void anUnservedCityShowsItsPageAndFallsBackToHefei() throws Exception {
        locateDeviceIn("芜湖市");
        // The label keeps the located name until the not-open page answers; the city is 合肥's.
        HomeActivity home = homeIn("芜湖市");
        // The city falls back to 合肥市 and 340100, while the toast says the chosen city is not open.
        assertEquals("合肥市", CommonParam.city);
        assertEquals("选择的城市暂未开通！", ShadowToast.getTextOfLatestToast());
        assertEquals(340100, CommonParam.cityId);
        Intent notOpen = started(home, WebActivity.class);
        assertEquals(31, notOpen.getIntExtra("type", 0));
        WebActivity page = launch(WebActivity.class, notOpen);
        assertTrue(WebSteps.page(page).contains("您所在的城市暂未开通"));
        ((WebActivity.AndroidInterface) shadowOf(WebSteps.web(page)).getJavascriptInterface("android")).goToIndex();
        assertEquals(HomeActivity.class.getName(), next(page).getComponent().getClassName());
        // Handing the web screen's OK result to home turns the label to 合肥市.
        shadowOf(home).receiveResult(notOpen, Activity.RESULT_OK, new Intent());
        assertEquals("合肥市", label(home));
    }

    @Test
    public void theAreaButtonOpensThePickerWhoseCityTheHomeTabSwitchesTo() throws Exception {
        locateDeviceIn("合肥市");
        HomeActivity home = homeIn("合肥市");
        home.findViewById(R.id.tvArea).performClick();
        Intent pick = started(home, SortCityActivity.class);
        SortCityActivity picker = launch(SortCityActivity.class, pick);
        ((EditText) picker.findViewById(R.id.et_search)).setText("nan");
        ListView list = picker.findViewById(R.id.country_lvcountry);
        int first = list.getHeaderViewsCount();
        // Data rows follow the header views, so the first one sits at the header count.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        assertTrue(picker.isFinishing());
        assertEquals("南京市", shadowOf(picker).getResultIntent().getStringExtra("selected"));
        // The picker's result code and intent are given to home as if the picker had returned.
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> CommonParam.cityId == 320100);
        assertEquals("南京市", label(home));
        // Home's flash-sale tiles are Nanjing's: its one sale, which the tile opens.
        waitUntil(() -> home.findViewById(R.id.iv_qiang_2).getVisibility() == View.GONE);
        home.findViewById(R.id.iv_qiang_1).performClick();
        assertEquals(4, started(home, GoodDetailActivity.class).getIntExtra("id", 0));

        // A hot city not yet served: its page shows and 合肥 stays the city.
        home.findViewById(R.id.tvArea).performClick();
        pick = started(home, SortCityActivity.class);
        picker = launch(SortCityActivity.class, pick);
        GridView hot = picker.findViewById(R.id.gv_hot_city);
        // The four hot cities show whole, in two rows of three.
        View page = picker.getWindow().getDecorView();
        // Measuring and laying out the whole page at 1080 by 1920 makes the grid create its child
        // views.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertEquals(4, hot.getChildCount());
        // The position comes from the list the picker was started with, so the click hits 北京市
        // whatever the order.
        int beijing = new ArrayList<>(pick.getStringArrayListExtra("hotCityList")).indexOf("北京市");
        hot.performItemClick(hot.getAdapter().getView(beijing, null, hot), beijing, beijing);
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A city that is not open again opens the type 31 web page, and cityId stays 340100.
        assertEquals(31, started(home, WebActivity.class).getIntExtra("type", 0));
        assertEquals(340100, CommonParam.cityId);
    }

    @Test
    public void theCitySwitchScreenListsTheOpenCitiesAndSwitchesToTheTappedOne() throws Exception {
        locateDeviceIn("合肥市");
        HomeActivity home = homeIn("合肥市");
        // The open cities are read from the store's cities list through Gson and handed to the
        // switch screen with type 2.
        ArrayList<AppBean.City> cities = new Gson().fromJson(server.store.list("cities"), new TypeToken<ArrayList<AppBean.City>>() {
        }.getType());
        CityChangeActivity change = launch(CityChangeActivity.class, new Intent().putExtra("cityList", cities).putExtra("type", 2));
        RecyclerView open = change.findViewById(R.id.rv_kaitonglist);
        // AT_MOST 4000 gives the list room to lay out every row, not just one screen's worth.
        open.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        open.layout(0, 0, 1080, open.getMeasuredHeight());
        View nanjing = null;
        for (int i = 0; i < open.getChildCount(); i++) {
            // The last row showing 南京市 is kept; clicking it closes the screen and switches home to
            // 320100.
            if (shows(open.getChildAt(i), "南京市")) {
                nanjing = open.getChildAt(i);
            }
        }
        nanjing.performClick();
        assertTrue(change.isFinishing());
        waitUntil(() -> CommonParam.cityId == 320100);
        assertEquals("南京市", label(home));
    }

    @Test
    public void theRegionDataFindsAreaIdsByName() {
        assertTrue(CityService.options1Items.size() > 10);
        // Lookups work at district, city and province level, and an unknown name gives 0 rather
        // than null.
        assertEquals(Integer.valueOf(340104), CityService.getAresId("蜀山区"));
        assertEquals(Integer.valueOf(340200), CityService.getAresId("芜湖市"));
        assertEquals(Integer.valueOf(340000), CityService.getAresId("安徽省"));
        assertEquals(Integer.valueOf(0), CityService.getAresId("不存在市"));
    }
}
