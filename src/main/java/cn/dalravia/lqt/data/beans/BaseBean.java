/*
 * Serves as the Serializable base for the response beans. It holds a result string and a
 * description string, and each is reached only through its own getter and setter.
 */
package cn.dalravia.lqt.data.beans;

import java.io.Serializable;

/**
 * 基础实体类
 */
public class BaseBean implements Serializable {
    private String result;
    private String description;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
