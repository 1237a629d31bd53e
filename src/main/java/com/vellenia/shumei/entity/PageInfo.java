package com.vellenia.shumei.entity;

import com.vellenia.shumei.ui.fragment.BaseControlFragment;

import java.util.Objects;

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

    /** The same page: the same tab name and fragment (the control screen keeps copies per title). */
    @Override
    public boolean equals(Object o) {
        return o instanceof PageInfo && Objects.equals(tabName, ((PageInfo) o).tabName)
                && fragment == ((PageInfo) o).fragment;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tabName, System.identityHashCode(fragment));
    }
}
