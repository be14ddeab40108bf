/*
 * Each view is looked up with findViewById once per id and cached in a SparseArray. setText and
 * setOnClickListener both go through getView.
 */
package cn.dallafen.user.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of a BaseNiceDialog's layout, looked up once by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    protected final View convertView;

    protected ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null lookup is stored as null, so that id is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        // The id must refer to a TextView or one of its subclasses.
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
