/*
 * Supplies ViewPager pages from a list of BaseFragment instances. One position indexes the page
 * fragment, its title and the tab icon value, which is taken from the fragment's getPageIndex to
 * answer TabIconProvider.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dalravia.lqt.mvp.base.BaseFragment;
import cn.dalravia.lqt.weight.viewpagerindicator.TabIconProvider;

import java.util.List;

public class HomeFragmentAdapter extends FragmentPagerAdapter implements TabIconProvider {

    /**
     * This is the caller's list, so the page count and order follow it.
     */
    private List<BaseFragment> fragments;

    public HomeFragmentAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position yet. Because of that, a position should keep the same fragment.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getPageIcon(int position) {
        return fragments.get(position).getPageIndex();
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
