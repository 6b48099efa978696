/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library v7, not served by any
 * registry here): a vertical list. The RecyclerView stand-in does the layout; this answers which
 * item is the last visible one.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** Adapter position of the last item at least partly on screen, or RecyclerView.NO_POSITION. */
    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findLastVisibleItemPosition();
    }
}
