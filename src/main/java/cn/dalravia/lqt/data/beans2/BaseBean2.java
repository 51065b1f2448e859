/*
 * Serves as the base for the second family of response beans. It holds a Flag and a MessageInfo
 * string, each reached only through its own getter and setter.
 */
package cn.dalravia.lqt.data.beans2;

import java.io.Serializable;

public class BaseBean2 implements Serializable {
    private String  Flag;
    private String MessageInfo;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getMessageInfo() {
        return MessageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        MessageInfo = messageInfo;
    }
}
