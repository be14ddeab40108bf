/*
 * Reads shops from a list and their cart lines from a map keyed by each shop's id, and rebuilds
 * every row's listeners on each bind, so captured positions and beans match what the row shows.
 * Check box taps write the new state into the bean first, then report it through CheckInterface;
 * count steps and the whole cart edit mode belong to the owning screen, which also supplies the
 * per-shop 编辑 start through GroupEdtorListener. Only finishing a shop's edit is done here.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.view.dialog.CountDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart grouped by shop: a group row per shop (check box, name, 编辑/完成) and a child row per
 * cart line (check box, picture, name, spec, price, -/count/+, delete while its shop is edited).
 * The screen that owns the lists does the work through the three callbacks; a tap on the count
 * opens CountDialog, and delete posts event 4112 with the line's cart id.
 */
public class ShopcartAdapter extends BaseExpandableListAdapter {

    /** Check box taps on a shop or a line. */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /** Quantity steps and removal of a line. */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }

    /** The 编辑 button of a shop row. */
    public interface GroupEdtorListener {
        void groupEdit(int groupPosition);
    }

    private List<ShopCartBean> groups;
    /**
     * Cart lines per shop, keyed by the shop bean's getId().
     */
    private Map<String, List<ShopCartBean.Items>> children;
    private Context context;
    /**
     * Cart-wide edit mode; only used to let unavailable lines be checked.
     */
    private boolean isEditState;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private GroupEdtorListener mListener;
    /**
     * Works out the displayed price of each line.
     */
    private ProductUtil productUtil = new ProductUtil();

    public ShopcartAdapter(List<ShopCartBean> groups, Map<String, List<ShopCartBean.Items>> children,
                           Context context, boolean isEditState) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        this.isEditState = isEditState;
    }

    /**
     * Changes no rows by itself; the caller has to refresh the list for the check boxes to follow.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setmListener(GroupEdtorListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Null when the map has no entry for the shop's id; getChildrenCount reads that as no lines.
     */
    private List<ShopCartBean.Items> childsOf(int groupPosition) {
        return children.get(groups.get(groupPosition).getId());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShopCartBean.Items> childs = childsOf(groupPosition);
        return childs == null ? 0 : childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childsOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds() returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the row view; every widget below is reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_group, parent, false);
        }
        final ShopCartBean group = groups.get(groupPosition);
        final CheckBox cbGroup = (CheckBox) convertView.findViewById(R.id.cb_group);
        TextView tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
        final TextView tvGroupEdit = (TextView) convertView.findViewById(R.id.tv_group_edit);
        tvShopName.setText(group.getName());
        cbGroup.setChecked(group.isChoosed());
        // A click listener, not a checked-change one, so setChecked during binding above never
        // fires the callback.
        cbGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated before the callback, so the owner already sees the new
                // state.
                group.setChoosed(cbGroup.isChecked());
                if (checkInterface != null) {
                    checkInterface.checkGroup(groupPosition, cbGroup.isChecked());
                }
            }
        });
        // The label follows the shop's own edit flag.
        tvGroupEdit.setText(group.isEdtor() ? "完成" : "编辑");
        tvGroupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing an edit is done here: the flag is cleared and every row redrawn, which
                // also hides the delete buttons. Starting one is left to the listener; the adapter
                // never sets the flag itself.
                if (group.isEdtor()) {
                    group.setIsEdtor(false);
                    notifyDataSetChanged();
                } else if (mListener != null) {
                    mListener.groupEdit(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_child, parent, false);
        }
        final ShopCartBean group = groups.get(groupPosition);
        final ShopCartBean.Items item = childsOf(groupPosition).get(childPosition);
        final CheckBox cbChild = (CheckBox) convertView.findViewById(R.id.cb_child);
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        TextView tvState = (TextView) convertView.findViewById(R.id.tv_state);
        final TextView tvCount = (TextView) convertView.findViewById(R.id.tv_count);
        TextView tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
        TextView tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);

        // A new ImageView load per bind with the goods placeholder until the picture arrives.
        Glide.with(context).load(item.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(ivPic);
        tvName.setText(item.getName());
        // A null size or colour shows as empty, e.g. size "L" and no colour gives "规格：L  颜色：".
        tvSpec.setText("规格：" + (item.getSize() == null ? "" : item.getSize())
                + "  颜色：" + (item.getColor() == null ? "" : item.getColor()));
        // The price comes from ProductUtil, fed with a product it builds from the cart line.
        tvPrice.setText("￥" + productUtil.getRolePrice(productUtil.buildProduct(item)));
        tvCount.setText(String.valueOf(item.getNumber()));

        // Outside edit mode only lines on sale (state 1) can be chosen for checkout.
        boolean onSale = item.getState() == 1;
        tvState.setVisibility(onSale ? View.GONE : View.VISIBLE);
        // E.g. a line with state 2 shows its state text and, outside edit mode, a disabled check
        // box; in edit mode the box can be checked.
        cbChild.setEnabled(isEditState || onSale);
        cbChild.setChecked(item.isChoosed());
        // As with the group box, a click listener keeps binding-time setChecked from reporting a
        // change.
        cbChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChoosed(cbChild.isChecked());
                if (checkInterface != null) {
                    checkInterface.checkChild(groupPosition, childPosition, cbChild.isChecked());
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // The count view is passed so the owner can show the new number; the line's
                    // current check state goes with it.
                    modifyCountInterface.doIncrease(groupPosition, childPosition, tvCount, cbChild.isChecked());
                }
            }
        });
        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // Same arguments as the increase, for a step down.
                    modifyCountInterface.doDecrease(groupPosition, childPosition, tvCount, cbChild.isChecked());
                }
            }
        });
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed the cart line itself rather than a position.
                new CountDialog(context, R.style.dialog).showCountDialog(item);
            }
        });
        // Delete shows per shop, from its own edit flag rather than the cart-wide state.
        tvDelete.setVisibility(group.isEdtor() ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is not done here: event 4112 carries the cart id as text for whoever
                // subscribes to it.
                EventBus.getDefault().post(new EventTypeBundle(4112, String.valueOf(item.getCartId())));
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture opens the goods detail with the line's goods id under "id".
                context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", item.getId()));
            }
        });
        return convertView;
    }
}
