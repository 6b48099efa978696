/*
 * Shows the announcements returned by API.getSentAnnouncements for the current user as a paged
 * list with pull-to-refresh and load-more. loadAnnouncements requests the page held in page; the
 * reply reaches onEvent, which replaces or extends the list and calls updateAdapter to attach or
 * refresh a NoticeListAdapter. RefreshListener sets page to 1 and LoadMoreListener raises it
 * before the same request, so onEvent reads page to decide how to merge the reply. Users whose
 * flag is 1 or 2 also get a button that opens SendNoticeFramgnet.
 */
package com.brinoria.company_chat.ui.fragment.notice;

import android.app.Activity;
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

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.NoticeDto;
import com.brinoria.company_chat.event.api.GetSentAnnouncementResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.NoticeListAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

public class NoticeListFragment extends NetWorkFragment{

    ImageView backButton;
    TextView titleText;
    TextView rightButton;
    ImageView rightImage;

    RelativeLayout titleLayout;
    LoadMoreListView noticeList;
    SwipeRefreshLayout refreshLayout;

    NoticeListAdapter adapter;
    /**
     * Holds the parsed first page; replies for later pages are appended to its announcement list,
     * and that list is what updateAdapter hands to the adapter.
     */
    NoticeDto notice;


    int page=1;

    /**
     * Pushes this fragment through MainActivity, so the caller's activity must be a MainActivity
     * or the cast fails.
     */
    public static void open(Activity fromActivity) {
        MainActivity activity= (MainActivity) fromActivity;
        activity.pushFragment(NoticeListFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chatfragment, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);
        noticeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        backButton.setOnClickListener(new BackClickListener(this));


        titleText.setText("公司公告");

        // Only users whose flag is 1 or 2 get the publish text and click listener; others keep the
        // button as the layout defines it.
        if(UserModel.getInstance().getUser().getFlag()==2||UserModel.getInstance().getUser().getFlag()==1){
            rightButton.setText("发布公告");

            rightButton.setOnClickListener(new PublishClickListener(this));
        }


        // The first request goes out while the view is created; onEvent fills the list when its
        // reply arrives.
        loadAnnouncements();

        return view;
    }

    final void loadAnnouncements(){
        API.getSentAnnouncements(page, UserModel.getInstance().getUser().getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the stored unread notice count is reset to 0.
        MessageModel.getInstance().setNoticeUnReadCount(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // the next view starts a new list from page 1
        adapter = null;
        page = 1;
    }

    private void updateAdapter(){

        // This runs on every reply; each new RefreshListener replaces the one set before.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));


        // The first reply after the view is created builds the adapter, attaches it and installs
        // the load-more listener once; later replies reuse that adapter.
        if(adapter==null){
            adapter=new NoticeListAdapter();
            adapter.setNotices(notice.getAnnouncements());
            noticeList.setAdapter(adapter);

            noticeList.setOnLoadMoreListener(new LoadMoreListener(this));

        }else{
            adapter.setNotices(notice.getAnnouncements());
            // On page 1 the adapter is set again so the list is rebuilt from the top. Later pages
            // only notify through notifyDataSetChanged().
            if(page==1)
                noticeList.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();
        }



    }

    /**
     * Runs for each sent-announcements reply: it stops both loading indicators first, then merges
     * the reply according to page.
     */
    public void onEvent(GetSentAnnouncementResponseEvent event){


        if(refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);


        noticeList.finishLoadingMore();


        // The first page replaces the list, later pages are appended; fewer than 20 items means no more pages
        if(page==1){
            notice= NoticeDto.parserJson(event.message);
            if(notice.getAnnouncements().size()<20)
                noticeList.setHasMore(false);
            else
                noticeList.setHasMore(true);
        }else{
            // For example, if page 1 returned 20 items, load-more stays on; if page 2 then returns
            // 7, they are appended to make 27 and load-more is turned off.
            NoticeDto newNotice= NoticeDto.parserJson(event.message);

            if(newNotice.getAnnouncements().size()<20)
                noticeList.setHasMore(false);
            else
                noticeList.setHasMore(true);

            notice.getAnnouncements().addAll(newNotice.getAnnouncements());
        }

        updateAdapter();


    }

    static class BackClickListener implements View.OnClickListener
    {
        final NoticeListFragment fragment;

        BackClickListener(NoticeListFragment noticeListFragment)
        {
            fragment = noticeListFragment;
        }

        @Override
        public void onClick(View view)
        {
            fragment.popBackStack();
        }
    }

    static class PublishClickListener implements View.OnClickListener
    {
        final NoticeListFragment fragment;

        PublishClickListener(NoticeListFragment noticeListFragment)
        {
            fragment = noticeListFragment;
        }

        @Override
        public void onClick(View view)
        {
            // getActivity() must be a MainActivity, because SendNoticeFramgnet.open casts it.
            SendNoticeFramgnet.open(fragment.getActivity());
        }
    }

    static class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    {
        final NoticeListFragment fragment;

        RefreshListener(NoticeListFragment noticeListFragment)
        {
            fragment = noticeListFragment;
        }

        @Override
        public void onRefresh()
        {
            // Resetting page to 1 makes onEvent replace the list instead of appending, and makes
            // updateAdapter set the adapter again.
            fragment.page = 1;
            fragment.loadAnnouncements();
        }
    }

    static class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener
    {
        final NoticeListFragment fragment;

        LoadMoreListener(NoticeListFragment noticeListFragment)
        {
            fragment = noticeListFragment;
        }

        @Override
        public void onLoadMore(LoadMoreListView loadMoreListView, RecyclerView.Adapter adapter)
        {
            // The loading indicator starts before the request. onEvent stops it with finishLoadingMore.
            fragment.noticeList.startLoadingMore();
            // page is raised before the request so onEvent treats the reply as a later page and
            // appends it.
            fragment.page = fragment.page + 1;
            fragment.loadAnnouncements();
        }
    }
}
