/*
 * Shows the evaluations the logged-in user has received, paged and pull-to-refresh, and clears
 * their unread count. loadEvaluations requests the current page only when a user is logged in and
 * the view exists. onEvent parses the GetReceivedEvaluationResponseEvent, replaces or appends data
 * by page, zeroes the unread evaluation count and calls updateList. A CheckEvaluationTabEvent
 * triggers a fresh load from page 1 while unread evaluations are pending. It has no header views
 * and declares no start method.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ReceivedEvaluationDto;
import com.brinoria.company_chat.event.CheckEvaluationTabEvent;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetReceivedEvaluationResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.adapter.ReceiveEvaluationAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

public class ReceiveEvaluationFragment extends NetWorkFragment {
    @InjectView(R.id.receive_evaluation_list) LoadMoreListView receiveEvaluationList;
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;

    /**
     * All received evaluations loaded so far; later pages are appended to its evaluation list.
     */
    ReceivedEvaluationDto evaluationDto;
    ReceiveEvaluationAdapter adapter;

    /**
     * 1-based page requested next. Refresh and the tab-check event set it to 1, and load-more
     * increments it.
     */
    int page = 1;

    public ReceiveEvaluationFragment() {

    }

    /**
     * On first data, creates the adapter and attaches load-more once. Afterwards it passes the
     * updated dto to the adapter, then re-attaches the adapter on page 1 or notifies it on later
     * pages.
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
            adapter = new ReceiveEvaluationAdapter(getActivity(), evaluationDto);
            receiveEvaluationList.setAdapter(adapter);
            receiveEvaluationList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView listView, RecyclerView.Adapter adapter) {
                    // Incrementing first makes the response handler append this page instead of
                    // replacing the list.
                    page ++;
                    receiveEvaluationList.startLoadingMore();
                    loadEvaluations();

                }
            });
        } else {
            adapter.setDto(evaluationDto);

            if (page == 1) {
                receiveEvaluationList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    public void loadEvaluations() {
        // receiveEvaluationList is null before onCreateView binds it and after onDestroyView
        // resets it, so a tab-check event at those times sends no request.
        if (UserModel.getInstance().isLoggedIn() && receiveEvaluationList != null) {
            API.getReceivedEvaluations(page, UserModel.getInstance().getUser().getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_receive_evaluation, null);
        ButterKnife.inject(this, rootView);
        rootView.setOnTouchListener(this);

        receiveEvaluationList.setLayoutManager(new LinearLayoutManager(getActivity()));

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
     * The loading indicator closes whether or not the view exists; without a view, the response is
     * otherwise ignored.
     */
    public void onEvent(GetReceivedEvaluationResponseEvent event) {
        EventBus.getDefault().post(new CloseLoadingEvent());
        if (receiveEvaluationList != null) {
            // Clears the unread evaluation count on every response that reaches a live view,
            // including load-more pages. This keeps CheckEvaluationTabEvent from reloading until
            // the count is above zero again.
            MessageModel.getInstance().setEvaluationUnReadCount(0);
            receiveEvaluationList.finishLoadingMore();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (page == 1) {
                evaluationDto = ReceivedEvaluationDto.parserJson(event.message);
                // Fewer than 20 items marks the last page: 20 keeps load-more on, 4 turns it off.
                if (evaluationDto.getEvaluation().size() < 20) {
                    receiveEvaluationList.setHasMore(false);
                } else {
                    receiveEvaluationList.setHasMore(true);
                }
            } else {
                ReceivedEvaluationDto dto = ReceivedEvaluationDto.parserJson(event.message);
                if (dto.getEvaluation().size() < 20) {
                    receiveEvaluationList.setHasMore(false);
                } else {
                    receiveEvaluationList.setHasMore(true);
                }
                // Adds the new page to the list already shown; pages 1 to 3 of 20 each give 60
                // evaluations.
                evaluationDto.getEvaluation().addAll(dto.getEvaluation());
            }

            updateList();
        }
    }

    public void onEvent(CheckEvaluationTabEvent event) {
        // Reloads from page 1 only when there are unread evaluations, so switching to the tab with
        // none unread keeps the current list and page.
        if (MessageModel.getInstance().getMessageDto().getEvaluationUnReadCount() > 0) {
            EventBus.getDefault().post(new ShowLoadingEvent());
            // Resetting page before loading makes the response replace the list rather than append
            // to it.
            page = 1;
            loadEvaluations();
        }
    }
}
