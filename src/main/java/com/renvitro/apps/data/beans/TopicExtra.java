package com.renvitro.apps.data.beans;

import java.io.Serializable;

public class TopicExtra implements Serializable {
    /**
     * replys : 1
     * loves : 1
     * views : 4
     */

    public String replys;//评论数
    public String loves;//点赞数
    /**
     * Counts are strings, such as "4", so parse them before arithmetic.
     */
    public String views;
}
