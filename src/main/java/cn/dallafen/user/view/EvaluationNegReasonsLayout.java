/*
 * Keeps the grid in step with a ListAdapter: setAdapter and every data change call rebuild, which
 * replaces all children with fresh item views and wires each one's tap to toggle its position in
 * one shared selection list. onMeasure and onLayout place the children in equal-width columns, row
 * by row, each row as tall as its tallest item.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation reasons as a three-column grid of the adapter's item views. Tapping an item
 * selects or unselects it (selected items get a coloured frame); after each tap the listener gets
 * the positions selected. New adapter data rebuilds the grid and clears the selection.
 */
public class EvaluationNegReasonsLayout extends ViewGroup {
    private static final int COLUMNS = 3;

    public interface OnReasonSelectListener {
        void onItemSelect(EvaluationNegReasonsLayout parent, List<Integer> selectedList);
    }

    /**
     * Selected positions in the order they were tapped; rebuild empties it.
     */
    private final List<Integer> selected = new ArrayList<>();
    private ListAdapter adapter;
    private OnReasonSelectListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public EvaluationNegReasonsLayout(Context context) {
        this(context, null);
    }

    public EvaluationNegReasonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter must drop the observer, or its later changes would still rebuild this
        // grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setOnReasonSelectListener(OnReasonSelectListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        removeAllViews();
        // The listener is told of the cleared selection only when there was one to clear.
        boolean hadSelection = !selected.isEmpty();
        selected.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Boxed on purpose: selected.remove(position) then removes this value, whereas remove
            // with an int would remove by index.
            final Integer position = i;
            final View item = adapter.getView(i, null, this);
            // The item's own background is kept so unselecting restores it exactly.
            final Drawable original = item.getBackground();
            // Stroke of 1dp rounded up to whole pixels, e.g. 3 px at density 2.75.
            final int strokeWidth = (int) Math.ceil(getResources().getDisplayMetrics().density);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean select = !selected.contains(position);
                    if (select) {
                        selected.add(position);
                    } else {
                        selected.remove(position);
                    }
                    item.setSelected(select);
                    item.setBackground(select ? framed(original, strokeWidth) : original);
                    notifySelection();
                }
            });
            addView(item);
        }
        if (hadSelection) {
            notifySelection();
        }
    }

    private static Drawable framed(Drawable original, int strokeWidth) {
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke(strokeWidth, Color.parseColor("#E53935"));
        // The LayerDrawable draws the original background first and the frame on top of it.
        return original == null ? frame : new LayerDrawable(new Drawable[]{original, frame});
    }

    private void notifySelection() {
        if (listener != null) {
            // The listener gets a copy, so changing it doesn't change the selection here.
            listener.onItemSelect(this, new ArrayList<>(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Padding excluded, width split evenly; remainder pixels stay unused, e.g. 1000 px makes
        // three 333 px columns.
        int column = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / COLUMNS);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every item is forced to exactly the column width and may be as tall as it needs.
            child.measure(MeasureSpec.makeMeasureSpec(column, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its third item or at the last child, so 7 children close rows at
            // indexes 2, 5 and 6.
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // resolveSize lets an exact or at-most height from the parent limit the summed rows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int column = (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * column;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // top moves down only after a full row; a last partial row needs no advance.
            if (i % COLUMNS == COLUMNS - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
