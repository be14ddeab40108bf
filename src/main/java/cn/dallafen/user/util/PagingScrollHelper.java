package cn.dallafen.user.util;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolls a RecyclerView a page at a time: a page is the view's own height (vertical) or width (horizontal).
 * A fling turns to the next or previous page; a drag settles on the nearest page when released.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    /** Offset when the current drag began, so a fling turns exactly one page from there. */
    private int dragStartOffset;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = vertical() ? velocityY : velocityX;
                int page = dragStartOffset / Math.max(1, pageSize()) + (velocity > 0 ? 1 : -1);
                scrollToOffset(page * pageSize(), true);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragStartOffset = offset();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && pageSize() > 0) {
                    int page = Math.round(offset() / (float) pageSize());
                    scrollToOffset(page * pageSize(), true);
                }
            }
        });
    }

    /** Shows page (0 for the first) at once. */
    public void scrollToPosition(int page) {
        if (recyclerView != null) {
            scrollToOffset(page * pageSize(), false);
        }
    }

    private void scrollToOffset(int target, boolean smooth) {
        int max = vertical()
                ? recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
                : recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        int delta = Math.max(0, Math.min(target, max)) - offset();
        if (delta == 0) {
            return;
        }
        int dx = vertical() ? 0 : delta;
        int dy = vertical() ? delta : 0;
        if (smooth) {
            recyclerView.smoothScrollBy(dx, dy);
        } else {
            recyclerView.scrollBy(dx, dy);
        }
    }

    private boolean vertical() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager != null && manager.canScrollVertically();
    }

    private int pageSize() {
        return vertical() ? recyclerView.getHeight() : recyclerView.getWidth();
    }

    private int offset() {
        return vertical() ? recyclerView.computeVerticalScrollOffset() : recyclerView.computeHorizontalScrollOffset();
    }
}
