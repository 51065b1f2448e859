/*
 * FragmentPagerAdapter over a list of BaseTitleFragment pages, kept by reference rather than
 * copied. Both the page and its title come from the fragment at the given position, so the title
 * is whatever setTitle stored, or null if it was never set.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvitro.apps.mvp.base.BaseTitleFragment;

import java.util.List;

/**
 * 事件列表的分页，页标题取各 Fragment 的标题
 */
public class EventFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseTitleFragment> fragments;

    public EventFragmentAdapter(List<BaseTitleFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
