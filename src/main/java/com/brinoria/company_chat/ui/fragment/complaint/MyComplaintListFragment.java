/*
 * Lists the complaints the current user has sent, one page at a time. fetchComplaints asks the
 * server for page pageNumber. Each reply arrives in onEvent, which replaces the list on page 1 or
 * appends to it otherwise and decides from the page size whether more remain. It then calls
 * refreshComplaintList to bind the adapter and attach the pull-to-refresh and load-more listeners.
 * onDestroyView resets the adapter and the page so a recreated view starts over.
 */
package com.brinoria.company_chat.ui.fragment.complaint;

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
import com.brinoria.company_chat.dto.ComplainDto;
import com.brinoria.company_chat.event.api.GetSentComplainResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ComplainListAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

public class MyComplaintListFragment extends NetWorkFragment {

    ImageView backButton;

    TextView titleText;

    TextView rightButton;

    ImageView rightImage;

    RelativeLayout titleLayout;

    LoadMoreListView complainList;

    SwipeRefreshLayout refreshLayout;

    ComplainListAdapter complainAdapter;
    ComplainDto complainDto;

    /**
     * The page number sent to the server, starting at 1. Pull-to-refresh and onDestroyView set it
     * back to 1, and each load-more raises it by one.
     */
    int pageNumber = 1;

    final void fetchComplaints(){
        API.getSentComplaints(pageNumber, UserModel.getInstance().getUser().getId());
    }

    /**
     * Called only from onEvent, after complainDto holds data. The refresh listener is set on each
     * call and replaces the last, so a pull fetches nothing until the first reply has arrived.
     */
    private void refreshComplaintList(){


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                fetchComplaints();
            }
        });

        if(complainAdapter == null){

            complainAdapter = new ComplainListAdapter();
            complainAdapter.setComplains(complainDto.getComplaints());
            complainList.setAdapter(complainAdapter);

            // Attached once, with the first adapter, so a later page can be requested only after
            // page 1 has set complainDto. The append in onEvent depends on that.
            complainList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView loadMoreListView, RecyclerView.Adapter adapter) {
                    complainList.startLoadingMore();
                    pageNumber ++;
                    fetchComplaints();
                }
            });
        } else {
            complainAdapter.setComplains(complainDto.getComplaints());

            // After a refresh the replaced list is bound by setting the adapter again.
            if(pageNumber == 1){
                complainList.setAdapter(complainAdapter);
            } else {
                // 加载更多时保留当前列表
                complainAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The activity must be a MainActivity, or the cast throws ClassCastException.
     */
    public static void openComplaintList(Activity activity){
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.pushFragment(MyComplaintListFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_list, null);
        ButterKnife.inject(this,view);

        view.setOnTouchListener(this);

        complainList.setLayoutManager(new LinearLayoutManager(getActivity()));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        titleText.setText("已发送的投诉");
        rightImage.setImageResource(R.mipmap.ic_title_add);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendComplaintFragment.start(getActivity());
            }
        });

        // Requests page 1 as soon as the view is built.
        fetchComplaints();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the unread complaint count each time the screen resumes.
        MessageModel.getInstance().setComplaintUnReadCount(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // the next view starts a new list from page 1
        complainAdapter = null;
        pageNumber = 1;
    }

    public void onEvent(GetSentComplainResponseEvent event){

        // Stops the pull spinner and the load-more footer whichever page this reply is for.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }

        complainList.finishLoadingMore();

        if(pageNumber == 1){
            complainDto = ComplainDto.parserJson(event.message);

            // A page of fewer than 20 items is taken as the last. For example, 20 on page 1 keeps
            // load-more on, then 7 on page 2 gives 27 items in all and turns it off.
            if(complainDto.getComplaints().size() < 20){
                complainList.setHasMore(false);
            } else {
                complainList.setHasMore(true);
            }

        } else {
            ComplainDto moreComplainDto = ComplainDto.parserJson(event.message);

            if(moreComplainDto.getComplaints().size() < 20){
                complainList.setHasMore(false);
            } else {
                complainList.setHasMore(true);
            }

            // Appends to the list built from page 1 rather than replacing it, so earlier pages
            // stay shown.
            complainDto.getComplaints().addAll(moreComplainDto.getComplaints());
        }

        refreshComplaintList();
    }
}
