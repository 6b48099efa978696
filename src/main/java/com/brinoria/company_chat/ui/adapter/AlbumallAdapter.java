/*
 * Shows a list of albums from an AlbuminfoDto in cards. Both the item count and each bind read the
 * list through getPaddedAlbumInfoDto, which appends one blank entry when the list length is odd.
 * The count is therefore even whenever a DTO is set, and the blank entry shows as an invisible
 * card. The DTO must be set before the RecyclerView asks for a count, and each holder gets its
 * click listener from getListener when it is created.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ALBUMINFO;
import com.brinoria.company_chat.dto.AlbuminfoDto;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

public class AlbumallAdapter extends LoadMoreListViewAdapter {
    AlbuminfoDto albumInfoDto;

    public void setAlbumInfoDto(AlbuminfoDto albumInfoDto) {
        this.albumInfoDto = albumInfoDto;
    }

    static class ViewHolder extends BaseViewHolder {
        ImageView coverImage;
        TextView countText;
        TextView titleText;
        TextView authorText;
        CardView cardView;

        public ViewHolder(View itemView, OnListItemClickListener listener) {
            super(itemView, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the layout's own root parameters, so
        // full-screen-width, wrap-content parameters are set by hand.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_albumall_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(Screen.getScreenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView, getListener());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder)viewHolder;
        ALBUMINFO albuminfo = getPaddedAlbumInfoDto().getAlbum_info().get(position);
        // An entry without a cover URL, including the padding entry, has all its texts cleared, so
        // a recycled holder shows nothing from its previous album.
        if (!TextUtils.isEmpty(albuminfo.getCover_url())) {
            ImageLoadHelper.displayImage(albuminfo.getCover_url(), holder.coverImage);
            holder.titleText.setText(albuminfo.getAlbum_name());
            holder.authorText.setText(albuminfo.getAuthor_name());
        } else {
            holder.countText.setText("");
            holder.titleText.setText("");
            holder.authorText.setText("");
        }
        // Counts of 0 or 1 show no label; any other count gets a suffix, so for example 12 becomes
        // "12集".
        if (albuminfo.getTotal_num() == 1 || albuminfo.getTotal_num() == 0) {
            holder.countText.setText("");
        } else {
            holder.countText.setText(albuminfo.getTotal_num() + "集");
        }
        // -1111111 is the id given to the padding entry; INVISIBLE rather than GONE keeps the
        // space the card takes up in the layout.
        if (albuminfo.getId() == -1111111) {
            holder.cardView.setVisibility(View.INVISIBLE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
        }
    }

    public AlbuminfoDto getPaddedAlbumInfoDto() {
        // The padding is added to the DTO's own list, so a later call finds an even size and adds
        // nothing: 5 albums become 6 on the first call and stay 6 after that. Passing a new DTO to
        // setAlbumInfoDto starts again with that list.
        if (albumInfoDto != null && albumInfoDto.getAlbum_info().size() % 2 == 1) {
            ALBUMINFO albuminfo = new ALBUMINFO();
            albuminfo.setId(-1111111);
            albumInfoDto.getAlbum_info().add(albuminfo);
        }
        return albumInfoDto;
    }

    @Override
    public int getContentCount() {
        return getPaddedAlbumInfoDto().getAlbum_info().size();
    }
}
