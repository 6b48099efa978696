/*
 * Shows the logged-in user's sent tasks as a paged list with pull-to-refresh and load-more.
 * loadTasks requests the current page, and the reply arrives in onEvent. onEvent replaces the data
 * when page is 1 or appends it otherwise, updates the has-more flag, then calls setupAdapter to
 * bind or refresh the list. The page, taskDto and adapter fields are shared by these steps, and
 * onDestroyView resets adapter and page so a recreated view starts over.
 */
package com.brinoria.company_chat.ui.fragment.task;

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
import com.brinoria.company_chat.dto.MyTaskDto;
import com.brinoria.company_chat.event.api.GetSentTaskResponseEvent;
import com.brinoria.company_chat.event.api.GetTaskStateResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.MyTaskAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

public class MyTaskListFragment extends NetWorkFragment {

    ImageView backButton;
    TextView titleView;
    TextView rightButton;
    RelativeLayout titleLayout;
    LoadMoreListView taskList;
    ImageView rightImage;
    SwipeRefreshLayout refreshLayout;



    /**
     * Created by the first response handled for a view and reused for later ones until
     * onDestroyView clears it.
     */
    MyTaskAdapter adapter;
    MyTaskDto taskDto;



    /**
     * Page to request next, starting at 1; onEvent reads it to choose between replacing and
     * appending.
     */
    int page = 1;

    /**
     * Called after every sent-task response. The first call for a view creates the adapter and
     * load-more listener; later calls only swap in the new data.
     */
    private void setupAdapter()
    {
        // Set on every response, each call replacing the previous listener, so no refresh callback
        // exists until the first response. A refresh restarts from page 1.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                page = 1;
                loadTasks();
            }
        });
        if(adapter == null)
        {
            adapter = new MyTaskAdapter(getActivity(),taskDto);
            taskList.setAdapter(adapter);
            taskList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
            {
                @Override
                public void onLoadMore(LoadMoreListView list, RecyclerView.Adapter adapter)
                {
                    taskList.startLoadingMore();
                    // page is bumped before the request, so a list showing page 1 asks for page 2
                    // and the reply is appended.
                    page += 1;
                    loadTasks();
                }
            });
        } else
        {
            adapter.setTaskDto(taskDto);
            // Page 1 means a refresh replaced taskDto, so the adapter is attached again instead of
            // only notified.
            if(page == 1)
            {
                taskList.setAdapter(adapter);
            }else
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void start(Activity activity)
    {
        ((MainActivity)activity).pushFragment(MyTaskListFragment.class);
    }

    @Override
    public void onStop()
    {
        super.onStop();

    }

    public void loadTasks()
    {
        if(UserModel.getInstance().isLoggedIn())
        {
            // Both requests use the same page, but only the sent-task reply is acted on; the state
            // reply is ignored below. Nothing is sent when no user is logged in.
            API.getSentTasks(page, UserModel.getInstance().getUser().getId());
            API.getTaskState(page, UserModel.getInstance().getUser().getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.my_task_list_fragment, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                popBackStack();
            }
        });
        titleView.setText("已发送的任务");
        rightImage.setImageResource(R.drawable.chakan);
        rightImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                SendTaskFragment.openFragment(getActivity());
            }
        });
        loadTasks();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the injected view fields once the view is torn down; the adapter and page go with
        // them, so a new view (after a pushed screen is popped) gets its own adapter and page 1.
        ButterKnife.reset(this);
        adapter = null;
        page = 1;
    }


    public void onEvent(GetSentTaskResponseEvent event)
    {
        // Stops whichever indicator started the request: the refresh spinner or the load-more
        // footer.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        taskList.finishLoadingMore();
        if(page == 1)
        {
            taskDto = MyTaskDto.parserJson(event.message);
            // Pages hold up to 20 tasks: a reply of 20 may have a next page, while 13 means the
            // end and turns load-more off.
            if(taskDto.getTasks().size() < 20){
                taskList.setHasMore(false);
            } else{
                taskList.setHasMore(true);
            }
        }else
        {
            MyTaskDto newTaskDto = MyTaskDto.parserJson(event.message);
            if(newTaskDto.getTasks().size() < 20){
                taskList.setHasMore(false);
            } else{
                taskList.setHasMore(true);
            }
            // Appending keeps earlier pages: with 20 tasks shown and 7 returned for page 2, the
            // list holds 27.
            taskDto.getTasks().addAll(newTaskDto.getTasks());
        }
        setupAdapter();
    }

    public void onEvent(GetTaskStateResponseEvent event)
    {
        // Task state responses are ignored here.
    }
}
