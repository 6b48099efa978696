/*
 * Shows a vertical list of learning-video categories under a fixed title, filled from
 * GetCategoryListResponseEvent posts on the event bus. onCreateView binds the views, makes the
 * back button pop the back stack and posts a ShowLoadingEvent. Each response closes the loading
 * indicator, parses the JSON and either replaces the category data (pageNo 1) or appends the
 * parsed page to it. updateAdapter then wires the refresh and load-more listeners and attaches or
 * refreshes the adapter. A page with fewer than 20 categories turns load-more off.
 */
package com.brinoria.company_chat.ui.fragment.learn_video;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.CategoryDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetCategoryListResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.ui.adapter.CategoryListAdapter;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

@Deprecated
public class CategoryListFragment extends NetWorkFragment {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.rightBtn)
    TextView rightBtn;
    @InjectView(R.id.rightImg)
    ImageView rightImg;
    @InjectView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @InjectView(R.id.categoryListView)
    LoadMoreListView categoryListView;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the accumulated categories; later pages are appended into its list, so the adapter
     * keeps reading the same object.
     */
    CategoryDto categoryDto;
    /**
     * When pageNo is 1 the next response replaces categoryDto; any other value makes it append.
     * Only pull-to-refresh sets it here, back to 1.
     */
    int pageNo = 1;
    CategoryListAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the parent applies none of the root's layout_
        // attributes.
        View root = inflater.inflate(R.layout.fragment_category_list, null);
        // Binds the @InjectView fields; it must run before back, title or categoryListView are
        // used below.
        ButterKnife.inject(this, root);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        title.setText("学习视频");
        categoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showLoading();
        return root;
    }

    /**
     * Posts a ShowLoadingEvent on the default bus; pull-to-refresh also calls it, after pageNo is
     * reset to 1.
     */
    final void showLoading() {
        EventBus.getDefault().post(new ShowLoadingEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields, so onEvent's check on refreshLayout drops responses that
        // arrive after the view is gone.
        ButterKnife.reset(this);
    }


    /**
     * greenrobot EventBus calls onEvent methods by name, which is why the method looks unused.
     */
    @SuppressWarnings("unused")
    public void onEvent(GetCategoryListResponseEvent event) {
        EventBus.getDefault().post(new CloseLoadingEvent());
        if (refreshLayout != null) {
            // The task unread count is set to 0 on every response handled while the view exists.
            MessageModel.getInstance().setTaskUnReadCount(0);
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            // Ends the list's loading-more state whether or not a load-more was in progress.
            categoryListView.finishLoadingMore();
            if (pageNo == 1) {
                categoryDto = CategoryDto.parserJson(event.message);
                // Example: a first page of 20 categories leaves load-more on, while a page of 19
                // turns it off.
                if (categoryDto.getCategories().size() < 20) {
                    categoryListView.setHasMore(false);
                } else {
                    categoryListView.setHasMore(true);
                }
            } else {
                CategoryDto pageDto = CategoryDto.parserJson(event.message);
                if (pageDto.getCategories().size() < 20) {
                    categoryListView.setHasMore(false);
                } else {
                    categoryListView.setHasMore(true);
                }
                // categoryDto is assigned only in the page-1 branch, so a page-1 response has to
                // be handled before any append.
                categoryDto.getCategories().addAll(pageDto.getCategories());
            }
            updateAdapter();
        }
    }

    private void updateAdapter() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                showLoading();
            }
        });
        // The adapter and its listeners are created once, on the first response; the load-more
        // listener exists only from then on.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryListAdapter();
            categoryAdapter.setCategoryDto(categoryDto);
            categoryAdapter.setListener(new OnListItemClickListener() {

                @Override
                public void onItemClick(View v, int pos) {
                    // Item clicks are ignored.
                }
            });
            categoryListView.setAdapter(categoryAdapter);
            categoryListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

                @Override
                public void onLoadMore(LoadMoreListView listView, RecyclerView.Adapter adapter) {
                    // The callback only puts the list into its loading-more state; pageNo is left
                    // unchanged.
                    categoryListView.startLoadingMore();
                }
            });
        } else {
            categoryAdapter.setCategoryDto(categoryDto);
            // Page 1 re-sets the adapter so the list redraws from the top; other pages are only
            // notified, which keeps the scroll position.
            if (pageNo == 1) {
                categoryListView.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
