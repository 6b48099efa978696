package com.brinoria.company_chat.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView for paged lists: when it is scrolled so the last item (the adapter's footer) is
 * visible, while more pages exist and none is loading, it calls the OnLoadMoreListener once. The
 * listener starts the request (and startLoadingMore); the reply calls finishLoadingMore and
 * setHasMore. Works with LinearLayoutManager and GridLayoutManager.
 */
public class LoadMoreListView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreListView view, RecyclerView.Adapter adapter);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView.Adapter listAdapter;
    private boolean hasMore = false;
    private boolean loadingMore = false;
    /**
     * True while a scroll callback runs; adapter changes are then posted instead of done at once.
     */
    private boolean inScrollCallback = false;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView does not allow adapter changes from a scroll callback, so while
                // this flag is set, redrawFooter posts the notification instead.
                inScrollCallback = true;
                // The finally block clears the flag even if the listener throws; otherwise every
                // later footer redraw would be posted.
                try {
                    checkLoadMore();
                } finally {
                    inScrollCallback = false;
                }
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        listAdapter = adapter;
        // Copies the current loading state into the new adapter before it is attached, so its
        // first bind shows the right footer.
        applyLoadingFlag();
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Footer shows the loading text; no further load-more fires until finishLoadingMore.
     */
    public void startLoadingMore() {
        setLoadingMore(true);
    }

    /**
     * Footer shows "load more" again; the next scroll to the end may load the next page.
     */
    public void finishLoadingMore() {
        setLoadingMore(false);
    }

    private void setLoadingMore(boolean loading) {
        // Only a real change redraws, but applyLoadingFlag still runs so the current adapter
        // always holds the state.
        boolean changed = loadingMore != loading;
        loadingMore = loading;
        applyLoadingFlag();
        if (changed) {
            redrawFooter();
        }
    }

    private void applyLoadingFlag() {
        if (listAdapter instanceof LoadMoreListViewAdapter) {
            ((LoadMoreListViewAdapter) listAdapter).loadingMore = loadingMore;
        }
    }

    private void redrawFooter() {
        if (listAdapter == null) {
            return;
        }
        if (inScrollCallback) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because setAdapter(null) may run before the posted task does.
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    void checkLoadMore() {
        if (onLoadMoreListener == null || !hasMore || loadingMore || listAdapter == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both pass here; any other layout
        // manager never triggers a load.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int count = listAdapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // count > 0 keeps an empty list from loading. With 21 items (20 rows and the footer),
        // loading starts once position 20 is visible.
        if (count > 0 && lastVisible >= count - 1) {
            // Marked before the call, so further scroll events wait for finishLoadingMore.
            setLoadingMore(true);
            onLoadMoreListener.onLoadMore(this, listAdapter);
        }
    }
}
