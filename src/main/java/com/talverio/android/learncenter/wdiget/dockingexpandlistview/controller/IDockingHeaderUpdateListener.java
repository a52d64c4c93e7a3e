package com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller;

import android.view.View;

/**
 * Lets the list's owner fill the docked header view for the group now at the top.
 */
public interface IDockingHeaderUpdateListener {

    void onUpdate(View headerView, int groupPosition, boolean isExpanded);
}
