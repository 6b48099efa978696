package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the cover image and title of one video item.
 */
class VideoListAdapter$ViewHolder extends BaseViewHolder {

    ImageView imageView;
    TextView titleText;

    public VideoListAdapter$ViewHolder(View view, OnListItemClickListener listener) {
        super(view, listener);
    }
}
