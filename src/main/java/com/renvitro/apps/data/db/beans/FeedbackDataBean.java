/*
 * Holds one piece of user feedback: the sender's mobile and name, the content, its type and
 * degree, and a client tag.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class FeedbackDataBean implements Serializable {

    public String createUserMobile;
    public String createUserName;
    public String adviceContent;
    public String adviceType;
    public String itemDegree;
    public String clientType = "mobile";

    @Override
    public String toString() {
        // Prints five of the six fields; itemDegree does not appear in this output.
        return "FeedbackDataBean{" +
                "createUserMobile='" + createUserMobile + '\'' +
                ", createUserName='" + createUserName + '\'' +
                ", adviceContent='" + adviceContent + '\'' +
                ", adviceType='" + adviceType + '\'' +
                ", clientType='" + clientType + '\'' +
                '}';
    }
}
