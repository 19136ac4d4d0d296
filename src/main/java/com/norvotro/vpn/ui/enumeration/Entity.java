package com.norvotro.vpn.ui.enumeration;

import java.io.Serializable;

/**
 * 数据模型的基类
 */
public abstract class Entity implements Serializable {
}
