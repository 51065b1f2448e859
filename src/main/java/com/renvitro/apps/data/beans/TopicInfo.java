package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one post's id, title, content and post time as plain strings, plus a list of picture
 * links.
 */
public class TopicInfo implements Serializable {
    public String topic_id;
    public String title;//贴子标题
    public String content;//贴子内容
    public String post_date;//发表时间
    public List<String> picurl;//图片url
}
