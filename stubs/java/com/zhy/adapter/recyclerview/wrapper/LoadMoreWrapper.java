// Stands in for hongyangAndroid's baseAdapter LoadMoreWrapper (no registry serves it): the members the app calls.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Shows the wrapped rows unchanged. Binding the last row requests more, unless the row count is
 * the one of the previous request and the list has not been scrolled since.
 */
@SuppressWarnings("unchecked")
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter inner;
    private OnLoadMoreListener listener;
    private RecyclerView recyclerView;
    private int requestedAt = -1;
    private boolean scrolled;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy != 0) scrolled = true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
        int count = getItemCount();
        OnLoadMoreListener l = listener;
        if (position == count - 1 && l != null && (count != requestedAt || scrolled)) {
            requestedAt = count;
            scrolled = false;
            // posted: the listener may change the data, which is not allowed during a layout
            recyclerView.post(l::onLoadMoreRequested);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount();
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
