/*
 * Bottom-anchored dialog that lists KefuBean entries by their user's nickname and closes when an
 * entry is tapped. showKefuDialog inflates the layout, attaches a MyAdapter over the given list
 * and sizes the window to the full screen width before showing it. The adapter is an inner class,
 * so its row click handler can dismiss the enclosing dialog.
 */
package cn.dallafen.user.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.KefuBean;
import cn.dallafen.user.util.Finder;

import java.util.List;

public class KefuDialog extends Dialog {
    /**
     * Kept for inflating views and for reading the screen width.
     */
    private Context context;
    private ListView listView;

    public KefuDialog(Context context) {
        super(context);
        this.context = context;
    }

    public KefuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * A null list shows an empty list, since the adapter reports zero rows for it.
     */
    public void showKefuDialog(List<KefuBean> datas) {

        View view = Finder.inflate(context, R.layout.dialog_kefu);

        listView = (ListView) Finder.find(view, R.id.listView);
        listView.setAdapter(new MyAdapter(datas, context));


        setContentView(view);
        setCanceledOnTouchOutside(true);
        // Gravity is changed directly on the window's attributes object; the same object is
        // fetched again below and applied through setAttributes.
        getWindow().getAttributes().gravity = Gravity.BOTTOM; // 设置显示的位置
        getWindow().setWindowAnimations(R.style.picture_picker_animstyle); // 弹窗结束的动画
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width in pixels equals the display width, so the sheet spans the screen whatever default
        // width the dialog theme gives.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        getWindow().setAttributes(lp);
        show();
    }


    class MyViewHolder {
        public TextView kefu;
    }

    public class MyAdapter extends BaseAdapter {

        private Context context;

        private List<KefuBean> datas;

        public MyAdapter(List<KefuBean> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so getItem is not asked for a position in that case.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(final int position) {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            MyViewHolder holder;

            // Rows are recycled: a new row is inflated and its holder stored in the tag only when
            // no reusable view is given; otherwise the holder is read back from the tag.
            if (view == null) {
                holder = new MyViewHolder();

                view = View.inflate(context, R.layout.dialog_kefu_item, null);

                holder.kefu = (TextView) view.findViewById(R.id.kefu);


                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }

            final KefuBean item = (KefuBean) getItem(position);
            if (item != null) {
                if (item.getUser() != null) {
                    // Appending "" turns a null nickname into the text "null" instead of failing.
                    holder.kefu.setText(item.getUser().getNickname() + "");
                } else {
                    // Cleared explicitly because a recycled row may still show the previous
                    // entry's nickname.
                    holder.kefu.setText("");
                }
             
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This dismiss belongs to the enclosing KefuDialog.
                        dismiss();
                        if (item.isCancel()) {
                        }
                    }
                });

            }

            return view;
        }
    }

}
