/*
 * Turns touches on a RecyclerView into row taps. Every event reaching onInterceptTouchEvent is fed
 * to a GestureDetector, and when the detector sees a single tap, the code finds the row under the
 * finger and passes that view and its adapter position to the listener. Because the method returns
 * false, the RecyclerView goes on scrolling and flinging as usual.
 */
package cn.dallafen.user.fragment.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a row of a RecyclerView with the row's adapter position.
 */
public class RecyclerViewClickListener2 implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private GestureDetector gestureDetector;

    public RecyclerViewClickListener2(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null || listener == null) {
                    return false;
                }
                // The adapter position is not the child's index on screen: after scrolling,
                // tapping the third visible row may report 12, not 2.
                int position = recyclerView.getChildAdapterPosition(child);
                // NO_POSITION comes back for a child no longer tied to an adapter item, such as
                // one being removed; such taps are dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                listener.onItemClick(child, position);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Because it never intercepts, onTouchEvent below receives no events, which is why it can
        // stay empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
