/*
 * Shows the evaluations one user has received in a LoadMoreListView with pull-to-refresh. start
 * puts the user id into the params map, and onCreateView reads it back under userIdKey.
 * fetchEvaluations requests the current page. The GetReceivedEvaluationResponseEvent handler
 * replaces receivedEvaluation for page 1 or appends to it for later pages, treats fewer than 20
 * items as the last page, and calls refreshList to wire the listeners and update the adapter.
 * onResume, refresh and onDestroyView reset page to 1, and load-more increments it before each
 * fetch.
 */
package com.brinoria.company_chat.ui.fragment.concern;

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
import com.brinoria.company_chat.dto.ReceivedEvaluationDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetReceivedEvaluationResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ReceiveEvaluationAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class UserEvaluationFragment extends NetWorkFragment {
    // views bound by UserEvaluationFragment$$ViewInjector
    ImageView backBtn;

    TextView titleText;
    TextView rightBtn;
    ImageView rightImg;
    RelativeLayout titleLayout;


    LoadMoreListView evaluationList;
    SwipeRefreshLayout refreshLayout;

    /**
     * Page of the next response; the handler reads it to choose between replacing and appending.
     */
    int page = 1;
    ReceiveEvaluationAdapter evaluationAdapter;
    ReceivedEvaluationDto receivedEvaluation;
    String userId;

    /**
     * Key under which start and onCreateView pass the user id through the fragment params.
     */
    public static String userIdKey = "tag_user_id";
    public static void start(Activity activity,String userId){
        // The activity must be a MainActivity, or the cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) activity;
        HashMap<String,Object> map = new HashMap<>();
        map.put(userIdKey,userId);
        mainActivity.pushFragment(UserEvaluationFragment.class,map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_evaluation,null);
       ButterKnife.inject(this,rootView);
       rootView.setOnTouchListener(this);

        evaluationList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Read before fetchEvaluations, which sends userId. onResume also fetches page 1, so a new
        // view issues this request and the one from onResume.
        userId = (String) getParams().get(userIdKey);
        fetchEvaluations();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popBackStack();
            }
        });

        return rootView;
    }

    public void fetchEvaluations(){
        // No request is sent when logged out or after reset nulled evaluationList, so no response
        // follows in those cases.
        if(UserModel.getInstance().isLoggedIn() && evaluationList != null){
            API.getReceivedEvaluations(page,userId);
        }
    }

    // shows the loading indicator and reloads the evaluations
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 behind the loading indicator.
        EventBus.getDefault().post(new ShowLoadingEvent());
        page = 1;
        fetchEvaluations();
    }

    // releases the injected views
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // the next view starts a new list from page 1
        evaluationAdapter = null;
        page = 1;
    }

    public void onEvent(GetReceivedEvaluationResponseEvent event){
        EventBus.getDefault().post(new CloseLoadingEvent());
        // Responses that arrive after onDestroyView are dropped here. The unread count is cleared
        // only when the list is on screen.
        if(evaluationList != null) {
            MessageModel.getInstance().setEvaluationUnReadCount(0);
            evaluationList.finishLoadingMore();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (page == 1) {
                receivedEvaluation = ReceivedEvaluationDto.parserJson(event.message);
                // A page of exactly 20 leaves load-more on, so a last page of 20 still allows one
                // more load.
                if (receivedEvaluation.getEvaluation().size() < 20) {
                    evaluationList.setHasMore(false);
                } else {
                    evaluationList.setHasMore(true);
                }
            } else {
                ReceivedEvaluationDto dto = ReceivedEvaluationDto.parserJson(event.message);
                if (dto.getEvaluation().size() < 20) {
                    evaluationList.setHasMore(false);
                } else {
                    evaluationList.setHasMore(true);
                }

                // Appending needs receivedEvaluation from an earlier page 1 response; pages 2, 3
                // and so on grow that same DTO's list.
                receivedEvaluation.getEvaluation().addAll(dto.getEvaluation());
            }

            refreshList();
        }
    }

    private void refreshList(){
        // The listener is set again on every response. It resets page to 1, so the next reply
        // replaces the list rather than appending to it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                fetchEvaluations();
            }
        });
        if(evaluationAdapter == null){
            evaluationAdapter = new ReceiveEvaluationAdapter(getActivity(),receivedEvaluation);
            evaluationList.setAdapter(evaluationAdapter);

            evaluationList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(LoadMoreListView loadMoreView, RecyclerView.Adapter adapter) {
                    // Incremented before fetching so the reply is appended: after page 1, the
                    // first load-more requests page 2.
                    page ++;
                    evaluationList.startLoadingMore();
                    fetchEvaluations();
                }
            });
        }else{
            evaluationAdapter.setDto(receivedEvaluation);
            // After a page 1 reply the adapter is set on the list again; later pages only notify a
            // data change.
            if(page == 1){
                evaluationList.setAdapter(evaluationAdapter);
            }else{
                evaluationAdapter.notifyDataSetChanged();
            }
        }
    }

}
