/*
 * Lists the user's saved delivery addresses and offers a form to add a new one, with two tabs
 * switching between the list and the form. The list comes from Api.httpAddrs into addressBeanList,
 * which the adapter shows. EventBus events edit, delete or reload entries, or fill in the picked
 * region. The street field and its coordinates come back from LocationSelectActivity through
 * onActivityResult. When the intent extra "type" is 1, picking a list item or saving a new address
 * hands it back to the caller as a RESULT_OK result under the "address" extra.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.AddressAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.ChooseAddrBean;
import cn.dallafen.user.bean.jsonbean.AddressBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.service.CityService;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.dialog.DialogFactory;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAddressActivity extends BaseActivity {
    /**
     * Request code for LocationSelectActivity; onActivityResult matches it to read the street name
     * and coordinates.
     */
    public static final int REQUEST_CODE_1101 = 1101;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvHaved)
    TextView tvHaved;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    /**
     * Tab labels by index, 0 for the saved list and 1 for the add form; changTab relies on the
     * order in which initViews adds them.
     */
    List<TextView> textViewList = new ArrayList<>();
    @BindView(R.id.scroview)
    ScrollView scroview;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvStreet)
    TextView tvStreet;
    @BindView(R.id.edtAddsDetail)
    EditText edtAddsDetail;
    @BindView(R.id.tvChecked)
    CheckBox tvChecked;

    DialogFactory dialogFactory;
    /**
     * Read from the intent extra "type", defaulting to 0; only the value 1 makes a pick or a save
     * return an address to the caller.
     */
    int type;


    /**
     * Region text from the picker event (type 9); the street button refuses to open while it is
     * empty.
     */
    String address="";
    /**
     * Parsed from the order id of the type 9 event and sent unchanged with a newly saved address.
     */
    private Integer areaId;
    private AddressAdapter pullToRefreshAdapter;
    List<AddressBean> addressBeanList=new ArrayList<>();
    /**
     * Both coordinates stay 0 until the location picker returns them, and are sent as they are
     * when saving.
     */
    double longitude;
    double latitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so events can reach eventSubscriber; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
        initAdapter();
        onRefesh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_myaddress;
    }

    private void initViews() {
        textViewList.add(tvHaved);
        textViewList.add(tvAdd);
        // Must follow both adds, since changTab only walks the entries already in textViewList.
        changTab(0);
        pActionBar.setActionBarLeftVisible();
        dialogFactory = DialogFactory.getInstance();
        type=getIntent().getIntExtra("type",0);
    }

    /**
     * Highlights the tab at position and resets every other one to grey on white; a position
     * outside 0..size-1 leaves all tabs reset.
     */
    void changTab(int position){
        for (int i=0;i<textViewList.size();i++){
            if(position==i){
                textViewList.get(position).setTextColor(Color.parseColor("#4a97d8"));
                textViewList.get(position).setBackgroundResource(R.drawable.lansexiahua);
            }else {
                textViewList.get(i).setTextColor(Color.parseColor("#666666"));
                textViewList.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }
    private void initAdapter() {
        pullToRefreshAdapter = new AddressAdapter(addressBeanList);
        pullToRefreshAdapter.openLoadAnimation(1);
        pullToRefreshAdapter.setEmptyView(notDataView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // type 1: opened to pick an address for the caller
                if(type==1) {
                    // Only in pick mode (type 1) does a click do anything: the server is told
                    // which address id was chosen before the activity returns it.
                    Api.httpChooseAddr(addressBeanList.get(position).getId(), new HttpCallBack(MyAddressActivity.this, false, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            Log.e("httpChooseAddr",result);
                            ChooseAddrBean chooseAddrBean = ParserUtil.fromJsonBase(result, new TypeToken<ChooseAddrBean>() {
                            }.getType());
                            // Success finishes with the clicked bean as the result; otherwise the
                            // server's message is shown and the screen stays open.
                            if (chooseAddrBean.getData().isOk()) {
                                Intent intent = new Intent();
                                intent.putExtra("address", addressBeanList.get(position));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                AppUtils.showToast(MyAddressActivity.this, chooseAddrBean.getData().getShowMsg());
                            }
                        }
                    });
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Event types not listed here are ignored.
        switch (bundle.getType()) {
            case 9:
                // Type 9 carries the region display text in getText and its area id as a string in
                // getOrderId.
                address = (String) bundle.getText();
                areaId = StringUtils.StringConversionInt(bundle.getOrderId());
                tvAddress.setText(address);
                break;
            // Type 5 opens the edit screen for the bean carried by the event.
            case 5:
                final AddressBean addressBean= (AddressBean)bundle.getText();
                startActivity(new Intent(this,AddresseEditActivity.class).putExtra("address",addressBean));
                break;
            // Type 4 asks for confirmation first; the server delete runs only from the dialog's
            // confirm button.
            case 4:
                final AddressBean bean= (AddressBean)bundle.getText();
                dialogFactory.showDialog(this, "提示", "是否删除地址", "取消", "确定");
                dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                    @Override
                    public void onSure() {
                        Api.httpDelAddr(bean.getId(), new HttpCallBack(MyAddressActivity.this,true,false,0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());
                                // The local list loses the bean only when the server answers code
                                // 0, but the server message is shown in either case.
                                if(basetTwoBean.getCode()==0){
                                    addressBeanList.remove(bean);
                                    pullToRefreshAdapter.notifyDataSetChanged();
                                }
                                AppUtils.showToast(MyAddressActivity.this,basetTwoBean.getMsg());
                            }
                        });
                    }
                });
                break;
            // Type 6 reloads the whole list from the server.
            case 6:
                onRefesh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({2131755251, 2131755542, 2131755541, 2131755248, 2131755247, 2131755250})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                // The options picker is built first and then shown; its pick comes back as a type
                // 9 event.
                setOptionsPickView();
                optionsPickerView.show();
                break;
            case R.id.tvStreet: {
                // Two guards: the region field still shows its placeholder text, or no region
                // string has arrived yet.
                if (tvAddress.getText().toString().trim().equals("选择省市区")) {
                    AppUtils.showToast(this, "选择省市区");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    AppUtils.showToast(this, "选择省市区");
                    return;
                }
                // Assumes the region text has at least two '/'-separated parts; for "A/B/C" the
                // city name sent on is "B".
                String cityName = address.split("/")[1];
                Intent intent = new Intent(this,LocationSelectActivity.class);
                intent.putExtra("cityName",cityName);
                startActivityForResult(intent,REQUEST_CODE_1101);
                break;
            }
            // Checks run in order (name, mobile present, mobile format, region, street); the first
            // failure shows its toast and stops the save.
            case R.id.btnSave:
                if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                    AppUtils.showToast(this, "填写收货人");
                    return;
                }
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "填写手机号");
                    return;
                }
                if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不合法");
                    return;
                }
                if (tvAddress.getText().toString().trim().equals("选择省市区")) {
                    AppUtils.showToast(this, "选择省市区");
                    return;
                }
                if (TextUtils.isEmpty(tvStreet.getText().toString().trim())||"选择地址".equals(tvStreet.getText().toString().trim())) {
                    AppUtils.showToast(this, "选择地址");
                    return;
                }
                // Local variable hiding the field: region text followed directly by the street
                // name, e.g. "A/B/C" + "X" gives "A/B/CX", so the second '/' part is still the
                // city.
                String address=tvAddress.getText().toString()+tvStreet.getText().toString();
                String cityName = address.split("/")[1];
                CityService.getAresId(cityName);
                // The area id comes from the last type 9 event and the coordinates from the last
                // location pick.
                Api.httpAddAddrNew(false,0,edtName.getText().toString().trim(), edtMobile.getText().toString().trim(), address, areaId, edtAddsDetail.getText().toString(),longitude,latitude,new HttpCallBack(this,true,false,0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BaseBean<Integer> integerBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<Integer>>() {
                        }.getType());
                        // On code 0 in pick mode, the new address id from the response data is
                        // returned along with the region and street text; in every case the
                        // message is shown and the screen closes.
                        if(integerBaseBean.getCode()==0){
                            if(type==1){
                                Intent intent=new Intent();
                                AddressBean addressBean=new AddressBean();
                                addressBean.setId(integerBaseBean.getData());
                                addressBean.setAreaId(areaId);
                                addressBean.setAddr(tvAddress.getText().toString());
                                addressBean.setAddrDetail(tvStreet.getText().toString());
                                intent.putExtra("address",addressBean);
                                setResult(RESULT_OK,intent);
                            }
                        }
                        AppUtils.showToast(MyAddressActivity.this,integerBaseBean.getMsg());
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            // Showing the list tab hides the form and reloads, so addresses added meanwhile
            // appear.
            case R.id.tvHaved:
                changTab(0);
                scroview.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                onRefesh();
                break;
            case R.id.tvAdd:
                changTab(1);
                scroview.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces the contents of addressBeanList in place, keeping the list object the adapter was
     * built on; a nonzero code leaves the shown list untouched.
     */
    private void onRefesh(){
        Api.httpAddrs(new HttpCallBack(this,true,false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<List<AddressBean>> listBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<AddressBean>>>() {
                }.getType());
                if(listBaseBean.getCode()==0){
                    addressBeanList.clear();
                    addressBeanList.addAll(listBaseBean.getData());
                    pullToRefreshAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE_1101 with non-null data is used; coordinates
        // missing from the extras fall back to 0.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQUEST_CODE_1101:
                    if (data != null){
                        longitude = data.getDoubleExtra("Longitude",0);
                        latitude = data.getDoubleExtra("Latitude",0);
                        String addressName = data.getStringExtra("addressName");
                        tvStreet.setText(addressName);
                    }
                    break;
            }
        }
    }
}
