/*
 * Shows videos in a two-column grid, either from an album handed in at launch (authorId -1) or
 * fetched page by page with API.getVideosByAllAuthors. start puts the album and author id into a
 * map that MainActivity pushes with the fragment, and onCreateView reads them back through
 * getParams. Album mode shows the album's video list with pull-to-refresh disabled; author mode
 * requests page pageNo. Responses arrive as GetCategoryVideoByAllAuthorListResponseEvent and are
 * parsed into videoList, replacing it on page 1 and appending otherwise. Load-more raises pageNo
 * before each request, pull-to-refresh resets it to 1, and tapping a video with a non-empty URL
 * opens WebFragment.
 */
package com.brinoria.company_chat.ui.fragment.learn_video;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ALBUMINFO;
import com.brinoria.company_chat.dto.VIDEO;
import com.brinoria.company_chat.dto.VideoDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.BaseResponseEvent;
import com.brinoria.company_chat.event.api.GetCategoryVideoByAllAuthorListResponseEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.adapter.VideoListAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.fragment.WebFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListFragment extends NetWorkFragment {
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
    @InjectView(R.id.videoListView)
    LoadMoreListView videoListView;
    @InjectView(R.id.videoListText)
    TextView videoListText;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    GridLayoutManager gridLayoutManager;
    /**
     * Set only in album mode.
     */
    ALBUMINFO albumInfo;

    int pageNo = 1;
    /**
     * -1 selects album mode; any other value is sent as the author id with each request.
     */
    int authorId = 0;
    /**
     * The one list the adapter is given. In author mode it is cleared and refilled in place; in
     * album mode it is replaced by the album's own list.
     */
    List<VIDEO> videoList = new ArrayList<>();

    VideoDto videoDto;
    VideoListAdapter videoAdapter;

    /**
     * The activity must be a MainActivity, or the cast throws ClassCastException. The keys
     * "ALBUMINFO" and "authorID" must match those read in onCreateView, and passing -1 shows the
     * album without a request.
     */
    public static void start(Activity activity, ALBUMINFO albumInfo, int authorId) {
        MainActivity mainActivity = (MainActivity) activity;
        HashMap<String, Object> map = new HashMap<>();
        map.put("ALBUMINFO", albumInfo);
        map.put("authorID", authorId);
        mainActivity.pushFragment(VideoListFragment.class, map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_list, null);
        ButterKnife.inject(this, root);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Example: if getContentCount returns 6, position 6 takes both columns and positions 0 to
        // 5 take one each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The item right after the content spans all columns.
                return videoAdapter.getContentCount() == position ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        videoListView.setLayoutManager(gridLayoutManager);
        // The Integer is unboxed, so a null "authorID" value would throw NullPointerException
        // here.
        authorId = (Integer) getParams().get("authorID");
        if(authorId==-1){
            videoListText.setText(R.string.file_text);
            albumInfo = (ALBUMINFO) getParams().get("ALBUMINFO");
            // No request is made in this mode, and disabling refresh keeps pageNo at 1.
            videoList = albumInfo.getAlbum_video_list();
            updateAdapter();
            refreshLayout.setEnabled(false);
        } else{
            refreshLayout.setEnabled(true);
            videoListText.setText(R.string.course_text);
            loadVideos();
        }

        return root;
    }

    /**
     * Shows the loading indicator, then requests page pageNo for authorId; the first load and
     * pull-to-refresh both use it.
     */
    final void loadVideos() {
        EventBus.getDefault().post(new ShowLoadingEvent());
        API.getVideosByAllAuthors(authorId, pageNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // A new view (after a pushed screen is popped) gets its own adapter and starts at page 1.
        videoAdapter = null;
        pageNo = 1;
    }

    /**
     * greenrobot EventBus calls onEvent methods by name, which is why the method looks unused.
     */
    @SuppressWarnings("unused")
    public void onEvent(GetCategoryVideoByAllAuthorListResponseEvent event) {
        EventBus.getDefault().post(new CloseLoadingEvent());
        handleResponse(event);
    }

    /**
     * Reads only event.message from the response, so any BaseResponseEvent carrying the same JSON
     * shape would fit.
     */
    private void handleResponse(BaseResponseEvent event) {
        // A null refreshLayout means the views are not bound, so the response is dropped.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            videoListView.finishLoadingMore();
            if (pageNo == 1) {
                videoDto = VideoDto.parserJson(event.message);
                // Example: 20 videos on the first page keep load-more on, while 12 turn it off.
                if (videoDto.getAlbum_video().size() < 20) {
                    videoListView.setHasMore(false);
                } else {
                    videoListView.setHasMore(true);
                }
                // Clearing and refilling in place keeps the list object the adapter already holds.
                videoList.clear();
                videoList.addAll(videoDto.getAlbum_video());
            } else {
                VideoDto pageDto = VideoDto.parserJson(event.message);
                if (pageDto.getAlbum_video().size() < 20) {
                    videoListView.setHasMore(false);
                } else {
                    videoListView.setHasMore(true);
                }
                // By now the load-more listener has already raised pageNo, which is why this
                // branch runs.
                videoList.addAll(pageDto.getAlbum_video());
            }
            updateAdapter();
        }
    }

    /**
     * The adapter is created once for each view. After that it is handed the same videoList and
     * either rebuilt (page 1) or notified (later pages), so an appended page keeps the scroll.
     */
    private void updateAdapter() {
        // Re-registered on every update; a refresh goes back to page 1 and requests again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadVideos();
            }
        });

        if (videoAdapter == null) {
            videoAdapter = new VideoListAdapter();
            videoAdapter.setVideos(videoList);
            videoAdapter.setListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    VIDEO video = videoList.get(pos);
                    // TextUtils.isEmpty also covers a null URL, so taps on videos without a URL do
                    // nothing.
                    if (!TextUtils.isEmpty(video.getVideo_url())) {
                        WebFragment.startWebFragment(getActivity(), video);
                    }
                }
            });
            videoListView.setAdapter(videoAdapter);
            videoListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView listView, RecyclerView.Adapter adapter) {
                    videoListView.startLoadingMore();
                    // The pre-increment requests the next page and leaves pageNo above 1, so
                    // handleResponse appends. Example: after page 1, the first load-more asks for
                    // page 2.
                    API.getVideosByAllAuthors(authorId, ++pageNo);

                }
            });
        } else {
            videoAdapter.setVideos(videoList);
            if (pageNo == 1) {
                videoListView.setAdapter(videoAdapter);
            } else {
                videoAdapter.notifyDataSetChanged();
            }
        }
        // set again only for page 1: an appended page keeps the list where it was
        if (pageNo == 1) {
            videoListView.setAdapter(videoAdapter);
        }
    }
}
