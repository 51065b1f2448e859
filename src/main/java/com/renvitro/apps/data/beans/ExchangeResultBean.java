/*
 * Holds the code number returned after a points exchange, read and written through plain
 * accessors.
 */
package com.renvitro.apps.data.beans;

//积分兑换结果

public class ExchangeResultBean extends BaseBean {


    /**
     * needcode : 234
     */

    private String needcode;//兑换所需的条形码的号码

    public String getNeedcode() {
        return needcode;
    }

    public void setNeedcode(String needcode) {
        this.needcode = needcode;
    }
}
