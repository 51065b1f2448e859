/*
 * A BaseBean2 response whose Data lists communities. Each community has an Id, a Code, a Name, a
 * StreetId, a GridId and a Remark, all strings.
 */
package cn.dalravia.lqt.data.beans2;

import java.util.List;

/**
 * 根据街道获取社区
 */
public class GetCommunityInfoBean extends BaseBean2 {

    public List<CommunityInfo> Data;

    public class CommunityInfo{
        public String Id;
        public String Code;
        public String Name;
        public String StreetId;
        public String GridId;
        public String Remark;
    }
}
