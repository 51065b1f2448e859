package cn.dalravia.lqt.weight.viewpagerindicator;

/**
 * A pager adapter that gives each page's tab icon (a drawable, usually a selector).
 */
public interface TabIconProvider {
    int getPageIcon(int index);
}
