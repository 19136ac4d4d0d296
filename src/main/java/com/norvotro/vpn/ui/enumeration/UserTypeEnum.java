/*
 * Maps the server's user-type byte: 0 gives Monthly, 1 gives Traffic, and any other value falls
 * back to Unknown.
 */
package com.norvotro.vpn.ui.enumeration;

/**
 * 用户类型（服务端返回的值）：包月用户或流量用户
 */
public enum UserTypeEnum {
    Unknown((byte) -1), Monthly((byte) 0), Traffic((byte) 1);

    private final byte value;

    UserTypeEnum(byte value) {
        this.value = value;
    }

    public static UserTypeEnum fromValue(byte value) {
        for (UserTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
