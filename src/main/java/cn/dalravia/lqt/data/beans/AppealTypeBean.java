/*
 * Holds a result and description response whose data lists appeal types by id and name.
 */
package cn.dalravia.lqt.data.beans;

import java.util.List;

/**
 * 民意诉求类型
 */
public class AppealTypeBean extends BaseBean {
    public List<AppealType> data;

    public static class AppealType {
        public String typeId;
        public String typeName;
    }
}
