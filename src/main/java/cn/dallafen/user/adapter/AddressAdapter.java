/*
 * Shows the user's addresses and lets the user make one the default. convert fills each row and
 * tags its delete, edit and checkbox views with the row's AddressBean. onViewClicked then posts
 * EventTypeBundle 4 or 5 on EventBus for delete or edit, or calls changeSelected for the checkbox.
 * changeSelected first calls Api.httpChooseAddr and, only if that reports ok, calls
 * Api.httpDefaultAddr, whose reply goes to the shared httpCallBack. When the code is 0, that
 * callback moves the default flag in addressBeanList to currentItem, redraws, and caches the
 * address in CommonParam.defaultAddr and in shared preferences.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.ChooseAddrBean;
import cn.dallafen.user.bean.jsonbean.AddressBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.huanxin.utils.SharedPreferencesUtils;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.ParserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.cbAddress)
    CheckBox cbAddress;
    /**
     * When this is null, convert attaches no click or long-click handlers to rows.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void changeSelected(final AddressBean item) {
        // httpCallBack reads it when httpDefaultAddr replies, so each reply sets it again to the
        // address that its own request sent.
        currentItem = item;
        // This is a two-step request: httpChooseAddr must report ok before httpDefaultAddr is sent
        // for the same id.
        Api.httpChooseAddr(item.getId(), new HttpCallBack(mContext, false, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ChooseAddrBean chooseAddrBean = (ChooseAddrBean) ParserUtil.fromJsonBase(result,
                        new TypeToken<ChooseAddrBean>() {}.getType());
                // If isOk is false, the server's showMsg is shown as a toast and no default flag
                // changes.
                if(chooseAddrBean.getData().isOk()) {
                    // This wrapper forwards both success and error to the single httpCallBack, so
                    // the same handler applies the change whichever row started it.
                    Api.httpDefaultAddr(new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
                        @Override
                        public void onSuccess(String result) {
                            currentItem = item;
                            httpCallBack.onSuccess(result);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isCanCancel) {
                            httpCallBack.onError(ex, isCanCancel);
                        }
                    }, item.getId());
                }else{
                    AppUtils.showToast(mContext, chooseAddrBean.getData().getShowMsg());
                }
            }

        });
    }

    /**
     * The address that the pending default request is for; httpCallBack dereferences it, so it
     * must be set before that callback runs.
     */
    AddressBean currentItem;
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result,
                    new TypeToken<BasetTwoBean>() {}.getType());
            // Every flag is cleared before currentItem's is set. For example, rows A (default) and
            // B with B chosen end as A false and B true.
            if (basetTwoBean.getCode() ==0) {
                for (AddressBean addrBean : addressBeanList) {
                    addrBean.setDefault(false);
                }
                currentItem.setDefault(true);
                notifyDataSetChanged();
            }


            // Any other code shows its message and returns before the cache is touched.
            if (basetTwoBean.getCode() != 0) {
                AppUtils.showToast(mContext, basetTwoBean.getMsg());
                return;
            }

            //  Refresh.
            CommonParam.defaultAddr = new CommonParam.Addr();
            // The cached default address is rebuilt from currentItem only when the code is 0.
            CommonParam.defaultAddr.setId(currentItem.getId());
            CommonParam.defaultAddr.setPhone(currentItem.getPhone());
            CommonParam.defaultAddr.setAddr(currentItem.getAddr());
            CommonParam.defaultAddr.setAddrDetail(currentItem.getAddrDetail());
            CommonParam.defaultAddr.setAreaId(currentItem.getAreaId());
            CommonParam.defaultAddr.setRealname(currentItem.getRealname());
            CommonParam.defaultAddr.setUserId(currentItem.getUserId());
            CommonParam.defaultAddr.setCreateTime(currentItem.getCreateTime());
            AppUtils.showToast(mContext, basetTwoBean.getMsg());
            // cbAddress here is whichever row was bound last, and only its Context is used; the
            // cache is saved as Gson JSON under "NORMALADDRESS".
            SharedPreferencesUtils.setParam(cbAddress.getContext(), "NORMALADDRESS", new Gson().toJson(CommonParam.defaultAddr));

        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    /**
     * Kept as passed to the constructor; both the default-flag loop and the position lookup in
     * convert use it.
     */
    List<AddressBean> addressBeanList;

    public AddressAdapter(List<AddressBean> data) {
        super(R.layout.item_address,data);
        this.addressBeanList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Binding also attaches onViewClicked to this row's tvDelete, tvEdit and cbAddress, and
        // points the shared fields at this row.
        ButterKnife.bind(this, helper.itemView);
        tvName.setText(item.getRealname());
        tvMobile.setText(item.getPhone());
        tvAddress.setText(item.getAddr() + " " + item.getAddrDetail());
        tvDelete.setTag(item);
        tvEdit.setTag(item);
        cbAddress.setTag(item);
        // A default address has its box checked and disabled, so it cannot be clicked to request
        // itself again; other rows are reset to unchecked and enabled because rows are recycled.
        if(item.isDefault()){
            cbAddress.setChecked(true);
            cbAddress.setEnabled(false);
        }else{
            cbAddress.setChecked(false);
            cbAddress.setEnabled(true);
        }
        // indexOf uses AddressBean equality and returns -1 for an item that is not in the list;
        // the position is captured when the row is bound.
        final int position = addressBeanList.indexOf(item);
        if (mOnItemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(position);
                }
            });
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onLongClick(position);
                    // Returning false leaves the long press unconsumed, so the ordinary click can
                    // still fire.
                    return false;
                }
            });
        }

    }

    @OnClick({R.id.tvDelete, R.id.tvEdit, R.id.cbAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDelete:
                LogUtils.d("positon", view.getTag() + "");
                // The tag set in convert carries the row's AddressBean to the EventBus subscriber;
                // this switch posts 4 for delete and 5 for edit.
                EventBus.getDefault().post(new EventTypeBundle(4, view.getTag()));
                break;
            case R.id.tvEdit:
                EventBus.getDefault().post(new EventTypeBundle(5, view.getTag()));
                break;
            case R.id.cbAddress:
                // The checkbox tag holds the row's AddressBean, which becomes the address
                // requested as default.
                changeSelected((AddressBean) view.getTag());

                break;
        }
    }
}
