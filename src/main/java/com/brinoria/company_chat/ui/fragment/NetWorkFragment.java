package com.brinoria.company_chat.ui.fragment;

import de.greenrobot.event.EventBus;

/**
 * Base for fragments that receive EventBus events through public onEvent methods, as
 * ReportFragment does.
 */
public class NetWorkFragment extends BaseFragment {

    @Override
    public void k() {
        super.k();
        if (!EventBus.a().c(this))
            EventBus.a().a(this);
    }

    @Override
    public void l() {
        super.l();
        if (EventBus.a().c(this))
            EventBus.a().d(this);
    }
}
