package com.valdetix.vertify.activity.manager;

import com.valdetix.vertify.activity.AppBaseFragment;

/**
 * base class of the pages shown in ManagerPagerAct
 */
public abstract class ManagerPagerFragment extends AppBaseFragment {
}
