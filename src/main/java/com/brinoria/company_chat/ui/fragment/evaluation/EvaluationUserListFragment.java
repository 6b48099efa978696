/*
 * Shows a paged, pull-to-refresh list of company users, either ordinary staff or department heads,
 * chosen by the tag_flag parameter given to start. loadUsers asks the API for the current page.
 * The reply comes back as a GetCompanyUserListResponseEvent, which onEvent parses; it either
 * replaces the list (page 1) or appends to it, then calls updateList to build or refresh the
 * adapter. The page field is shared by the refresh, load-more and response paths, so each response
 * is read as the page last requested. Tapping a user opens either that user's received evaluations
 * or their task screen, again by flag.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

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
import butterknife.InjectView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.EvaluationUserDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetCompanyUserListResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.EvaluationUserListAdapter;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.fragment.task.UserTaskFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class EvaluationUserListFragment extends NetWorkFragment {

    @InjectView(R.id.back) ImageView back;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.right_btn) TextView rightBtn;
    @InjectView(R.id.title_layout) RelativeLayout titleLayout;
    @InjectView(R.id.evaluation_user_list) LoadMoreListView userList;
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.right_img) ImageView rightImg;

    /**
     * Copy of the tag_flag parameter: 0 means ordinary staff and any other value means department
     * heads. It is set in onCreateView and read by the title and the item click listener.
     */
    int tagFlag;
    /**
     * All users loaded so far. Page 1 replaces it and later pages append to its user list, so it
     * grows with each load-more.
     */
    EvaluationUserDto evaluationDto;
    EvaluationUserListAdapter adapter;

    /**
     * 1-based page number sent to the API. Pull-to-refresh sets it back to 1 and load-more
     * increments it before requesting.
     */
    int page = 1;

    public EvaluationUserListFragment() {

    }

    /**
     * Pushes the screen onto a MainActivity, storing the flag under tag_flag, where loadUsers and
     * onCreateView read it back from the fragment's params. from must be a MainActivity or the
     * cast fails.
     */
    public static void start(Activity from, int tagFlag) {
        MainActivity activity = ((MainActivity) from);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tag_flag", tagFlag);

        activity.pushFragment(EvaluationUserListFragment.class, params);
    }

    /**
     * Called after every response. The refresh listener is set again each time, replacing the
     * previous one. On the first data, the adapter is built around the user list and the load-more
     * and click listeners are attached once. After that, the adapter gets the current list and is
     * re-attached for page 1 but only notified of changes for later pages.
     */
    private void updateList() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadUsers();
            }
        });

        if (adapter == null) {
            adapter = new EvaluationUserListAdapter(getActivity(), evaluationDto.getUsers());
            userList.setAdapter(adapter);
            userList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView listView, RecyclerView.Adapter adapter) {
                    // Incrementing before the request makes the response handler see page greater
                    // than 1 and append rather than replace.
                    page ++;
                    userList.startLoadingMore();
                    loadUsers();
                }
            });
            adapter.setListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (tagFlag == 0) {
                        // 普通员工
                        UserReceiveEvaluationFragment.start(getActivity(), evaluationDto.getUsers().get(position));
                    } else {
                        // 部门主管
                        UserTaskFragment.start(getActivity(), evaluationDto.getUsers().get(position));
                    }
                }
            });
        } else {
            adapter.setUsers(evaluationDto.getUsers());
            if (page == 1) {
                userList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void loadUsers() {
        EventBus.getDefault().post(new ShowLoadingEvent());
        // The flag is read from params rather than from tagFlag because onCreateView calls this
        // before tagFlag is assigned.
        API.getCompanyUsers(page, UserModel.getInstance().getUser().getId(), (int) getParams().get("tag_flag"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_evaluation_user_list, null);
        ButterKnife.inject(this, rootView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        userList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Requests page 1 as soon as the views are bound; the list stays empty until the response
        // event arrives.
        loadUsers();

        tagFlag = (int) getParams().get("tag_flag");

        if (tagFlag == 0) {
            title.setText("普通员工");
        } else {
            title.setText("部门主管");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // the next view starts a new list from page 1
        adapter = null;
        page = 1;
    }

    /**
     * Runs for each company user list response. The loading indicator closes even when the view is
     * gone, but userList is null after onDestroyView, so a response arriving then is dropped.
     */
    public void onEvent(GetCompanyUserListResponseEvent event) {
        EventBus.getDefault().post(new CloseLoadingEvent());

        if (userList != null) {
            userList.finishLoadingMore();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (page == 1) {
                evaluationDto = EvaluationUserDto.parserJson(event.message);
                // A page shorter than 20 is treated as the last one. For example, 20 users keep
                // load-more on and 7 users turn it off. A final page of exactly 20 therefore costs
                // one more request that returns fewer.
                if (evaluationDto.getUsers().size() < 20) {
                    userList.setHasMore(false);
                } else {
                    userList.setHasMore(true);
                }
            } else {
                EvaluationUserDto dto = EvaluationUserDto.parserJson(event.message);
                if (dto.getUsers().size() < 20) {
                    userList.setHasMore(false);
                } else {
                    userList.setHasMore(true);
                }
                // Appends to the existing list, so evaluationDto must already hold page 1. After
                // three full pages of 20, the list holds 60 users.
                evaluationDto.getUsers().addAll(dto.getUsers());
            }

            updateList();
        }
    }
}
