// Stand-in for RecyclerViewHeader 1.x (com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
// the served 2.x lives in another package): a header view above a RecyclerView's first row.
// fromXml() inflates the header layout into it (its views are found with findViewById on the
// header). attachTo() puts the RecyclerView and the header together in a frame where the
// RecyclerView stood, leaves room for the header above the first row (an item decoration), and
// moves the header with that row as the list scrolls; once the first row has scrolled away the
// header is hidden. Call attachTo() after setLayoutManager().
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerViewHeader extends FrameLayout {

    private RecyclerView recyclerView;

    private RecyclerViewHeader(Context context) {
        super(context);
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    public void attachTo(RecyclerView recycler) {
        recyclerView = recycler;
        ViewGroup parent = (ViewGroup) recycler.getParent();
        int index = parent.indexOfChild(recycler);
        ViewGroup.LayoutParams params = recycler.getLayoutParams();
        parent.removeViewAt(index);

        Frame frame = new Frame(getContext(), recycler);
        frame.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parent.addView(frame, index, params);

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (isFirstRow(parent.getChildAdapterPosition(view))) {
                    outRect.top = getMeasuredHeight();
                }
            }
        });
        // Layout ends with onScrolled(0, 0) too, so this also runs after every layout.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                followFirstRow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.invalidateItemDecorations();
                        }
                    });
                }
            }
        });
    }

    private boolean isFirstRow(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        return position == 0;
    }

    private void followFirstRow() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View first = layoutManager.findViewByPosition(0);
        if (first != null) {
            setVisibility(VISIBLE);
            setTranslationY(layoutManager.getDecoratedTop(first));
        } else if (layoutManager.getItemCount() == 0) {
            setVisibility(VISIBLE);
            setTranslationY(0);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    /** The frame holding the list and its header; it scrolls as far as the list does. */
    private static class Frame extends FrameLayout {

        private final RecyclerView recyclerView;

        Frame(Context context, RecyclerView recyclerView) {
            super(context);
            this.recyclerView = recyclerView;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return recyclerView.canScrollVertically(direction);
        }
    }
}
