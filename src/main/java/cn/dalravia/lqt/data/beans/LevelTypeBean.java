/*
 * A response bean whose data lists levels as levelId and levelName pairs.
 */
package cn.dalravia.lqt.data.beans;

import java.util.List;

/**
 * 事件级别
 */
public class LevelTypeBean extends BaseBean{
    public List<LevelType> data;
    public static class LevelType{
        public String levelId;
        public String levelName;
    }

}
