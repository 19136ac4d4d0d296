/*
 * Maps the server's link-mode byte by linear search: 0 gives Pptp, 1 gives L2tp, and any other
 * byte, including -1, gives Unknown.
 */
package com.norvotro.vpn.ui.enumeration;

/**
 * 用户登录的链接方式（服务端返回的值）
 */
public enum UserLoginLinkModeEnum {
    Unknown((byte) -1), Pptp((byte) 0), L2tp((byte) 1);

    private final byte value;

    UserLoginLinkModeEnum(byte value) {
        this.value = value;
    }

    public static UserLoginLinkModeEnum fromValue(byte value) {
        for (UserLoginLinkModeEnum mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return Unknown;
    }
}
