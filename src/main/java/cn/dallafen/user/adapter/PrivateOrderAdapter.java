/*
 * Lets the user fill in one text value per named field and collects the answers as JSON. Each
 * ViewHolder gets its own TextWatcher when it is created, and onBindViewHolder moves that watcher
 * to the row's position, so typing writes straight into the matching PrivateOrderItem of mDataset.
 * getValues then reads mDataset back as an array of name/val objects, reflecting whatever has been
 * typed so far.
 */
package cn.dallafen.user.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.PrivateOrderItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateOrderAdapter extends BaseQuickAdapter<PrivateOrderItem, PrivateOrderAdapter.ViewHolder> {

    /**
     * Same list handed to the base adapter; the watchers write into it and getValues reads it.
     */
    private List<PrivateOrderItem> mDataset;

    // Provide a suitable constructor (depends on the kind of dataset)
    public PrivateOrderAdapter(List<PrivateOrderItem> myDataset) {
        super(myDataset);
        mDataset = myDataset;
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_private_order, parent, false);

        // One watcher per holder, kept for the holder's lifetime; rebinding only changes the
        // position it writes to.
        ViewHolder vh = new ViewHolder(v, new MyCustomEditTextListener());
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PrivateOrderAdapter.ViewHolder holder,
                                 final int positions) {
        super.onBindViewHolder(holder, positions);
        // The position is updated before any setText below, so text-change callbacks fired by
        // setText write to this row's item, not to the one the holder showed before.
        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());

        holder.tvName.setText(mDataset.get(holder.getAdapterPosition()).getName());
        if (TextUtils.isEmpty(mDataset.get(holder.getAdapterPosition()).getContent())) {
            // The watcher is detached while clearing, so an empty or null content is left as it is
            // rather than rewritten by the watcher; a null content makes getValues omit val, since
            // JSONObject.put removes a key whose value is null.
            holder.edtContent.removeTextChangedListener(holder.myCustomEditTextListener);
            holder.edtContent.setText("");
            holder.edtContent.addTextChangedListener(holder.myCustomEditTextListener);
            holder.edtContent.setHint("请输入" + mDataset.get(holder.getAdapterPosition()).getName());
        } else {
            // Here the watcher stays attached and writes the same content back to the same item.
            holder.edtContent.setText(mDataset.get(holder.getAdapterPosition()).getContent());
        }
    }


    /**
     * Empty because all binding is done in onBindViewHolder.
     */
    @Override
    protected void convert(ViewHolder helper, PrivateOrderItem item) {

    }

    private class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit and stores the whole current text, so the item matches the field
            // after each change.
            mDataset.get(position).setContent(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public EditText edtContent;
        public TextView tvName;
        public MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolder(View view, MyCustomEditTextListener myCustomEditTextListener) {
            super(view);
            edtContent = (EditText) view.findViewById(R.id.edtContent);
            tvName = (TextView) view.findViewById(R.id.tvName);
            this.myCustomEditTextListener = myCustomEditTextListener;
            edtContent.addTextChangedListener(myCustomEditTextListener);
        }
    }

    public JSONArray getValues() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mDataset.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", mDataset.get(i).getName());
                jsonObject.put("val", mDataset.get(i).getContent());
                // An object that fails to build is logged and skipped; later entries still use
                // index i, so the JSONArray pads the skipped slot with null.
                jsonArray.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }


}
