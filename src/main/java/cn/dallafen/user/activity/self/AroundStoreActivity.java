/*
 * Lets the user pick a nearby store from a map and a list. On creation the map is centred on
 * CommonParam's coordinates and Api.httpGetCloudStore is called with an empty keyword. Each edit
 * of the search box sends the request again with the full text typed so far. Every request uses
 * the shared httpCallBack, which replaces arrayList, refreshes MyAdpter and redraws one marker per
 * store. Tapping a store row posts an EventBus event with the shown address and the store id, then
 * closes the screen. The MapView gets every lifecycle call this activity receives, starting with
 * onCreate before loadAMap.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.AroundStoreBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ParserUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AroundStoreActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = AroundStoreActivity.class.getSimpleName();
    String mobile = "";
    /**
     * Set to true by searchPoi; after that, location updates no longer overwrite mCurrentLat,
     * mCurrentLng or currentInfo.
     */
    boolean isPoiSearched = false;
    /**
     * Key/value pairs parsed out of the latest Location.toString() by the location listener in
     * initAMap.
     */
    Map<String, String> currentInfo = new HashMap<>();
    int selectIndex = -1;
    String name = "";
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.locatoinListView)
    ListView locatoinListView;

    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.mapLay)
    LinearLayout mapLay;

    @BindView(R.id.layoutCancel)
    LinearLayout layoutCancel;

    MyLocationStyle myLocationStyle;

    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    private AMap mAmap;
    @BindView(R.id.lly_search)
    LinearLayout lly_search;
    /**
     * Last location fix, used as the centre of a bounds search in searchPoi; both stay 0.0 until
     * the first fix arrives.
     */
    private double mCurrentLat;
    private double mCurrentLng;
    GeocodeSearch geocoderSearch;
    /**
     * Rows backing MyAdpter, created in loadAMap before any request is sent, so the callback
     * always finds it non-null.
     */
    ArrayList<AroundStoreBean.AroundStoreData> arrayList;
    MyAdpter adapter;
    ArrayList<PoiItem> arrayListPo;
    /**
     * Markers drawn for the current store list, kept so the next response can remove them before
     * adding its own.
     */
    private final List<Marker> storeMarkers = new ArrayList<>();
    private double latitude;
    private double longitude;
    int id;
    private String cityName = "";
    private int checkedNum;
    private boolean checkedStatus = false;

    /**
     * One callback serves both the initial load and every search, so whichever successful response
     * arrives last decides what the list and map show.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Log.e("httpGetCloudStore", t);
            AroundStoreBean aroundStoreBean = (AroundStoreBean) ParserUtil.fromJson(t, new TypeToken<AroundStoreBean>() {}.getType());

            // Only code 0 changes anything; any other code leaves the previous rows and markers in
            // place.
            if (aroundStoreBean.getCode() == 0) {
                List<AroundStoreBean.AroundStoreData> list = aroundStoreBean.getData();
                // Both branches clear first, so an empty result shows an empty list rather than
                // stale rows.
                if (list.size() > 0) {
                    arrayList.clear();
                    arrayList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList.clear();
                    adapter.notifyDataSetChanged();
                }

                // Old markers are removed before new ones are added, otherwise each search would
                // stack more markers on the map.
                for (Marker m : storeMarkers) {
                    m.remove();
                }
                storeMarkers.clear();
                //location 为 "经度,纬度"，为每个云仓添加标记
                for (int k = 0; k < arrayList.size(); k++) {
                    // location is "longitude,latitude", so index 1 becomes the LatLng latitude:
                    // "116.40,39.90" gives LatLng(39.90, 116.40).
                    String[] xxStrings = arrayList.get(k).getLocation().split(",");
                    storeMarkers.add(mAmap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.yuncang_point)).position(new LatLng(Double.valueOf(xxStrings[1]), Double.valueOf(xxStrings[0])))));
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        getIntentData();
        // Runs before loadAMap, whose initAMap call fetches the map through mapview.getMap().
        mapview.onCreate(savedInstanceState);

        loadAMap();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_around_store;
    }

    private void getIntentData() {
        // getStringExtra returns null when the caller passed no "cityName", so cityName can be
        // null here despite its "" initialiser.
        cityName = getIntent().getStringExtra("cityName");

        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("选择拿货地址");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
        GeocodeAddress geocodeAddress = geocodeAddressList.get(i);
        LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
    }

    /**
     * The adapter is attached before the first request is sent, so notifyDataSetChanged in the
     * callback always has a list to refresh.
     */
    private void loadAMap() {
        arrayList = new ArrayList<>();
        adapter = new MyAdpter();
        locatoinListView.setAdapter(adapter);


        //列表点击事件，返回所选地点的经纬度和名称
        locatoinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rows are stores, not POIs: a row picked this way (keys, accessibility) is
                // taken as the row's own tap.
                if (arrayListPo == null) {
                    view.performClick();
                    return;
                }
                // position indexes arrayListPo, not the arrayList the adapter displays.
                PoiItem poiItem = arrayListPo.get(position);
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                Intent intent = new Intent();
                latitude = poiItem.getLatLonPoint().getLatitude();
                longitude = poiItem.getLatLonPoint().getLongitude();
                intent.putExtra("Latitude", poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("Longitude", poiItem.getLatLonPoint().getLongitude());
                intent.putExtra("addressName", poiItem.getTitle());
                // The caller receives the point's latitude, longitude and title through the result
                // Intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //发起网络请求；
        Api.httpGetCloudStore("", CommonParam.longitude, CommonParam.latitude, httpCallBack, this);

        //搜索框的文字监听事件以及搜索的网络请求
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each character typed hides the map and sends a new request with no delay, so
                // several requests can be in flight at once.
                if (mapLay.getVisibility() == View.VISIBLE) {
                    mapLay.setVisibility(View.GONE);
                }
                lly_search.setVisibility(View.GONE);
                Api.httpGetCloudStore(s.toString(), CommonParam.longitude, CommonParam.latitude, httpCallBack, AroundStoreActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the cancel control after any edit; tapping it only brings the map back and
                // leaves the text and list as they are.
                layoutCancel.setVisibility(View.VISIBLE);
            }
        });

        initAMap(); //初始化地图
    }


    /**
     * Reuses mAmap if it is already set, so calling this again does not replace the map object.
     */
    void initAMap() {
        if (mAmap == null) {
            mAmap = mapview.getMap();
        }
        mAmap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // After loading, the camera zooms from the initial level 12 to one below the map's
                // maximum zoom.
                mAmap.setMyLocationEnabled(true);
                mAmap.animateCamera(CameraUpdateFactory.zoomTo(mAmap.getMaxZoomLevel() - 1));
            }
        });
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE); //定位一次，且将视角移动到地图中心点。
        // Interval between location requests, in milliseconds.
        myLocationStyle.interval(2000);
        myLocationStyle.radiusFillColor(0xff70f3ff);//圆圈内部填充色
        myLocationStyle.strokeColor(0xffe3f9fd);//圆圈边框颜色
        mAmap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAmap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        mAmap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAmap.setMaxZoomLevel(mAmap.getMaxZoomLevel());//设置 地图的显示级别

        LatLng latLngCenter = new LatLng(CommonParam.latitude, CommonParam.longitude);
        // Camera target, zoom 12, tilt 30 degrees, bearing 0.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLngCenter, 12, 30, 0));
        mAmap.moveCamera(mCameraUpdate);
        // The end marker sits at the camera center; only the list item click handler assigns
        // latitude and longitude.
        mAmap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end)).position(latLngCenter));
        mAmap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                if (!isPoiSearched) {
                    Log.e(TAG, location.toString());
                    Log.e(TAG, location.getProvider());
                    Log.e(TAG, location.getLatitude() + ":" + location.getLongitude());
                    mCurrentLat = location.getLatitude();
                    mCurrentLng = location.getLongitude();
                    // Splits "a=1#b=2" into {a: 1, b: 2}; pieces without '=' are skipped and a
                    // repeated key keeps its last value.
                    String[] args = location.toString().split("#");
                    for (String s : args) {
                        String[] data = s.split("=");
                        if (data.length >= 2) {
                            currentInfo.put(data[0], data[1]);
                        }
                    }
                }
            }
        });
    }

    /**
     * 开始进行poi搜索
     */
    void searchPoi(String tag, int tmSerNo, String city, boolean isBoundsSearch) {
        // Freezes mCurrentLat and mCurrentLng at their values from this point on, because the
        // location listener checks this flag.
        isPoiSearched = true;
        query = new PoiSearch.Query(tag, "", city);
        // Up to 50 items per page; tmSerNo picks the page.
        query.setPageSize(50);//设置每页最多返回多少条poiitem
        query.setPageNum(tmSerNo);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (isBoundsSearch) { //设置周边搜索的中心点以及半径
            // Bounds search covers a 1500 m radius around the last location fix; without it the
            // query covers the given city.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mCurrentLat, mCurrentLng), 1500));
        }
        // Asynchronous; results come back through onPoiSearched on this listener.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Each lifecycle callback is passed on to the MapView so it can start, pause, save and release
     * the map along with the activity.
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
        mapview.onDestroy();
    }

    @OnClick({R.id.imgBack, R.id.layoutCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.layoutCancel:
                // Hides the cancel control and shows the map layout again.
                layoutCancel.setVisibility(View.GONE);
                mapLay.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Reads arrayList directly, so callers must call notifyDataSetChanged after every change to
     * that list.
     */
    public class MyAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and never reuses convertView.
            View view = LayoutInflater.from(AroundStoreActivity.this).inflate(R.layout.item_location_store, null);
            final AroundStoreBean.AroundStoreData data = arrayList.get(position);
            final TextView v1 = view.findViewById(R.id.name);
            final TextView v2 = view.findViewById(R.id.sub);
            final TextView tvDistance = view.findViewById(R.id.distance);
            final RelativeLayout rl_lica_store = view.findViewById(R.id.rl_lica_store);
            //例如1000米：格式化之后就是1.00、770米格式化之后是0.77
            DecimalFormat df = new DecimalFormat("0.00");
            // 4 m gives 0.004, which formats as "0.00km".
            tvDistance.setText(df.format(data.getDistance() / 1000f) + "km");
            v1.setText(data.getName());
            // Address and detail are joined with no separator.
            v2.setText(data.getAddr() + data.getAddrDetail());
            rl_lica_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colour change is only visible briefly, because the activity finishes
                    // right after the post.
                    v1.setTextColor(Color.parseColor("#4a97d8"));
                    v2.setTextColor(Color.parseColor("#4a97d8"));
                    //通知选中的地址和云仓id
                    EventBus.getDefault().post(new EventTypeBundle(34068, v2.getText().toString() + "," + data.getId()));
                    finish();
                }
            });
            return view;
        }
    }
}
