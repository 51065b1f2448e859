/*
 * Carries a single string field o; toString shows it as RsaPrivateKeyBean{o='...'}.
 */
package com.renvitro.apps.data.beans;

public class RsaPrivateKeyBean extends BaseBean {

    public String o;

    @Override
    public String toString() {
        return "RsaPrivateKeyBean{" +
                "o='" + o + '\'' +
                '}';
    }
}
