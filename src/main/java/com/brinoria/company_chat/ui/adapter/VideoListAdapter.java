/*
 * Shows videos as tiles with a cover image and title, in a list that can load further pages
 * through LoadMoreListViewAdapter. The video list is set from outside with setVideos, and the
 * adapter reads it back only through getVideos. A null list counts as zero content rows, so no
 * tile is bound before setVideos.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.VIDEO;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

import java.util.List;

public class VideoListAdapter extends LoadMoreListViewAdapter {

    List<VIDEO> videos;

    public void setVideos(List<VIDEO> videos) {
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // video item layout, half the screen wide
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, null);
        // Each tile is forced to half the screen width, for example 540 px on a 1080 px screen, so
        // the layout holds two tiles side by side. The height wraps the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(Screen.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Reads the list through getVideos, the same list getContentCount measured, so positions
        // stay within the counted range.
        VIDEO video = getVideos().get(position);
        ImageLoadHelper.displayImage(video.getCover_url(), holder.imageView);
        holder.titleText.setText(video.getVideo_name());
    }

    public List<VIDEO> getVideos() {
        return videos;
    }

    @Override
    public int getContentCount() {
        // A list that was never set counts as zero videos, for example before the first page has
        // been loaded.
        return getVideos() == null ? 0 : getVideos().size();
    }

    static class ViewHolder extends BaseViewHolder {

        /**
         * These fields are filled from the row layout by the matching ViewInjector.
         */
        ImageView imageView;
        TextView titleText;

        public ViewHolder(View view, OnListItemClickListener listener) {
            super(view, listener);
        }
    }
}
