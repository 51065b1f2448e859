package cn.dalravia.lqt.utils;

public class PhoneUtils {

    /**
     * A mainland China mobile number: 11 digits starting with 1[3-9].
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
