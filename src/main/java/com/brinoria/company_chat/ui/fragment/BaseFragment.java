package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.xianrui.lite_common.litesuits.android.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base for the app's fragments: tracks attached instances, holds navigation params and swallows
 * touches so they do not fall through to fragments underneath.
 */
public class BaseFragment extends Fragment implements View.OnTouchListener{

    HashMap<String ,Object> params  ;

    public HashMap<String, Object> getParams() {
        // A missing map yields a fresh empty map each call, so writes to it are lost until
        // setParams is called.
        if(params == null){
            return new HashMap<>();
        }
        return params;
    }
    /**
     * Shared across all instances; entries are added in onAttach and removed in onDetach, so it lists
     * fragments attached right now.
     */
    public static  List<Fragment> attachedFragments = new ArrayList<>() ;

    public BaseFragment() {

    }

    public void popBackStack(){
        getActivity().getSupportFragmentManager().popBackStack();
    }

    // pops everything down to and including the first back stack entry
    public void clearBackStack(){
        // With an empty back stack there is no entry 0 to read, so the pop is skipped.
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >0){
           getActivity().getSupportFragmentManager().popBackStack(getActivity().getSupportFragmentManager().getBackStackEntryAt(0).getName(),android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

    }

    public void onPostLoad(){

    }

    /**
     * A ViewPager's pages stand in the activity's FragmentManager (support-v4 r7 has no child one):
     * when this screen is popped or covered they go with its view, so none of them stays resumed
     * and a new pager under the same id makes its own.
     */
    protected void removePages(List<Fragment> pages){
        if(pages != null && (isRemoving() || isDetached())){
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for(Fragment page : pages){
                transaction.remove(page);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("xianrui",getClass().getSimpleName()+ " onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("xianrui",getClass().getSimpleName()+ " onAttach");
        attachedFragments.add(this) ;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same listener as onTouch below, so the root view consumes every touch.
        view.setOnTouchListener(this);
    }

    public void navigateTo(Class<? extends BaseFragment> clazz){
        // Pops back to the entry named after the class; this only works if it was pushed under
        // clazz.getName().
        getActivity().getSupportFragmentManager().popBackStack(clazz.getName(),0);
    }

    public void showToast(String message){
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    public void setParams(HashMap<String ,Object> params ){
        this.params = params ;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("xianrui",getClass().getSimpleName()+ " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("xianrui",getClass().getSimpleName()+ " onDestroyView");
    }

    // consumes all touches so they do not reach views beneath this fragment
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("xianrui",getClass().getSimpleName()+ " onDetach");
        // Must mirror the add in onAttach, or detached fragments stay referenced in the static
        // list.
        attachedFragments.remove(this) ;
    }
}
