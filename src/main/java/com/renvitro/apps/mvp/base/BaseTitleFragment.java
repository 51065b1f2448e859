/*
 * BaseFragment with a plain title string, null until setTitle is called, which
 * EventFragmentAdapter shows as the page title.
 */
package com.renvitro.apps.mvp.base;

/**
 * 带标题的 Fragment，标题作为 ViewPager 的页标题
 */
public abstract class BaseTitleFragment extends BaseFragment {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
