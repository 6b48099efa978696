/*
 * Shows one row per category from a CategoryDto; each row is inflated at full screen width and
 * given the click listener from getListener. Both the count and the bind read categoryDto
 * directly, so it must be set before the RecyclerView first asks for a count.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.CATEGORY;
import com.brinoria.company_chat.dto.CategoryDto;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

public class CategoryListAdapter extends LoadMoreListViewAdapter {

    CategoryDto categoryDto;

    public void setCategoryDto(CategoryDto categoryDto) {
        this.categoryDto = categoryDto;
    }

    static class ViewHolder extends BaseViewHolder {
        TextView titleText;
        TextView countText;
        LinearLayout evaluationLayout;

        public ViewHolder(View itemView, OnListItemClickListener listener) {
            super(itemView, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent the layout's root parameters are ignored, so full-screen-width,
        // wrap-content parameters are set explicitly.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_category_list_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(Screen.getScreenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView, getListener());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder)viewHolder;
        // position indexes the categories list directly; unlike AlbumallAdapter there is no
        // padding entry, so the count and the positions match the DTO one to one.
        CATEGORY category = categoryDto.getCategories().get(position);
        // Only the title is bound here; the holder's count and evaluation views keep what their
        // layout gives them.
        holder.titleText.setText(category.getCategory_name());
    }

    @Override
    public int getContentCount() {
        return categoryDto.getCategories().size();
    }
}
