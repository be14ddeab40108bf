/*
 * Shows the reported locations for the record id in the intent on an AMap view, with the driver's
 * name and phone, a route line and a distance. onCreate starts the MapView lifecycle, centres the
 * camera on CommonParam's point with an end marker, then calls http(). The success callback adds a
 * marker for each point, draws a polyline that ends at CommonParam's point and shows the distance
 * from the last reported point. A tap on tvMobile dials the phone number that the callback stored.
 */
package cn.dallafen.user.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.AmapBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ParserUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvMobile)
    TextView tvMobile;

    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.mapview)
    MapView mapview;

    MyLocationStyle myLocationStyle;
    //高德地图对象
    private AMap mAmap;

    /**
     * Stays empty until a successful response fills it, so a tap before then shows the no-number
     * toast.
     */
    String mobile = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapview.onCreate must run before getMap so the map is ready for the camera move and
        // marker.
        mapview.onCreate(savedInstanceState);
        mAmap = mapview.getMap();
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(CommonParam.latitude, CommonParam.longitude), 12, 30, 0));
        mAmap.moveCamera(mCameraUpdate);
        mAmap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end))
                .position(new LatLng(CommonParam.latitude, CommonParam.longitude)));

        http();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_map;
    }


    @OnClick({R.id.tvMobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMobile:
                // TextUtils.isEmpty covers both null and empty numbers.
                if(!TextUtils.isEmpty(mobile)){
                    AppUtils.call(this,mobile);
                }else{
                    AppUtils.showToast(this,"暂无号码");
                }
                break;
        }
    }

    int id = 0;

    private void http() {
        // Defaults to 0 when the extra is missing, and that id is still sent.
        id = getIntent().getIntExtra("id", 0);
        Api.httpSeelog(id, new HttpCallBack<String>(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<AmapBean> amapbean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<AmapBean>>
                        () {
                }.getType());

                // Only code 0 fills the screen; any other code leaves the name, distance and route
                // empty.
                if (amapbean.getCode() == 0) {
                    tvName.setText(amapbean.getData().getDriver().getRealname());

                    mobile = amapbean.getData().getDriver().getPhone();

                    if (amapbean.getData().getList().size() > 0) {
                        List<LatLng> latLngs = new ArrayList<>();
                        for (int i = 0; i < amapbean.getData().getList().size(); i++) {
                            String latAndLngStr = amapbean.getData().getList().get(i).getLocation();
                            // Each location string is "lng,lat": "116.4,39.9" becomes LatLng(39.9,
                            // 116.4), index 1 being latitude and index 0 longitude.
                            latLngs.add(new LatLng(Double.parseDouble(latAndLngStr.split(",")[1]), Double.parseDouble(latAndLngStr.split(",")[0])));

                            // The last reported point gets the amap_start icon and the others
                            // fancy_marker; each marker's snippet is that point's createTime.
                            if (i == amapbean.getData().getList().size() - 1) {
                                mAmap.addMarker(new MarkerOptions().title("在这里").snippet(amapbean.getData().getList().get(i).getCreateTime()).icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start))
                                        .position(latLngs.get(i))).showInfoWindow();
                            } else {
                                //显示其他标记点
                                mAmap.addMarker(new MarkerOptions().title("在这里").snippet(amapbean.getData().getList().get(i).getCreateTime()).icon(BitmapDescriptorFactory.fromResource(R.drawable.fancy_marker))
                                        .position(latLngs.get(i))).showInfoWindow();
                            }

                        }

                        // Appended after the loop so the polyline ends at CommonParam's point,
                        // which makes latLngs.size() - 2 the last reported point in the distance
                        // below.
                        latLngs.add(new LatLng(CommonParam.latitude, CommonParam.longitude));

                        //绘制航线
                        mAmap.addPolyline(new PolylineOptions().
                                addAll(latLngs).width(15).color(Color.parseColor("#019fe8")));

                        //方法功能是计算两个坐标之间的距离（单位是米）
                        double distance = AMapUtils.calculateLineDistance(new LatLng(CommonParam.latitude, CommonParam.longitude), latLngs.get(latLngs.size() - 2));

                        // Metres are divided by 1000 and formatted with "#.0": 2345 m shows
                        // "2.3km", and 500 m shows ".5km" because "#" prints no leading zero.
                        tvDistance.setText(new DecimalFormat("#.0").format(distance / 1000) + "km");
                    }
                }
            }
        });


    }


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
}
