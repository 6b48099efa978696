/*
 * Shows the current user's concern list, with received requests first and then the both group, in
 * a RecyclerView with pull-to-refresh. onCreateView binds the views and requests the list through
 * API.getInterestUsers. The reply comes back as a GetInterestUserResponseEvent, is parsed into
 * interestUserDto and flattened by refreshUserList, which creates the adapter once per view and
 * afterwards only swaps its data. A CancelInterestResponseEvent with result 0 sends the same
 * request again. Tapping a row in the second block opens UserEvaluationFragment for that user.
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
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.InterestUserDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.api.CancelInterestResponseEvent;
import com.brinoria.company_chat.event.api.GetInterestUserResponseEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ConcernUserAdapter;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyConcernListFragment extends NetWorkFragment {
    // views bound by MyConcernListFragment$$ViewInjector
    RecyclerView rvConcern;
    ImageView backBtn;

    TextView titleText;
    TextView rightBtn;
    ImageView rightImg;
    RelativeLayout titleLayout;
    SwipeRefreshLayout refreshLayout;

    /**
     * Latest parsed response. The click listener reads it at tap time, so it must describe the
     * list the adapter currently shows.
     */
    InterestUserDto interestUserDto;
    ConcernUserAdapter concernUserAdapter;

    /**
     * The activity must be a MainActivity; otherwise the cast throws ClassCastException.
     */
    public static void launch(Activity activity){
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.pushFragment(MyConcernListFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_concern_list,null);
        // Must run before any view field is used below, since they stay null until injected.
        ButterKnife.inject(this,rootView);
        rootView.setOnTouchListener(this);

        titleText.setText("我关注的人");

        backBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popBackStack();
                    }
                }
        );

        rightBtn.setText("添加关注");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConcernUserFragment.launch(getActivity());
            }
        });


       rvConcern.setLayoutManager(new LinearLayoutManager(getActivity()));
       // Pull-to-refresh and the first load share one fetch; the response handler stops the
       // spinner.
       refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               fetchInterestUsers();
           }
       });

       fetchInterestUsers();

        return rootView;
    }

    /**
     * Only sends the request; the result arrives later as a GetInterestUserResponseEvent.
     * getUser() is dereferenced, so a user must be set in UserModel.
     */
    final void fetchInterestUsers(){
        API.getInterestUsers(UserModel.getInstance().getUser().getId());
    }

    // clears the unread concern counter
    @Override
    public void onResume() {
        super.onResume();
        MessageModel.getInstance().setConcernUnReadCount(0);
    }

    // releases the injected views
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // the next view gets a new adapter
        concernUserAdapter = null;
    }



    /**
     * The loading indicator is closed whatever the outcome; the list is requested again only when
     * the parsed result code is 0.
     */
    public void onEvent(CancelInterestResponseEvent event){
        EventBus.getDefault().post(new CloseLoadingEvent());
        BaseDto baseDto = BaseDto.parserJson(event.message);
        if(baseDto.getResult() == 0){
           API.getInterestUsers(UserModel.getInstance().getUser().getId());
        }
    }


    public void onEvent(GetInterestUserResponseEvent event){
        // Only a swipe starts the spinner, so for the first load there is nothing to stop.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        interestUserDto = InterestUserDto.parserJson(event.message);
        refreshUserList();
    }

    /**
     * Flattens both groups into one list and writes tags into each USER's local tag map: the first
     * user of each non-empty group gets a title, and every user gets a type naming its group. With
     * 2 requests and 3 both users, positions 0 and 1 are tagged beInterested with 0 titled, and
     * positions 2 to 4 are tagged both with 2 titled.
     */
    private void refreshUserList(){
        final List<USER> list = new ArrayList<>();
        if(interestUserDto.getBeInterested().size() > 0){
            interestUserDto.getBeInterested().get(0).getLocalTag().put("title","收到的关注请求");
            for(USER user:interestUserDto.getBeInterested()){
                user.getLocalTag().put("type","beInterested");
            }
            list.addAll(interestUserDto.getBeInterested());
        }
        if(interestUserDto.getBoth().size() > 0){
            interestUserDto.getBoth().get(0).getLocalTag().put("title","关注的人");
            for(USER user:interestUserDto.getBoth()){
                user.getLocalTag().put("type","both");
            }
            list.addAll(interestUserDto.getBoth());
        }

        // Adapter and listener are made once per view. onDestroyView nulls the adapter, so a
        // recreated view takes this branch again.
        if(concernUserAdapter == null){
            concernUserAdapter = new ConcernUserAdapter(getActivity(),list);
            concernUserAdapter.setListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only rows after the received-request block open an evaluation page. With 3
                    // requests, positions 0 to 2 do nothing and position 3 is the first concerned
                    // user.
                    // read from the latest response, not the list this listener was made with
                    if(position > (interestUserDto.getBeInterested().size() -1)){
                        // Subtracting the request count maps the row position into the both list.
                        UserEvaluationFragment.start(getActivity(), interestUserDto.getBoth().get(position - interestUserDto.getBeInterested().size()).getId());
                    }
                }
            });
            rvConcern.setAdapter(concernUserAdapter);
        }else{
            // The adapter gets the new list and redraws every row, including the group headers.
            concernUserAdapter.setData(list);
            concernUserAdapter.notifyDataSetChanged();
        }
    }
}
