/*
 * Carries one handling result: its time and the attached images, each given by a file path.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

//dlq处理结果

public class DlqEventHandleDetail extends BaseBean implements Serializable {


    public String time;//处理结果时间

    public ArrayList<Attachment> attachList;//处理结果图片

    public class Attachment implements Serializable {
        public String filePath;
    }

}
