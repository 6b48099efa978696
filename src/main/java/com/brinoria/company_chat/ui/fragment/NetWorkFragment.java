/*
 * Base fragment that keeps itself registered on the default EventBus only while resumed, so
 * subclasses receive onEvent callbacks between onResume and onPause.
 */
package com.brinoria.company_chat.ui.fragment;

import de.greenrobot.event.EventBus;

public class NetWorkFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
