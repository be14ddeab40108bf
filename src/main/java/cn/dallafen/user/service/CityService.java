/*
 * Loads the bundled province, city and district tree from region.json on a background thread and
 * flattens it into three parallel static lists for cascading pickers, where index i in the first
 * list lines up with index i in the other two. A start request launches the load only when nothing
 * is loaded and no load is running, and the service stops itself once the load ends. getAresId
 * searches the same lists by name.
 */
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
 * Loads the province/city/district list shipped with the app (assets/region.json) on a worker
 * thread, for the address pickers: options1Items are the provinces, options2Items.get(i) the
 * cities of province i, options3Items.get(i).get(j) the districts of its city j.
 */
public class CityService extends Service {

    private static final String TAG = "CityService";
    private static final String REGION_FILE = "region.json";

    public static volatile List<Region> options1Items = new ArrayList<>();
    public static volatile List<List<Region>> options2Items = new ArrayList<>();
    public static volatile List<List<List<Region>>> options3Items = new ArrayList<>();

    /**
     * Guarded by the CityService.class lock, and true only while a load thread is running.
     */
    private static boolean loading;

    /**
     * A province, city or district: its name, its area id, and the regions under it.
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

        /** The picker shows this. */
        @Override
        public String toString() {
            return name;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        synchronized (CityService.class) {
            // A repeated start while loading, or after loading, just stops this start request.
            if (loading || !options1Items.isEmpty()) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }
            // Set inside the lock so that two close start requests cannot both begin a load.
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
        // The file is read as UTF-8 so the Chinese names decode, and try-with-resources closes the
        // stream.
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
            // getChildren gives an empty list for a region without children, so province i still
            // gets entry i in cities and districts.
            cities.add(province.getChildren());
            List<List<Region>> provinceDistricts = new ArrayList<>();
            for (Region city : province.getChildren()) {
                provinceDistricts.add(city.getChildren());
            }
            districts.add(provinceDistricts);
        }
        // The provinces list is published last; since the fields are volatile, a reader that sees
        // provinces also sees their cities and districts.
        options2Items = cities;
        options3Items = districts;
        options1Items = provinces;
    }

    /**
     * The area id of a district (or, failing that, of a city or province) by its name; 0 when
     * the name is not in the list.
     */
    public static Integer getAresId(String name) {
        // Districts are searched before cities and cities before provinces, and the first match
        // wins, so a name shared by a district and a city returns the district's id.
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
        // 0 is also the result before the load has finished.
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
