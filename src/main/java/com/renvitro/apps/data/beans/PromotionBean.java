/*
 * Holds one promotion record in detail: a QR code image link, a promo code, and the promotes and
 * shares values, all as text.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;

//个人推广

public class PromotionBean extends BaseBean {

    public PromtionDetail detail;

    public class PromtionDetail implements Serializable {

        public String qrcode_url;
        public String promo_code;
        public String promotes;
        public String shares;
    }
}
