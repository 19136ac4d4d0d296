/*
 * Empty means null or zero length. A valid user name must be entirely 4 to 15 ASCII letters,
 * digits or underscores, so "abc" fails and "user_01" passes.
 */
package com.norvotro.vpn.common.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 用户名需由字母、数字或下划线组成，长度范围（4-15）
     */
    public static boolean isValidUserName(String userName) {
        return userName != null && userName.matches("[A-Za-z0-9_]{4,15}");
    }
}
