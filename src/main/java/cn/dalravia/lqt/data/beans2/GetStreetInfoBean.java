/*
 * A BaseBean2 response whose Data lists streets. Each street has an Id, a Name, a GridId, a
 * ParentId, a Code and a Remark.
 */
package cn.dalravia.lqt.data.beans2;

import java.util.List;

public class GetStreetInfoBean extends BaseBean2 {

    public List<StreetInfo> Data;

    public class StreetInfo{
        public String Id;
        public String Name;
        public String GridId;
        public String ParentId;
        public String Code;
        public String Remark;

    }


}
