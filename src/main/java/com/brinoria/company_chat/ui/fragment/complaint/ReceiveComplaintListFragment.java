/*
 * Shows a paged list of complaints received by the current user, with pull-to-refresh and
 * load-more. onCreateView requests page pageNo. Each GetReceivedComplainResponseEvent handled in
 * onEvent either replaces complainDto (page 1) or appends to its list, and refreshList then binds
 * that list to the adapter. pageNo is the shared state: the refresh listener sets it to 1, the
 * load-more listener increments it, and onEvent and refreshList read it to choose between replace
 * and append.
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
import com.brinoria.company_chat.event.api.GetReceivedComplainResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ReceiveComplainListAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

/**
 * 投诉列表界面
 */
public class ReceiveComplaintListFragment extends NetWorkFragment {

    ImageView backButton;
    TextView titleView;
    TextView rightButton;
    ImageView rightImage;
    RelativeLayout titleLayout;
    LoadMoreListView complainList;
    SwipeRefreshLayout refreshLayout;


    ReceiveComplainListAdapter adapter;

    ComplainDto complainDto;

    int pageNo = 1;

    /*加载某页的投诉列表*/
    final void loadComplaints(){
        // Fires the request for the current pageNo and the logged-in user's id. Nothing is
        // returned here, so the results must come back through onEvent.
        API.getReceivedComplaints(pageNo, UserModel.getInstance().getUser().getId());
    }

    /*刷新数据*/
    private void refreshList(){
        // Re-registered on each response. Resetting pageNo to 1 makes the next onEvent replace the
        // whole list rather than append to it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadComplaints();
            }
        });
        // The adapter is created on the first response after the view is created, so onEvent has
        // already set complainDto.
        if (adapter == null) {
            adapter = new ReceiveComplainListAdapter(getActivity());
            adapter.setComplains(complainDto.getComplaints());
            complainList.setAdapter(adapter);
            complainList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView loadMoreListView, RecyclerView.Adapter adapter) {
                    complainList.startLoadingMore();
                    // Incremented before the request so that onEvent sees a pageNo above 1 and
                    // appends. For example, after page 1 the next scroll to the end asks for page
                    // 2.
                    pageNo++;
                    loadComplaints();
                }
            });
        } else {
            adapter.setComplains(complainDto.getComplaints());
            // Page 1 means fresh or refreshed data, so the adapter is reattached; later pages only
            // notify it of the appended items.
            if (pageNo == 1) {
                complainList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // the next view starts a new list from page 1
        adapter = null;
        pageNo = 1;
    }

    public static void start(Activity activity) {
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.pushFragment(ReceiveComplaintListFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_list, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);
        complainList.setLayoutManager(new LinearLayoutManager(getActivity()));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        titleView.setText("收到的投诉");
        loadComplaints();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stored unread-complaint count each time this list resumes.
        MessageModel.getInstance().setComplaintUnReadCount(0);
    }

    public void onEvent(GetReceivedComplainResponseEvent event){
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Both the refresh and load-more indicators are stopped, whichever action triggered the
        // request.
        complainList.finishLoadingMore();
        if (pageNo == 1) {
            complainDto = ComplainDto.parserJson(event.message);
            // A page with fewer than 20 items is taken as the last one. For example, page 1 with
            // 20 items keeps load-more on, and a page 2 with 7 items turns it off, leaving 27
            // items in the list.
            if (complainDto.getComplaints().size() < 20) {
                complainList.setHasMore(false);
            } else {
                complainList.setHasMore(true);
            }
        } else {
            ComplainDto dto = ComplainDto.parserJson(event.message);
            if (dto.getComplaints().size() < 20) {
                complainList.setHasMore(false);
            } else {
                complainList.setHasMore(true);
            }
            complainDto.getComplaints().addAll(dto.getComplaints());
        }
        refreshList();
    }
}
