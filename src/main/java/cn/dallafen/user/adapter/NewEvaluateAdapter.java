/*
 * Binds the rows of an order evaluation screen and collects what the user enters in them. Each row
 * is one entry of the shared list: an order-number header, a store-name header, or a driver, shop
 * or product to rate. The star bars, the comment box and its watcher write scores and text
 * straight back into those entries, looked up by the row's adapter position. Tapping a product's
 * upload image opens the picture picker, and the tapped view is kept in a field for the caller.
 * getValues later reads the same list and turns each driver, shop and product entry into a JSON
 * review object.
 */
package cn.dallafen.user.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.view.RatingBarView;
import cn.dallafen.user.view.popwindow.PicturePickerPopwindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 */

public class NewEvaluateAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types; each must match a layout registered in the constructor.
     */
    public static final int ORDER_TOP = 1;//订单号
    public static final int ORDER_BOTTOM = 2;//评价司机
    public static final int ORDER_SHOP_BOTTOM = 4;//评价商家
    public static final int ORDER_GOODS = 6;//评价商品
    public static final int ORDER_SHOP_TOP = 8;//店铺

    /**
     * Popup shown when a product's upload image is tapped; it is given by the caller and not
     * created here.
     */
    private PicturePickerPopwindow mPicturePickerPopwindow;
    /**
     * The upload image tapped last, tagged with its adapter position, so the code that handles the
     * picked picture can find both the view and the entry.
     */
    private ImageView view;
    /**
     * Same list passed to the base adapter; the handlers index it by adapter position and
     * getValues walks it, so each entry must be the bean class its item type implies.
     */
    private List<MultiItemEntity> data;

    /**
     * Returns null until an upload image has been tapped.
     */
    public ImageView getView() {
        return view;
    }

    /**
     * Registers one layout per view type; an item whose type has no layout here cannot be bound.
     */
    public NewEvaluateAdapter(List<MultiItemEntity> data, PicturePickerPopwindow picturePickerPopwindow) {
        super(data);
        this.data=data;
        this.mPicturePickerPopwindow = picturePickerPopwindow;
        addItemType(ORDER_TOP, R.layout.item_evaluate_1);
        addItemType(ORDER_BOTTOM, R.layout.item_evaluate_2);
        addItemType(ORDER_SHOP_TOP, R.layout.item_evaluate_3);
        addItemType(ORDER_SHOP_BOTTOM, R.layout.item_evaluate_4);
        addItemType(ORDER_GOODS, R.layout.item_evaluate_5);
    }

    /**
     * Chooses the binding by view type and casts the entry to NewOrderBean for order and driver
     * rows, NewOrderBean.Shop for both shop rows and NewOrderBean.Items for product rows.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ORDER_TOP:
                NewOrderBean newOrderBean = (NewOrderBean) item;
                helper.setText(R.id.orderId, "订单号：" + newOrderBean.getOrderNum());
                LogUtils.d("position","ORDER_TOP:"+helper.getAdapterPosition());
                break;

            case ORDER_BOTTOM:
                // The bar starts at the entry's stored score and each tap stores the new score
                // back, so scores survive scrolling and reach getValues.
                RatingBarView ratingBarView2 = helper.getView(R.id.starView2);
                //打开点击模式
                ratingBarView2.setmClickable(true);
                //设置默认分数
                ratingBarView2.setStar(((NewOrderBean)data.get(helper.getAdapterPosition())).getStarNum());
                // The listener reads the adapter position when the tap happens, not at bind time,
                // so a recycled row updates the entry it now shows.
                ratingBarView2.setOnRatingListener(new RatingBarView.OnRatingListener() {
                    @Override
                    public void onRating(Object bindObject, int RatingScore) {
                        ((NewOrderBean) data.get(helper.getAdapterPosition())).setStarNum(RatingScore);
                    }
                });
                LogUtils.d("position","ORDER_BOTTOM:"+helper.getAdapterPosition());
                break;

            case ORDER_SHOP_BOTTOM:
                RatingBarView ratingBarView1 = helper.getView(R.id.starView1);
                //打开点击模式
                ratingBarView1.setmClickable(true);
                //设置默认分数
                ratingBarView1.setStar(((NewOrderBean.Shop)data.get(helper.getAdapterPosition())).getStarNum());
                ratingBarView1.setOnRatingListener(new RatingBarView.OnRatingListener() {
                    @Override
                    public void onRating(Object bindObject, int RatingScore) {
                        ((NewOrderBean.Shop) data.get(helper.getAdapterPosition())).setStarNum(RatingScore);
                    }
                });
                LogUtils.d("position","ORDER_SHOP_BOTTOM:"+helper.getAdapterPosition());
                break;

            case ORDER_GOODS:
                ImageView imageView = helper.getView(R.id.imgUrl);
                // Product picture, with the default goods image shown while it loads.
                Glide.with(mContext).load(((NewOrderBean.Items) data.get(helper.getAdapterPosition())).getProduct().getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imageView);


                EditText edtEvaluate = helper.getView(R.id.edtEvaluate);
                // A recycled row keeps the watcher from its last binding in the view's tag;
                // removing it first stops edits here from also being written into the entry that
                // row showed before.
                Object oldListener = edtEvaluate.getTag(R.id.edtEvaluate);
                if (oldListener instanceof TextWatcher) {
                    edtEvaluate.removeTextChangedListener((TextWatcher) oldListener);
                }
                // The new watcher is added before setText, so setting the stored text fires it
                // once and writes the same text back into the same entry.
                MyCustomEditTextListener myCustomEditTextListener=new MyCustomEditTextListener();
                edtEvaluate.addTextChangedListener(myCustomEditTextListener);
                edtEvaluate.setTag(R.id.edtEvaluate, myCustomEditTextListener);
                // Fixes the watcher to this binding's position; unlike the rating listeners it
                // does not re-read the position later.
                myCustomEditTextListener.updatePosition(helper.getAdapterPosition());
                edtEvaluate.setText(((NewOrderBean.Items) data.get(helper.getAdapterPosition())).getContent());

                ImageView imgUpload = helper.getView(R.id.imgUpload);
                // Shows the entry's images value as the upload preview, with the upload drawable
                // while it loads.
                Glide.with(mContext).load(((NewOrderBean.Items) data.get(helper.getAdapterPosition())).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.upload).into(imgUpload);
                imgUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the tapped view and its position for the code that receives the
                        // picked picture through getView.
                        view = (ImageView) v;//点击的图片
                        view.setTag(helper.getAdapterPosition());
                        mPicturePickerPopwindow.showPickerWindow(v);
                    }
                });
                helper.setText(R.id.tvName, ((NewOrderBean.Items) data.get(helper.getAdapterPosition())).getProduct().getName());
                RatingBarView ratingBarView = helper.getView(R.id.starView);
                //打开点击模式
                ratingBarView.setmClickable(true);
                //设置默认分数
                ratingBarView.setStar(((NewOrderBean.Items) data.get(helper.getAdapterPosition())).getStarNum());
                ratingBarView.setOnRatingListener(new RatingBarView.OnRatingListener() {
                    @Override
                    public void onRating(Object bindObject, int RatingScore) {
                        ((NewOrderBean.Items) data.get(helper.getAdapterPosition())).setStarNum(RatingScore);
                    }
                });
                LogUtils.d("position","ORDER_GOODS:"+helper.getAdapterPosition());
                break;

            case ORDER_SHOP_TOP:
                helper.setText(R.id.tvStoreName, ((NewOrderBean.Shop) item).getName());
                LogUtils.d("position","ORDER_SHOP_TOP:"+helper.getAdapterPosition());
                break;
        }
    }

    /**
     * Builds one JSON object per driver, shop or product entry in list order, skipping both header
     * types. For a list of order header, driver, store header, shop, product, product the result
     * has four objects with types 3, 2, 1, 1 at indexes 0 to 3. Driver and shop reviews carry only
     * a target id and stars, with content and images sent empty. When a put throws JSONException
     * its stack trace is printed and building goes on with the next entry.
     */
    public JSONArray getValues() {
        JSONArray jsonArray=new JSONArray();
        // Headers are removed first so the index i below counts only rateable entries.
        List<MultiItemEntity> dataa = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            if(data.get(i).getItemType()!=ORDER_TOP&&data.get(i).getItemType()!=ORDER_SHOP_TOP){
                dataa.add(data.get(i));
            }
        }
        for(int i=0;i<dataa.size();i++) {
            switch (dataa.get(i).getItemType()) {
                case ORDER_BOTTOM://司机
                    try {
                        NewOrderBean newOrderBean = ((NewOrderBean) dataa.get(i));
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("targetId",newOrderBean.getDriverId());
                        jsonObject.put("star",newOrderBean.getStarNum());
                        jsonObject.put("content","");
                        jsonObject.put("images","");
                        jsonObject.put("type",3);//评价类型，1-评论商品，2-评论商家，3-评论司机
                        // Stored at index i of the filtered list, so array order follows the order
                        // of the rows on screen.
                        jsonArray.put(i,jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ORDER_SHOP_BOTTOM://商家
                    try {
                        NewOrderBean.Shop shop = ((NewOrderBean.Shop) dataa.get(i));
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("targetId",shop.getId());
                        jsonObject.put("star",shop.getStarNum());
                        jsonObject.put("content","");
                        jsonObject.put("images","");
                        jsonObject.put("type",2);//评价类型，1-评论商品，2-评论商家，3-评论司机
                        jsonArray.put(i,jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ORDER_GOODS://商品评价
                    try {
                        NewOrderBean.Items items = ((NewOrderBean.Items) dataa.get(i));
                        JSONObject jsonObject=new JSONObject();
                        // The target is the product's id, not an id of the order item itself.
                        jsonObject.put("targetId",items.getProduct().getId());
                        jsonObject.put("star",items.getStarNum());
                        jsonObject.put("content",items.getContent());
                        jsonObject.put("images",items.getImages());
                        jsonObject.put("type",1);//评价类型，1-评论商品，2-评论商家，3-评论司机
                        jsonArray.put(i,jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return jsonArray;
    }

    /**
     * Copies the comment box text into the product entry at the position it was given, on every
     * change.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        /**
         * Casts the entry at the stored position to NewOrderBean.Items, so updatePosition must be
         * given a product row's position before any text changes.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((NewOrderBean.Items) data.get(position)).setContent(s.toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
