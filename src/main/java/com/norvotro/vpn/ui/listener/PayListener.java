/*
 * Plan selection callback; HomeActivity implements it and shows the plan's name and daily price.
 */
package com.norvotro.vpn.ui.listener;

import com.norvotro.vpn.ui.enumeration.PayItemModel;

/**
 * 用户在套餐列表中选择了一个套餐
 */
public interface PayListener {
    void onPaySelected(PayItemModel item);
}
