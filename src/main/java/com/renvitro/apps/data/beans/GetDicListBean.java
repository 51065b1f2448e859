/*
 * Wraps the dictionary words in resultObject.dicList. Readers go through two levels, and either
 * level may be null until filled.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

//获取字典数据

public class GetDicListBean extends BaseBean implements Serializable {


    /**
     * resultObject : {"dicList":["国际劳动节","中国共产党纪律处分条例","中国人民政治协商会议","职业学校"]}
     */

    public ResultObject resultObject;

    public class ResultObject implements Serializable {
        public ArrayList<String> dicList;
    }
}
