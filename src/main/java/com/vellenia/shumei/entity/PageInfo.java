package com.vellenia.shumei.entity;

import com.vellenia.shumei.ui.fragment.BaseControlFragment;

/**
 * A control page: its tab name and fragment.
 */
public class PageInfo {
    private String tabName;
    private BaseControlFragment fragment;

    public PageInfo(String tabName, BaseControlFragment fragment) {
        this.tabName = tabName;
        this.fragment = fragment;
    }

    public String getTabName() {
        return tabName;
    }

    public BaseControlFragment getFragment() {
        return fragment;
    }
}
