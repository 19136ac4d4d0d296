/*
 * Login modes; Normal is the only constant.
 */
package com.norvotro.vpn.ui.enumeration;

/**
 * 登录方式
 */
public enum UserLoginModeEnum {
    Normal
}
