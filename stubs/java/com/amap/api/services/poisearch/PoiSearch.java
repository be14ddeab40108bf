// Stand-in for AMap search's PoiSearch (com.amap.api.services.poisearch). The POI search is a
// remote service: this one answers from the local list in core.Places. A place matches when the
// keyword (empty matches all) is in its name or its district + street address; with a bound,
// places within the radius are sorted by distance; otherwise the places of the query's city
// (all cities when it has none, as AMap without city limit), name matches first. The category
// is not used (the list has none). Results are paged; the listener is called on the main thread
// with 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private PoiResult search() {
        final String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : Places.all()) {
            if (item.getTitle().contains(keyword) || (item.getAdName() + item.getSnippet()).contains(keyword)) {
                found.add(item);
            }
        }
        if (bound != null) {
            List<PoiItem> near = new ArrayList<>();
            for (PoiItem item : found) {
                int metres = (int) Math.round(Places.distance(bound.getCenter(), item.getLatLonPoint()));
                if (metres <= bound.getRange()) {
                    item.setDistance(metres);
                    near.add(item);
                }
            }
            Collections.sort(near, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
            found = near;
        } else {
            if (!TextUtils.isEmpty(query.getCity())) {
                List<PoiItem> inCity = new ArrayList<>();
                for (PoiItem item : found) {
                    if (Places.inCity(item, query.getCity())) {
                        inCity.add(item);
                    }
                }
                if (!inCity.isEmpty()) {
                    found = inCity;
                }
            }
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Boolean.compare(!a.getTitle().contains(keyword), !b.getTitle().contains(keyword));
                }
            });
        }
        int size = Math.max(query.getPageSize(), 1);
        int from = Math.min((Math.max(query.getPageNum(), 1) - 1) * size, found.size());
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + size, found.size())));
        return new PoiResult(page);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages start at 1; 0 also means the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
