/*
 * A response bean whose data lists communities, each with an id, a name, a code and a parentId.
 */
package cn.dalravia.lqt.data.beans;

import java.util.List;

public class FindCommunityBean extends BaseBean {
    public List<Community> data;
    public static class Community{
        public String id;
        public String name;
        public String code;
        public String parentId;
    }
}
