package cn.dallafen.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 在子线程加载应用自带的省市区列表（assets/region.json）供地址选择器用：options1Items 为省，
 * options2Items.get(i) 为第 i 省的市，options3Items.get(i).get(j) 为其第 j 市的区。
 */
public class CityService extends Service {

    private static final String TAG = "CityService";
    private static final String REGION_FILE = "region.json";

    public static volatile List<Region> options1Items = new ArrayList<>();
    public static volatile List<List<Region>> options2Items = new ArrayList<>();
    public static volatile List<List<List<Region>>> options3Items = new ArrayList<>();

    private static boolean loading;

    /**
     * 省、市或区：名称、地区 id 和下级地区。
     */
    public static class Region {
        private String name;
        private int id;
        private List<Region> children;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public List<Region> getChildren() {
            return children == null ? new ArrayList<Region>() : children;
        }

        /** 选择器显示的文字。 */
        @Override
        public String toString() {
            return name;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        synchronized (CityService.class) {
            if (loading || !options1Items.isEmpty()) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }
            loading = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    load();
                } finally {
                    synchronized (CityService.class) {
                        loading = false;
                    }
                    stopSelf(startId);
                }
            }
        }, TAG).start();
        return START_NOT_STICKY;
    }

    private void load() {
        List<Region> provinces;
        try (Reader reader = new InputStreamReader(getAssets().open(REGION_FILE), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Region>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + REGION_FILE, e);
            return;
        }
        List<List<Region>> cities = new ArrayList<>();
        List<List<List<Region>>> districts = new ArrayList<>();
        for (Region province : provinces) {
            cities.add(province.getChildren());
            List<List<Region>> provinceDistricts = new ArrayList<>();
            for (Region city : province.getChildren()) {
                provinceDistricts.add(city.getChildren());
            }
            districts.add(provinceDistricts);
        }
        options2Items = cities;
        options3Items = districts;
        options1Items = provinces;
    }

    /**
     * 按名称查区（找不到时查市、省）的地区 id；名称不在列表中时为 0。
     */
    public static Integer getAresId(String name) {
        for (List<List<Region>> provinceDistricts : options3Items) {
            for (List<Region> cityDistricts : provinceDistricts) {
                for (Region district : cityDistricts) {
                    if (district.getName().equals(name)) {
                        return district.getId();
                    }
                }
            }
        }
        for (List<Region> provinceCities : options2Items) {
            for (Region city : provinceCities) {
                if (city.getName().equals(name)) {
                    return city.getId();
                }
            }
        }
        for (Region province : options1Items) {
            if (province.getName().equals(name)) {
                return province.getId();
            }
        }
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
