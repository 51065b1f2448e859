/*
 * A response bean whose data wraps a single code string in a VerificationData object.
 */
package cn.dalravia.lqt.data.beans;

/**
 * 验证码实体类
 */
public class VerificationCodeBean extends BaseBean{
    public VerificationData data;

    public class VerificationData{
        public String code;
    }
}
