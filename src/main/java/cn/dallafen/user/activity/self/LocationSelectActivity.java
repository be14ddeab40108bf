/*
 * Lets the user pick a place from AMap search results and returns its coordinates and title to the
 * caller. onCreate reads the city extra, starts the MapView lifecycle and wires the list, search
 * box and map. The first location fix fills currentInfo and runs a 1500 m nearby POI search, and
 * each edit of the search box runs a keyword search in the same city code. Both searches end in
 * onPoiSearched, which refills the list behind MyAdpter. Tapping a row sets RESULT_OK with
 * Latitude, Longitude and addressName extras and finishes.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.CommonParam;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the listener for PoiSearch callbacks in searchPoi; only the POI callback changes
 * what the screen shows.
 */
public class LocationSelectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = LocationSelectActivity.class.getSimpleName();
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.layoutCancel)
    LinearLayout layoutCancel;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.locatoinListView)
    ListView locatoinListView;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.mapLay)
    LinearLayout mapLay;
    MyLocationStyle myLocationStyle;
    GeocodeSearch geocoderSearch;
    int id;
    //高德地图对象
    private AMap mAmap;
    //当前经纬度
    private double mCurrentLat;
    private double mCurrentLng;
    //poi搜索
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    String mobile = "";

    private String cityName = "";

    /**
     * 如果已经搜索过，不再进行搜索
     */
    boolean isPoiSearched = false;

    /**
     * 搜索需要用的定位区域信息
     */
    Map<String, String> currentInfo = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        mapview.onCreate(savedInstanceState);
        loadAMap();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_location_select;
    }

    /**
     * Cancel hides itself and shows the map again but leaves the typed text and the current list
     * as they are.
     */
    @OnClick({R.id.layoutCancel, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutCancel:
                layoutCancel.setVisibility(View.GONE);
                mapLay.setVisibility(View.VISIBLE);
                break;

            case R.id.imgBack:
                finish();
                break;
            default:
                break;
        }
    }

    int selectIndex = -1;

    private void getIntentData() {
        // Null when the caller did not pass the "cityName" extra.
        cityName = getIntent().getStringExtra("cityName");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    String name = "";

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
        GeocodeAddress geocodeAddress = geocodeAddressList.get(i);
        geocodeAddress.getLatLonPoint();
    }

    /**
     * Same instance for the whole screen: onPoiSearched clears and refills it, so positions in the
     * adapter and in the click handler always refer to the same items.
     */
    ArrayList<PoiItem> arrayList;

        MyAdpter adapter;

    /**
     * The list and adapter are created before the listeners because the click handler and
     * onPoiSearched both index into arrayList.
     */
    private void loadAMap() {
        arrayList = new ArrayList<>();
        adapter = new MyAdpter();
        locatoinListView.setAdapter(adapter);

        locatoinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes arrayList directly, which is valid because the
                // adapter reports arrayList.size() rows.
                PoiItem poiItem = arrayList.get(i);
                poiItem.getLatLonPoint();
                Intent intent = new Intent();
                // Latitude and Longitude are doubles from the POI's LatLonPoint, and addressName
                // is its title.
                intent.putExtra("Latitude", poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("Longitude", poiItem.getLatLonPoint().getLongitude());
                intent.putExtra("addressName", poiItem.getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The first keystroke hides the map so the result list takes its space.
                if (mapLay.getVisibility() == View.VISIBLE) {
                    mapLay.setVisibility(View.GONE);
                }
                // Every change, including deleting down to empty text, starts a new page-0 search
                // with no bound, so it covers the city code rather than the 1500 m circle; it also
                // sets isPoiSearched, which stops the location listener from searching.
                searchPoi(charSequence.toString(), 0, currentInfo.get("cityCode"), false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so cancel appears as soon as anything is typed or
                // deleted.
                layoutCancel.setVisibility(View.VISIBLE);
            }
        });

        initAMap();
    }

    /**
     * 初始化AMap对象
     */
    void initAMap() {
        // The map object is taken from the view only once and reused.
        if (mAmap == null) {
            mAmap = mapview.getMap();
        }

        // Once the map has loaded, location display is turned on and the camera zooms to one level
        // below the maximum.
        mAmap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {// 设置amap加载成功事件监听器
            @Override
            public void onMapLoaded() {// 设置当前地图显示为当前位置
                mAmap.setMyLocationEnabled(true);
                mAmap.animateCamera(CameraUpdateFactory.zoomTo(mAmap.getMaxZoomLevel() - 1));

            }
        });//设置定位蓝点的Style

        myLocationStyle = new MyLocationStyle();
        //初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(2000L);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.radiusFillColor(0xff70f3ff);        //设置圆形的填充颜色
        myLocationStyle.strokeColor(0xffe3f9fd);
        mAmap.setMyLocationStyle(myLocationStyle);

        mAmap.getUiSettings().setMyLocationButtonEnabled(true);
        mAmap.setMyLocationEnabled(true);
        //设置最大缩放级别
        mAmap.setMaxZoomLevel(mAmap.getMaxZoomLevel());

        // The camera starts at CommonParam's stored point with zoom 12, tilt 30 and bearing 0, and
        // the end marker is placed on the same point.
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(CommonParam.latitude, CommonParam.longitude), 12, 30, 0));
        mAmap.moveCamera(mCameraUpdate);
        mAmap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end))
                .position(new LatLng(CommonParam.latitude, CommonParam.longitude)));

        // Called for each location update, but only the first one does work, because the searchPoi
        // call at its end sets isPoiSearched.
        mAmap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (!isPoiSearched) {
                    Log.e(TAG, location.toString());
                    Log.e(TAG, location.getProvider());
                    Log.e(TAG, location.getLatitude() + ":" + location.getLongitude());
                    mCurrentLat = location.getLatitude();
                    mCurrentLng = location.getLongitude();
                    // The location text is split on "#" into key=value pieces: a piece
                    // "cityCode=0571" stores "cityCode" to "0571", a piece without "=" is skipped,
                    // and "a=b=c" stores only "a" to "b".
                    String[] locationSpilt = location.toString().split("#");
                    for (String str : locationSpilt) {
                        String[] couples_split = str.split("=");
                        if (couples_split.length >= 2)
                            currentInfo.put(couples_split[0], couples_split[1]);
                    }
                    //执行搜索
                    searchPoi("", 0, currentInfo.get("cityCode"), true);

                }
            }
        });
    }

    /**
     * 进行周边poi搜索
     *
     * @param keyWord
     * @param pageNum
     */
    void searchPoi(String keyWord, int pageNum, String cityCode, boolean isCenter) {
        // The flag is set when a search starts, whatever its result.
        isPoiSearched = true;
        // The empty second argument sets no type filter; results are limited to the given city
        // code.
        query = new PoiSearch.Query(keyWord, "", cityCode);
        // Up to 50 results per page; both callers ask for page 0.
        query.setPageSize(50);
        query.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (isCenter) {
            // Only the location-driven search is bounded: a 1500 m circle around the last fix.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mCurrentLat, mCurrentLng), 1500));
        }
        // Runs asynchronously; the result comes back in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Error codes and null results return without touching the list.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) return;
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        // An empty result keeps the previous rows, so a keyword with no matches leaves the earlier
        // list shown.
        if (poiItems.size() > 0) {
            arrayList.clear();
            selectIndex = -1;
            arrayList.addAll(poiItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Each lifecycle callback from here on is forwarded to the MapView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapview.onDestroy();
    }

    /**
     * Reads arrayList from the enclosing activity directly, so notifyDataSetChanged after a refill
     * is all it needs.
     */
    public class MyAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Builds a fresh row from item_location on every call.
            View view1 = LayoutInflater.from(LocationSelectActivity.this).inflate(R.layout.item_location, null);
            PoiItem poiItem = arrayList.get(i);
            TextView name = (TextView) view1.findViewById(R.id.name);
            TextView sub = (TextView) view1.findViewById(R.id.sub);

            name.setText(poiItem.getTitle());
            // The subtitle joins province, city, area name and snippet with no separators.
            sub.setText(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
            return view1;
        }
    }

}
