/*
 * Mutable line entry. The name is fixed at construction, and the selection flag starts false until
 * setSelect changes it.
 */
package com.norvotro.vpn.ui.bean;

/**
 * 一条线路：名称与是否选中
 */
public class GridBean {
    private String lineName;
    private boolean select;

    public GridBean(String lineName) {
        this.lineName = lineName;
    }

    public String getLineName() {
        return lineName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
