/*
 * Shows a two-column grid of albums, either for a category or for an author, loaded from the
 * server one page at a time. A swipe reloads the grid and scrolling to the end extends it.
 * setParams must run before the view is created, because onCreateView sends the request straight
 * away. Each answer arrives as an event and goes through handleResponse, which parses it, replaces
 * or extends albumInfo and decides whether more pages exist. It then calls refreshView, which
 * builds the adapter on the first answer and only updates it afterwards. The page field is shared
 * by these paths and decides whether a response replaces the list or is appended to it.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ALBUMINFO;
import com.brinoria.company_chat.dto.AlbuminfoDto;
import com.brinoria.company_chat.dto.CATEGORY;
import com.brinoria.company_chat.dto.VIDEO;
import com.brinoria.company_chat.event.api.BaseResponseEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoByAuthorListResponseEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoListResponseEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.adapter.AlbumallAdapter;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.fragment.WebFragment;
import com.brinoria.company_chat.ui.fragment.learn_video.VideoListFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

/**
 * 视听学习-->专辑信息
 */
public class AlbumAllFragment extends NetWorkFragment{

    /**
     * The view injector fills both view fields in onCreateView and sets them back to null in
     * onDestroyView. handleResponse tests refreshLayout for null to detect a destroyed view.
     */
    LoadMoreListView albumallListView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Page last requested. Reset to 1 on pull-to-refresh; load-more increments it and then
     * requests the new value.
     */
    int page = 1;
    /**
     * Built by refreshView on the first response and reused after that. It holds the same
     * albumInfo object, and each page-1 reload hands it a new one.
     */
    AlbumallAdapter adapter;
    private CATEGORY category;
    /**
     * isShowAuthor and authorId choose between the author request and the category request
     * wherever a page is fetched.
     */
    boolean isShowAuthor = false;
    int authorId = 0;
    GridLayoutManager layoutManager;
    AlbuminfoDto albumInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_all, null);
        ButterKnife.inject(this, view);

        // Two columns: each album takes one span, and the footer row after the content takes both.
        // For example, with 5 albums, positions 0 to 4 take one span each and position 5 takes 2.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 内容之后的底部项占满整行
                return adapter.getContentCount() == position ? layoutManager.getSpanCount() : 1;
            }
        });
        albumallListView.setLayoutManager(layoutManager);
        // The first page is requested as soon as the view exists, and nothing is shown until the
        // response reaches refreshView.
        if (isShowAuthor) {
            requestAuthorAlbums();
        } else {
            requestAlbums();
        }
        return view;
    }


    public void setParams(CATEGORY category, int authorId, boolean isShowAuthor) {
        this.category = category;
        this.authorId = authorId;
        this.isShowAuthor = isShowAuthor;
    }

    final void requestAlbums() {
        // category must already be set through setParams, because getId is called on it without a
        // check.
        API.getCategoryVideos(getCategory().getId(), page);
    }

    @Deprecated
    final void requestAuthorAlbums() {
        API.getCategoryVideosByAuthor(authorId, page);
    }

    /**
     * Runs after every response. The refresh listener is set again each time, but the adapter,
     * click listener and load-more listener are created only on the first call.
     */
    private void refreshView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 1, so handleResponse replaces albumInfo
                // instead of appending to it.
                page = 1;
                if (isShowAuthor) {
                    requestAuthorAlbums();
                } else {
                    requestAlbums();
                }
            }
        });
        if (adapter == null) {
            adapter = new AlbumallAdapter();
            adapter.setAlbumInfoDto(albumInfo);
            adapter.setListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click listener reads the albumInfo field at click time, so it indexes
                    // the current list, including appended pages.
                    ALBUMINFO info = albumInfo.getAlbum_info().get(position);
                    // An album with exactly one video opens that video in a web view if its URL is
                    // not empty. Any other count opens the album's video list, with -1 as the
                    // third argument.
                    if (info.getTotal_num() == 1) {
                        //如果一个专辑下只有一个视频，则直接播放这个视屏
                        VIDEO video = info.getAlbum_video_list().get(0);
                        if (!TextUtils.isEmpty(video.getVideo_url())) {
                            WebFragment.startWebFragment(getActivity(), video);
                        }
                    } else {
                        VideoListFragment.start(getActivity(), info, -1);
                    }
                }
            });
            albumallListView.setAdapter(adapter);
            albumallListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView listView, RecyclerView.Adapter adapter) {
                    // ++page below moves the counter to the next page, then sends that page
                    // number.
                    albumallListView.startLoadingMore();
                    if (isShowAuthor) {
                        API.getCategoryVideosByAuthor(authorId, ++page);
                    } else {
                        API.getCategoryVideos(getCategory().getId(), ++page);
                    }
                }
            });
        } else {
            adapter.setAlbumInfoDto(albumInfo);
            // After a page-1 reload the adapter is set on the list again so the list redraws from
            // the top. Appended pages only trigger a notify.
            if (page == 1) {
                albumallListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Both response types feed handleResponse, which does not check which request a response
     * answers.
     */
    @Deprecated
    public void onEvent(GetCategoryVideoByAuthorListResponseEvent event) {
        handleResponse(event);
    }

    public void onEvent(GetCategoryVideoListResponseEvent event) {
        handleResponse(event);
    }

    private void handleResponse(BaseResponseEvent event) {
        // A null refreshLayout means the view was reset in onDestroyView, so a late response is
        // dropped without touching views, data or page.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            albumallListView.finishLoadingMore();
            if (page == 1) {
                albumInfo = AlbuminfoDto.parserJson(event.message);
                // A page with fewer than 20 albums turns load-more off. For example, a page of 20
                // keeps it on, and a page of 13 turns it off.
                if (albumInfo.getAlbum_info().size() < 20) {
                    albumallListView.setHasMore(false);
                } else {
                    albumallListView.setHasMore(true);
                }
            } else {
                AlbuminfoDto dto = AlbuminfoDto.parserJson(event.message);
                if (dto.getAlbum_info().size() < 20) {
                    albumallListView.setHasMore(false);
                } else {
                    albumallListView.setHasMore(true);
                }
                // Later pages are appended to the list that albumInfo already holds, and the
                // adapter holds the same object, so it sees the new items.
                albumInfo.getAlbum_info().addAll(dto.getAlbum_info());
            }
            refreshView();
        }
    }

    public CATEGORY getCategory() {
        return category;
    }
}
