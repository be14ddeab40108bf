// Stand-in for AMap search's GeocodeSearch (com.amap.api.services.geocoder). Geocoding is a
// remote service: this one answers from the local list in core.Places, within the query's city.
// Each place scores by what of it the address names: its name 8, its whole street address 6,
// its road 4, its district 2, its city 1. The best place gives the point when its name or road
// is named; when only its district (or city) is, the centre of that district's (city's) places
// does; when nothing is, the list is empty. The listener is called on the main thread with
// 1000 (success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(geocode(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private List<GeocodeAddress> geocode(GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        String text = query.getLocationName() == null ? "" : query.getLocationName().replace(" ", "");
        List<PoiItem> places = new ArrayList<>();
        for (PoiItem item : Places.all()) {
            if (TextUtils.isEmpty(query.getCity()) || Places.inCity(item, query.getCity())) {
                places.add(item);
            }
        }
        PoiItem best = null;
        int bestScore = 0;
        for (PoiItem item : places) {
            int score = score(item, text);
            if (score > bestScore) {
                best = item;
                bestScore = score;
            }
        }
        if (best == null) {
            return addresses;
        }
        if (text.contains(best.getTitle()) || text.contains(road(best.getSnippet()))) {
            addresses.add(new GeocodeAddress(best.getLatLonPoint()));
        } else {
            boolean district = text.contains(best.getAdName());
            double lat = 0;
            double lon = 0;
            int n = 0;
            for (PoiItem item : places) {
                if (district ? item.getAdCode().equals(best.getAdCode()) : item.getCityCode().equals(best.getCityCode())) {
                    lat += item.getLatLonPoint().getLatitude();
                    lon += item.getLatLonPoint().getLongitude();
                    n++;
                }
            }
            addresses.add(new GeocodeAddress(new LatLonPoint(lat / n, lon / n)));
        }
        return addresses;
    }

    private static int score(PoiItem item, String text) {
        int score = 0;
        if (text.contains(item.getTitle())) {
            score += 8;
        }
        if (text.contains(item.getSnippet())) {
            score += 6;
        }
        if (text.contains(road(item.getSnippet()))) {
            score += 4;
        }
        if (text.contains(item.getAdName())) {
            score += 2;
        }
        if (text.contains(item.getCityName().replace("市", ""))) {
            score += 1;
        }
        return score;
    }

    /** The road a street address starts with, e.g. 长江西路 of 长江西路130号. */
    private static String road(String snippet) {
        for (int i = 0; i < snippet.length(); i++) {
            char c = snippet.charAt(i);
            if (c == '路' || c == '街' || c == '道') {
                return snippet.substring(0, i + 1);
            }
        }
        return snippet;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
