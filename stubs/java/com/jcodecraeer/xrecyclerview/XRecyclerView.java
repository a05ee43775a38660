// Stands in for jianghejie's XRecyclerView (no registry serves it): the members the app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * setAdapter puts a refresh header row at position 0 (present even with pull-refresh off), so
 * item i sits at position i + 1. Dragging down at the top past a threshold calls onRefresh.
 * Binding the last row calls onLoadMore when loading-more is on, no load is pending, noMoreLoading
 * was not called since the last refreshComplete (other than a load-more's), the row count differs
 * from the previous call or the list was scrolled since, and the rows do not all fit on screen (so
 * a lone header row does not load page 2 beside page 1).
 */
public class XRecyclerView extends RecyclerView {

    private static final int HEADER_TYPE = -300;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    private boolean refreshing, loadingMore, noMore, scrolled, pagedMore;
    private int loadedAt = -1;
    private TextView header;
    private float downY;
    private final int pullDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
        // a completed refresh or first-page load starts paging again; a load-more's answer does not
        if (!pagedMore) {
            noMore = false;
            loadedAt = -1;
        }
        pagedMore = false;
        setHeader(0, "");
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void noMoreLoading() {
        noMore = true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy != 0) scrolled = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (pullRefreshEnabled && !refreshing && atTop()) {
            int pull = (int) (e.getY() - downY) / 2;
            if (action == MotionEvent.ACTION_MOVE) {
                setHeader(Math.max(pull, 0), pull > pullDistance ? "释放立即刷新" : "下拉刷新");
            } else if (action == MotionEvent.ACTION_UP && pull > pullDistance && listener != null) {
                // a refresh starts paging again
                refreshing = true;
                noMore = false;
                loadedAt = -1;
                setHeader(pullDistance, "正在刷新...");
                listener.onRefresh();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setHeader(0, "");
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /** The header row is laid out at the top (canScrollVertically does not count a 0-high row). */
    private boolean atTop() {
        View first = getChildAt(0);
        return first != null && first == header && first.getTop() >= 0;
    }

    private void setHeader(int height, String text) {
        if (header == null) return;
        header.setText(text);
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private void onLastRowBound(int count) {
        LoadingListener l = listener;
        if (l != null && loadingMoreEnabled && !loadingMore && !noMore && (count != loadedAt || scrolled)) {
            loadingMore = true;
            loadedAt = count;
            scrolled = false;
            // posted: the listener may change the data, which is not allowed during a layout
            post(() -> {
                if (getAdapter().getItemCount() > getChildCount()) {
                    pagedMore = true;
                    l.onLoadMore();
                } else loadingMore = false;
            });
        }
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER_TYPE : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != HEADER_TYPE) return inner.onCreateViewHolder(parent, viewType);
            header = new TextView(getContext());
            header.setGravity(Gravity.CENTER);
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            if (refreshing) setHeader(pullDistance, "正在刷新...");
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == 0) return;
            inner.onBindViewHolder(holder, position - 1);
            if (position == getItemCount() - 1) onLastRowBound(inner.getItemCount());
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
