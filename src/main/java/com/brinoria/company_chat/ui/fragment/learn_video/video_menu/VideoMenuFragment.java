/*
 * Shows a two-level video category menu: a vertical list of categories with icons, and the
 * sub-categories of the selected one, where a click on a sub-category opens AlbumInfoActivity for
 * it. The category list is requested through API, with loading events posted on EventBus, and is
 * delivered back to onEvent. onEvent parses it, rebuilds the first list and selects the first
 * entry. Selecting a category moves the isSelected flag, recolors the first list and points the
 * second adapter at that category's sub-categories. onResume fetches again on every resume except
 * the one right after a FinishEvent.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.CATEGORY;
import com.brinoria.company_chat.dto.CategoryDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.FinishEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetCategoryListResponseEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.BaseListAdapter;
import com.brinoria.company_chat.ui.adapter.BaseViewHolder;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

import de.greenrobot.event.EventBus;

/**
 * 视频界面的一级菜单和二级菜单
 */
public class VideoMenuFragment extends NetWorkFragment {

    public static final String TAG = VideoMenuFragment.class.getName();

    SwipeRefreshLayout refreshLayout;

    RecyclerView categoryMenu1View;

    RecyclerView categoryMenu2View;

    /**
     * Latest parsed category list. Both adapters and selectCategory index into it, so positions
     * only have meaning against the dto that produced the rows.
     */
    CategoryDto categoryDto;

    MenuAdapter menuAdapter;

    Menu2Adapter menu2Adapter;

    /**
     * Index of the category whose isSelected flag selectCategory last set. It is cleared before
     * the flag moves, and each new response resets it to 0.
     */
    int selectedIndex = 0;
    /**
     * True means onResume() fetches the categories again. A FinishEvent turns it false for exactly one
     * onResume() call.
     */
    private boolean skipReload = true;
    /**
     * Category whose sub-categories fill the second list. The sub-menu click listener reads this
     * field at click time, so it follows every later selection even though the listener is created
     * only once.
     */
    CATEGORY selectedCategory;

    /**
     * Adapter for the first-level list. setCategoryDto must receive a dto with a non-null category
     * list before the adapter is attached, because getItemCount reads it without a check.
     */
    static class MenuAdapter extends BaseListAdapter {

        CategoryDto categoryDto;

        final VideoMenuFragment fragment;

        MenuAdapter(VideoMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override

        public int getItemCount() {
            return getCategoryDto().getCategories().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CATEGORY category = getCategoryDto().getCategories().get(position);
            ImageLoadHelper.displayImage(category.getIcon_url(), viewHolder.iconView);
            viewHolder.nameView.setText(category.getCategory_name());
            // The selection flag is the only thing that marks the chosen row, so any flag change
            // needs a notifyDataSetChanged before the colors update.
            if (category.isSelected()) {
                viewHolder.nameView.setTextColor(fragment.getResources().getColor(R.color.category_selected_color));
            } else {
                viewHolder.nameView.setTextColor(fragment.getResources().getColor(R.color.category_normal_color));
            }
        }

        public CategoryDto getCategoryDto() {
            return categoryDto;
        }

        public void setCategoryDto(CategoryDto categoryDto) {
            this.categoryDto = categoryDto;
        }


        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_menu, null);
            return new ViewHolder(this, view, getListener());
        }

        static class ViewHolder extends BaseViewHolder {

            LinearLayout background;

            ImageView iconView;

            TextView nameView;

            final MenuAdapter adapter;

            ViewHolder(MenuAdapter adapter, View itemView, OnListItemClickListener listener) {
                super(itemView, listener);
                this.adapter = adapter;
            }

        }

    }

    /**
     * Adapter for the second-level list, whose rows are the sub-categories of one category. A
     * category with an empty sub-category list shows no rows.
     */
    static class Menu2Adapter extends BaseListAdapter {

        CATEGORY category;

        final VideoMenuFragment fragment;

        Menu2Adapter(VideoMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override

        public int getItemCount() {
            return getCategory().getSub_categories().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CATEGORY category = getCategory().getSub_categories().get(position);
            viewHolder.nameView.setText(category.getCategory_name());
        }

        public CATEGORY getCategory() {
            return category;
        }

        public void setCategory(CATEGORY category) {
            this.category = category;
        }

        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_sub_menu, null);
            return new ViewHolder(this, view, getListener());
        }

        static class ViewHolder extends BaseViewHolder {

            LinearLayout background;

            TextView nameView;

            final Menu2Adapter adapter;

            ViewHolder(Menu2Adapter adapter, View itemView, OnListItemClickListener listener) {
                super(itemView, listener);
                this.adapter = adapter;
            }

        }

    }

    /**
     * Shows the loading indicator that onEvent(GetCategoryListResponseEvent) closes once the
     * category list arrives.
     */
    private void requestCategories() {
        EventBus.getDefault().post(new ShowLoadingEvent());
        API.getCategories();
    }

    /**
     * 展示分类
     */
    private void showCategories() {
        // The adapter and its click listener are created only on the first response. Later
        // responses swap in the new dto and re-attach the same adapter.
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(this);
            menuAdapter.setCategoryDto(categoryDto);
            menuAdapter.setListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectCategory(position);
                }

            });
            categoryMenu1View.setAdapter(menuAdapter);
        } else {
            menuAdapter.setCategoryDto(categoryDto);
            categoryMenu1View.setAdapter(menuAdapter);
        }
        menuAdapter.notifyDataSetChanged();
    }

    private void selectCategory(int position) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // Only the previous row's flag is cleared, and only when it differs, so the flag moves
        // with the selection. Example: with selectedIndex 0 and a tap on row 2, row 0 is cleared,
        // row 2 is set and selectedIndex becomes 2; tapping row 2 again leaves its flag true.
        if (selectedIndex != position) {
            categoryDto.getCategories().get(selectedIndex).setIsSelected(false);
        }
        categoryDto.getCategories().get(position).setIsSelected(true);
        selectedIndex = position;
        menuAdapter.notifyDataSetChanged();
        loadSubCategories(position);
    }

    /**
     * Requires categoryDto to hold an entry at position. The position comes either from a
     * first-list click or from the response handler, which passes 0 only when the list is
     * non-empty.
     */
    private void loadSubCategories(int position) {
        selectedCategory = categoryDto.getCategories().get(position);
        if (menu2Adapter == null) {
            menu2Adapter = new Menu2Adapter(this);
            menu2Adapter.setCategory(selectedCategory);
            menu2Adapter.setListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position here is the sub-category row, not the category index given to
                    // loadSubCategories. The chosen sub-category is handed to AlbumInfoActivity
                    // through its static setter before the activity is started.
                    if( selectedCategory.getSub_categories().size() > 0){
                        AlbumInfoActivity.setCategory(selectedCategory.getSub_categories().get(position));
                        AlbumInfoActivity.start(getActivity(), false, 0);
                    }
                }
            });
            categoryMenu2View.setAdapter(menu2Adapter);
        } else {
            menu2Adapter.setCategory(categoryDto.getCategories().get(position));
            categoryMenu2View.setAdapter(menu2Adapter);
        }
        menu2Adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_menu, null);
        ButterKnife.inject(this,view);
        // Both lists are vertical. Disabling the refresh layout stops the swipe gesture from
        // starting a refresh, so data comes only from the request started here and the reload in
        // onResume.
        categoryMenu1View.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryMenu2View.setLayoutManager(new LinearLayoutManager(getActivity()));
        requestCategories();
        refreshLayout.setEnabled(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment must be hosted by a MainActivity, otherwise this cast throws.
        MainActivity activity = (MainActivity) getActivity();
        // getActivity() may return null when the fragment is detached, so the cast result is checked before
        // use.
        if (activity != null) {
            activity.hideIfNotCurrent(this);
        }
        // 收到 FinishEvent 后跳过一次刷新，否则每次都重新拉取分类
        if(skipReload) {
            // On a freshly created view this runs after the request from onCreateView, so two
            // category requests go out, and each reply rebuilds the lists through onEvent.
            API.getCategories();
        } else {
            skipReload = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Runs for each category-list response posted on EventBus, whether the request came from
     * onCreateView or from onResume.
     */
    public void onEvent(GetCategoryListResponseEvent event) {
        EventBus.getDefault().post(new CloseLoadingEvent());
        // A new dto replaces the old one, so earlier selection flags are lost, and selectedIndex
        // goes back to 0 with them (the new list may be shorter); the first category is then
        // selected, when there is one.
        categoryDto = CategoryDto.parserJson(event.message);
        selectedIndex = 0;
        showCategories();
        // showCategories runs even for an empty list, so the first menu empties. The second list
        // is then left as it was.
        if (categoryDto.getCategories().size() > 0) {
            selectCategory(0);
        }
    }

    public void onEvent(FinishEvent event){
        // Suppresses only the next reload in onResume(), after which the flag goes back to true.
        skipReload  = false;
    }

}
