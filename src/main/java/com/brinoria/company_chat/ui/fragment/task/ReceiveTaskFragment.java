/*
 * Shows the logged-in user's received tasks as a paged list with pull-to-refresh and load-more,
 * and reloads on resume when unread tasks are counted. Requests go out through API, and the reply
 * reaches onEvent. onEvent closes the loading indicator, zeroes the unread count, replaces or
 * appends the data by page, and calls setupAdapter. A null refreshLayout marks that no view is
 * bound, and onEvent and onResume skip their view work then.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ReceivedTaskDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetReceivedTaskResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.adapter.ReceiveTaskAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

public class ReceiveTaskFragment extends NetWorkFragment {

    ReceiveTaskAdapter adapter;
    LoadMoreListView taskList;
    SwipeRefreshLayout refreshLayout;

    ReceivedTaskDto taskDto;


    int page = 1;

    private void setupAdapter()
    {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh()
            {
                page = 1;
                loadTasks();
            }
        });
        // Built once per view; page and adapter are cleared together in onDestroyView.
        if(adapter == null)
        {
            adapter = new ReceiveTaskAdapter(getActivity(),taskDto);
            taskList.setAdapter(adapter);
            taskList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
            {
                @Override
                public void onLoadMore(LoadMoreListView list, RecyclerView.Adapter adapter)
                {
                    taskList.startLoadingMore();
                    // Pre-increment requests the next page: a list showing page 1 sends 2. The
                    // request goes to the API directly rather than through loadTasks.
                    API.getReceivedTasks(++page, UserModel.getInstance().getUser().getId());
                }
            });
        }else
        {
            // Page 1 replaces the data, so the adapter is set again; a later page only notifies it
            // of appended rows.
            adapter.setReceivedTask(taskDto);
            if(page == 1)
            {
                taskList.setAdapter(adapter);
            }else
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void loadTasks()
    {
        if(UserModel.getInstance().isLoggedIn())
        {
            API.getReceivedTasks(page, UserModel.getInstance().getUser().getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.receive_task_list_layout, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadTasks();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // refreshLayout is null before the first view is injected and after reset, so the reload
        // runs only with a live view.
        if (MessageModel.getInstance().getMessageDto().getTaskUnReadCount() > 0 &&
                refreshLayout != null)
        {
            // The indicator shown here is closed by the CloseLoadingEvent posted when the reply
            // arrives.
            EventBus.getDefault().post(new ShowLoadingEvent());
            loadTasks();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.reset(this);
        // A new view (after a pushed screen is popped) gets its own adapter and starts at page 1.
        adapter = null;
        page = 1;
    }

    public void onEvent(GetReceivedTaskResponseEvent event)
    {
        // Posted before the null check, so the indicator closes even when the view is gone.
        EventBus.getDefault().post(new CloseLoadingEvent());
        if (refreshLayout != null)
        {
            // A handled reply counts the received tasks as read, which keeps onResume from
            // reloading again.
            MessageModel.getInstance().setTaskUnReadCount(0);
            if (refreshLayout.isRefreshing())
            {
                refreshLayout.setRefreshing(false);
            }
            taskList.finishLoadingMore();
            if (page == 1)
            {
                taskDto = ReceivedTaskDto.parserJson(event.message);
                // Fewer than 20 tasks means no further page, so load-more stops; exactly 20 leaves
                // it on.
                if (taskDto.getTasks().size() < 20)
                {
                    taskList.setHasMore(false);
                }
                else
                {
                    taskList.setHasMore(true);
                }
            }
            else
            {
                ReceivedTaskDto newTaskDto = ReceivedTaskDto.parserJson(event.message);
                if (newTaskDto.getTasks().size() < 20)
                {
                    taskList.setHasMore(false);
                }
                else
                {
                    taskList.setHasMore(true);
                }
                // Appends to the existing data: 20 shown plus 5 on page 2 gives 25.
                taskDto.getTasks().addAll(newTaskDto.getTasks());
            }
            setupAdapter();
        }
    }
}
