/*
 * Shows the evaluations a chosen user has received, as a paged list with pull-to-refresh and
 * load-more. start stores the user in a static field, onCreateView binds the views and requests
 * the current page, and the response arrives through onEvent, which parses it, sets whether more
 * pages exist, and calls updateList. The refresh and load-more listeners change page before they
 * call loadEvaluations, and the shared page and evaluationDto fields tie each request to how its
 * response is merged.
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

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ReceivedEvaluationDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.api.GetReceivedEvaluationResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ReceiveEvaluationAdapter;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

public class UserReceiveEvaluationFragment extends NetWorkFragment{

    /**
     * Static, so it is shared by every instance and holds the last user passed to start or
     * setUser; it must be set before onCreateView, which reads it.
     */
    static USER user;

    LoadMoreListView receiveEvaluationList;

    SwipeRefreshLayout refreshLayout;

    ImageView back;

    RelativeLayout titleLayout;

    /**
     * Stays null until the first response, and is cleared in onDestroyView, so updateList builds a
     * new adapter for each new view.
     */
    ReceiveEvaluationAdapter adapter;

    /**
     * One-based page number of the request in flight; onEvent uses it to choose between replacing
     * evaluationDto and appending to it.
     */
    int page=1;

    /**
     * Holds every evaluation loaded so far: page 1 replaces it and each later page is appended to
     * its list.
     */
    ReceivedEvaluationDto evaluationDto;

    private void updateList(){
        // The refresh listener is attached again on each update, but each time it is a new handler
        // for this same fragment.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The load-more listener is only attached when the adapter is first made, because later
        // calls reuse the same list and adapter.
        if(adapter == null){
            adapter = new ReceiveEvaluationAdapter(getActivity(), evaluationDto);
            receiveEvaluationList.setAdapter(adapter);


            receiveEvaluationList.setOnLoadMoreListener(new LoadMoreListener(this));
        }else{
            adapter.setDto(evaluationDto);
            // On a refresh (page 1) the adapter is set on the list again, while later pages only
            // notify the adapter that its data grew.
            if(page == 1){
                receiveEvaluationList.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The user is stored before the push, so the new fragment can read it in onCreateView.
     */
    public static void start(final Activity activity, USER leader) {
        final MainActivity mainActivity = (MainActivity) activity;
        user = leader;
        mainActivity.pushFragment(UserReceiveEvaluationFragment.class);
    }

    public void loadEvaluations(){
        // No request is sent when nobody is logged in or when the views are not injected; a page
        // already incremented by load-more then stays incremented.
        if (UserModel.getInstance().isLoggedIn() && receiveEvaluationList != null) {
            // Sends the request only; the response arrives later as a
            // GetReceivedEvaluationResponseEvent in onEvent.
            API.getReceivedEvaluations(page, user.getId());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_receive_evaluations, null);
        ButterKnife.inject(this, view);

        back.setOnClickListener(new BackClickListener(this));

        view.setOnTouchListener(this);

        receiveEvaluationList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The title bar is shown only when the user's leader type is 0 and is hidden for any other
        // value.
        if(user.getLeader_type()==0){
            titleLayout.setVisibility(View.VISIBLE);
        }else{
            titleLayout.setVisibility(View.GONE);
        }

        // The first request goes out while the view is being built, using the page left at 1.
        loadEvaluations();

        return view;
    }

    public void setUser(final USER user) {
        // This assigns the static field, so it changes the user for every instance, not just this
        // one.
        this.user = user;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    // Releases the injected views.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // the next view starts a new list from page 1
        adapter = null;
        page = 1;
    }

    /**
     * Receives the response to loadEvaluations; the loading indicator is closed even if the views
     * are already gone.
     */
    public void onEvent(GetReceivedEvaluationResponseEvent event){
        EventBus.getDefault().post(new CloseLoadingEvent());
        // A null list means the view was destroyed, so the response is dropped and nothing is
        // parsed.
        if (receiveEvaluationList != null) {
            receiveEvaluationList.finishLoadingMore();
            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }

            if(page == 1){
                evaluationDto = ReceivedEvaluationDto.parserJson(event.message);
                // A page of fewer than 20 items is taken as the last page: 15 items turns
                // load-more off, while exactly 20 leaves it on, even if the next page comes back
                // empty.
                if(evaluationDto.getEvaluation().size()<20){
                    receiveEvaluationList.setHasMore(false);
                }else{
                    receiveEvaluationList.setHasMore(true);
                }
            }else{
                final ReceivedEvaluationDto dto = ReceivedEvaluationDto.parserJson(event.message);
                if(dto.getEvaluation().size()<20){
                    receiveEvaluationList.setHasMore(false);
                }else{
                    receiveEvaluationList.setHasMore(true);
                }
                // Appends the new page to the list already held, which relies on evaluationDto
                // having been set by an earlier page 1 response.
                evaluationDto.getEvaluation().addAll(dto.getEvaluation());
            }
            updateList();
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final UserReceiveEvaluationFragment fragment;

        BackClickListener(final UserReceiveEvaluationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            fragment.popBackStack();
        }
    }

    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final UserReceiveEvaluationFragment fragment;

        RefreshListener(final UserReceiveEvaluationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // Starting again from page 1 makes onEvent replace the list rather than append to it.
            fragment.page = 1;
            fragment.loadEvaluations();
        }
    }

    static class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
        final UserReceiveEvaluationFragment fragment;

        LoadMoreListener(final UserReceiveEvaluationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore(final LoadMoreListView listView, final RecyclerView.Adapter newAdapter) {
            // The page is advanced before the request, so after the first page a load-more asks
            // for page 2, and onEvent appends what comes back.
            fragment.page++;
            fragment.receiveEvaluationList.startLoadingMore();
            fragment.loadEvaluations();
        }
    }
}
