/*
 * Shows a two-level category list in which level-1 headers expand and collapse their children.
 * Tapping a level-2 entry makes it the only selected entry and announces it over EventBus. Both
 * row kinds are registered with their layouts in the constructor, and convert picks the branch
 * from the view type. Selection is stored on the Level2Item objects in data, the list the adapter
 * shows, so a click updates the flags and then redraws every row.
 */
package cn.dallafen.user.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.entity.Level1Item;
import cn.dallafen.user.bean.entity.Level2Item;
import cn.dallafen.user.http.EventTypeBundle;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys matched in convert; the constructor maps each one to a layout.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();

    /**
     * Same list given to the superclass. Click handlers use it to clear and set selection flags by
     * position.
     */
    private List<MultiItemEntity> data;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        this.data = data;
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_LEVEL_2, R.layout.item_expandable_lv2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                // The arrow reflects the expansion state at bind time: arrow_b when expanded,
                // arrow_r otherwise.
                helper.setText(R.id.tv, lv1.title)
                        .setImageResource(R.id.iv, lv1.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time because expanding or collapsing other
                        // headers shifts rows after they are bound. The true argument asks for an
                        // animated change.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv1.isExpanded()) {
                            collapse(pos, true);
                        } else {
                            expand(pos, true);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_2:
                // Only level-2 rows bind ButterKnife, re-pointing the shared textView field at
                // this row.
                ButterKnife.bind(this, helper.itemView);
                final Level2Item level2Item = (Level2Item) item;
                textView.setText(level2Item.getName());
                // The position is read again at click time and used as an index into data, the
                // same list the adapter displays.
                textView.setTag(R.id.tag_first, helper.getAdapterPosition());
                textView.setTag(R.id.tag_second, level2Item);
                // btn_quanbu_h marks the selected entry and btn_quanbu_s marks the rest.
                if (level2Item.isSelect()) {
                    textView.setBackgroundResource(R.drawable.btn_quanbu_h);
                } else {
                    textView.setBackgroundResource(R.drawable.btn_quanbu_s);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getAdapterPosition();
                        Level2Item level2Item = (Level2Item) v.getTag(R.id.tag_second);
                        // Each known level runs the same pass over data: the clicked index is
                        // marked selected and every other Level2Item is cleared, so only one entry
                        // stays selected. The instanceof check skips level-1 headers.
                        if (level2Item.getLevel() == 1) {
                            for (int i = 0; i < data.size(); i++) {
                                if (position == i) {
                                    ((Level2Item) data.get(position)).setSelect(true);
                                } else {
                                    if (data.get(i) instanceof Level2Item)
                                        ((Level2Item) data.get(i)).setSelect(false);
                                }
                            }
                            // Levels 1 and 2 post event codes 34 and 35 with the entry's id.
                            EventBus.getDefault().post(new EventTypeBundle(34, level2Item.getId()));
                        } else if (level2Item.getLevel() == 2) {
                            for (int i = 0; i < data.size(); i++) {
                                if (position == i) {
                                    ((Level2Item) data.get(position)).setSelect(true);
                                } else {
                                    if (data.get(i) instanceof Level2Item)
                                        ((Level2Item) data.get(i)).setSelect(false);
                                }
                            }
                            EventBus.getDefault().post(new EventTypeBundle(35, level2Item.getId()));

                        } else if (level2Item.getLevel() == 3) {
                            for (int i = 0; i < data.size(); i++) {
                                if (position == i) {
                                    ((Level2Item) data.get(position)).setSelect(true);
                                    // Level 3 posts code 36 with the whole item rather than its
                                    // id.
                                    EventBus.getDefault().post(new EventTypeBundle(36, data.get(position)));
                                } else {
                                    if (data.get(i) instanceof Level2Item)
                                        ((Level2Item) data.get(i)).setSelect(false);
                                }
                            }
                        }
                        // Runs on every click, so an entry of any other level only triggers a
                        // redraw without changing the selection.
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }


    /**
     * Shared by all level-2 rows and re-pointed on each bind, so click handlers work from the
     * clicked view and its tags rather than this field.
     */
    @BindView(R.id.textView)
    TextView textView;
}
