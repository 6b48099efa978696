/*
 * Lists the tasks one user received, twenty per page, with pull-to-refresh and load-more. View
 * creation and both gestures set page and call loadTasks. Every response arrives as a
 * GetReceivedTaskResponseEvent, which either replaces taskDto for page 1 or appends to it, then
 * hands it to the single adapter. setUser must be called before the first load, because loadTasks
 * reads the user's id.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ReceivedTaskDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.api.GetReceivedTaskResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.adapter.ReceiveTaskAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

/**
 * Tasks received by one user (a page of UserTaskFragment), paged by 20 like
 * UserReceiveEvaluationFragment.
 */
public class UserReceiveTaskFragment extends NetWorkFragment {

    USER user;
    LoadMoreListView taskList;
    SwipeRefreshLayout refreshLayout;
    ReceiveTaskAdapter adapter;
    /**
     * All tasks loaded so far across pages; the adapter draws from it.
     */
    ReceivedTaskDto taskDto;

    /**
     * One-based page number; 1 means a fresh load that replaces the list.
     */
    int page = 1;

    public void setUser(USER user) {
        this.user = user;
    }

    public void loadTasks() {
        // Nothing is requested while no one is logged in.
        if (UserModel.getInstance().isLoggedIn()) {
            API.getReceivedTasks(page, user.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_receive_tasks, null);
        view.setOnTouchListener(this);
        taskList = view.findViewById(R.id.user_task_list);
        refreshLayout = view.findViewById(R.id.user_task_refresh);
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadTasks();
            }
        });
        taskList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreListView listView, RecyclerView.Adapter newAdapter) {
                // The page is advanced before the request, so the response handler knows which
                // page it answers.
                page++;
                taskList.startLoadingMore();
                loadTasks();
            }
        });
        // Each new view starts again from the first page.
        page = 1;
        loadTasks();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a response arriving after the view is gone is ignored by the null check
        // in onEvent.
        taskList = null;
        refreshLayout = null;
    }

    public void onEvent(GetReceivedTaskResponseEvent event) {
        // Posted before the view check, so the loading indicator closes even when the list is
        // gone.
        EventBus.getDefault().post(new CloseLoadingEvent());
        if (taskList == null) {
            return;
        }
        taskList.finishLoadingMore();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ReceivedTaskDto dto = ReceivedTaskDto.parserJson(event.message);
        // a page with fewer than 20 tasks is the last one
        taskList.setHasMore(dto.getTasks().size() >= 20);
        // A first page, or a later page with nothing loaded before it, replaces the data instead
        // of appending. For example, page 2 returning 12 tasks turns load-more off and appends
        // those 12 to the 20 already shown.
        if (page == 1 || taskDto == null) {
            taskDto = dto;
        } else {
            taskDto.getTasks().addAll(dto.getTasks());
        }

        // The adapter is a field and outlives view recreation; only the list view it is attached
        // to changes.
        if (adapter == null) {
            adapter = new ReceiveTaskAdapter(getActivity(), taskDto);
            taskList.setAdapter(adapter);
        } else {
            adapter.setReceivedTask(taskDto);
            if (page == 1) {
                // also gives the adapter to a new list view after the pager dropped the old one
                taskList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
