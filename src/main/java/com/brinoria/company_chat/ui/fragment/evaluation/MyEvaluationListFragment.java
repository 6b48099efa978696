/*
 * Lists the evaluations the logged-in user has sent, page by page, with pull-to-refresh and a
 * title-bar button that opens SendEvaluationFragment. loadEvaluations requests the current page
 * only when a user is logged in. onEvent takes the GetSentEvaluationResponseEvent, replaces the
 * data on page 1 or appends on later pages, and calls updateList to create or update the adapter.
 * The page field links each request to its response, so a response is treated as the page most
 * recently requested.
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
import com.brinoria.company_chat.dto.MyEvaluationDto;
import com.brinoria.company_chat.event.api.GetSentEvaluationResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.MyEvaluationAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

public class MyEvaluationListFragment extends NetWorkFragment {
    @InjectView(R.id.back) ImageView back;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.right_btn) TextView rightBtn;
    @InjectView(R.id.title_layout) RelativeLayout titleLayout;
    @InjectView(R.id.my_evaluation_list) LoadMoreListView myEvaluationList;
    @InjectView(R.id.right_img) ImageView rightImg;
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;

    /**
     * Holds every evaluation loaded so far. The adapter is built from, and later given, this whole
     * object rather than just its list.
     */
    MyEvaluationDto evaluationDto;
    MyEvaluationAdapter adapter;

    /**
     * 1-based page number sent with each request. Refresh resets it to 1 and load-more increments
     * it.
     */
    int page = 1;

    public MyEvaluationListFragment() {

    }

    /**
     * Pushes the screen onto a MainActivity with no parameters; from must be a MainActivity.
     */
    public static void start(Activity from) {
        MainActivity activity = ((MainActivity) from);

        activity.pushFragment(MyEvaluationListFragment.class);
    }

    /**
     * First data builds the adapter and attaches the load-more listener once. Later calls hand the
     * adapter the updated dto, re-attaching it on page 1 or only notifying it on later pages.
     */
    private void updateList() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadEvaluations();
            }
        });

        if (adapter == null) {
            adapter = new MyEvaluationAdapter(getActivity(), evaluationDto);
            myEvaluationList.setAdapter(adapter);
            myEvaluationList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView listView, RecyclerView.Adapter adapter) {
                    // The loading marker is shown, then page is incremented and requested, so the
                    // response handler finds page greater than 1 and appends.
                    myEvaluationList.startLoadingMore();
                    page ++;
                    loadEvaluations();
                }
            });
        } else {
            adapter.setEvaluation(evaluationDto);

            if (page == 1) {
                myEvaluationList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void loadEvaluations() {
        // When nobody is logged in, no request is sent, no response arrives, and the list stays as
        // it is.
        if (UserModel.getInstance().isLoggedIn()) {
            API.getSentEvaluations(page, UserModel.getInstance().getUser().getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_evluation_list, null);
        ButterKnife.inject(this, rootView);
        rootView.setOnTouchListener(this);

        myEvaluationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        title.setText("已发送的评价");
        rightImg.setImageResource(R.mipmap.ic_title_add);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendEvaluationFragment.start(getActivity());
            }
        });

        // Loads page 1 once the views are bound and the header is set up.
        loadEvaluations();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Stops the refresh and load-more indicators first, then decides from the item count whether
     * more pages exist before updating the list.
     */
    public void onEvent(GetSentEvaluationResponseEvent event) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        myEvaluationList.finishLoadingMore();

        if (page == 1) {
            evaluationDto = MyEvaluationDto.parserJson(event.message);
            // Fewer than 20 items marks the last page: 20 keeps load-more on, while 13 turns it
            // off.
            if (evaluationDto.getEvaluation().size() < 20) {
                myEvaluationList.setHasMore(false);
            } else {
                myEvaluationList.setHasMore(true);
            }
        } else {
            MyEvaluationDto dto = MyEvaluationDto.parserJson(event.message);
            if (dto.getEvaluation().size() < 20) {
                myEvaluationList.setHasMore(false);
            } else {
                myEvaluationList.setHasMore(true);
            }
            // Appends the new page to the running list; after pages 1 and 2 of 20 items each, it
            // holds 40.
            evaluationDto.getEvaluation().addAll(dto.getEvaluation());
        }

        updateList();
    }
}
