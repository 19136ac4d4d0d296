/*
 * Plain data holder for one payable item: whether it is selected, its name and description, its
 * price, discount price and quantity.
 */
package com.norvotro.vpn.ui.enumeration;

public class PayItemModel extends Entity{
    public boolean selected;
    public String itemName;
    public String itemDesc;
    public double price;
    public double discountPrice;//折扣

    public int quantity;//数量
}
