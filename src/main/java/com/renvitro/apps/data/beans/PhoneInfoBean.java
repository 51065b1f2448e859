/*
 * Contact entry whose natural order puts the initial "#" after every other initial and sorts the
 * rest by String.compareTo.
 */
package com.renvitro.apps.data.beans;

//通讯录联系人，按首字母排序，"#" 排在最后
public class PhoneInfoBean implements Comparable<PhoneInfoBean> {

    private String name;
    private String number;
    private String initial;//首字母

    public PhoneInfoBean(String name, String number, String initial) {
        this.name = name;
        this.number = number;
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getInitial() {
        return initial;
    }

    @Override
    public int compareTo(PhoneInfoBean o) {
        // Example: "#" vs "A" gives 1, "A" vs "#" gives -1, and "#" vs "#" falls through to 0.
        // Initials must be non-null for that final comparison.
        if ("#".equals(initial) != "#".equals(o.initial)) {
            return "#".equals(initial) ? 1 : -1;
        }
        return initial.compareTo(o.initial);
    }
}
