/*
 * Fills each row of a payment plan list from a PayItemModel: a plan image and period text picked
 * from quantity, a per-day price, a struck-through second price and a pay button. The constructor
 * casts the context to PayListener, so it must be built with a context that implements that
 * interface, or the cast throws. Tapping the pay button passes the row's model to that listener's
 * onPaySelected.
 */
package com.norvotro.vpn.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotro.pptp.R;
import com.norvotro.vpn.common.utils.TextSpanUtils;
import com.norvotro.vpn.ui.listener.PayListener;
import com.norvotro.vpn.ui.enumeration.PayItemModel;
import com.norvotro.vpn.ui.enumeration.SuperViewHolder;

public class PayAdapter extends ListBaseAdapter<PayItemModel> {
    private PayListener listener;

    public PayAdapter(Context context) {
        super(context);

        listener = (PayListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_paylist;
    }


    @Override
    public void fillItem(SuperViewHolder holder, int position) {
        final PayItemModel item = items.get(position);

        ImageView iv = (ImageView) holder.getView(R.id.item_paylist_iv);
        TextView tv_time = (TextView) holder.getView(R.id.item_paylist_tv_time);
        TextView tv_money = (TextView) holder.getView(R.id.item_paylist_tv_money);
        TextView tv_costprice = (TextView) holder.getView(R.id.item_paylist_tv_costprice);
        TextView tv_pay = (TextView) holder.getView(R.id.item_paylist_tv_pay);

        //选择图片、使用期限
        String time_str = "";
        // Only quantities of 1, 7, 30, 90, 180 and 365 choose an image and a period label. Any
        // other value leaves the label empty and sets no image on the ImageView.
        switch (item.quantity) {
            case 1:
                iv.setImageResource(R.drawable.pay_type_day);
                time_str = "一天使用期限";
                break;
            case 7:
                iv.setImageResource(R.drawable.pay_type_week);
                time_str = "一周使用期限";
                break;
            case 30:
                iv.setImageResource(R.drawable.pay_type_month);
                time_str = "一月使用期限";
                break;
            case 90:
                iv.setImageResource(R.drawable.pay_type_season);
                time_str = "3月使用期限";
                break;
            case 180:
                iv.setImageResource(R.drawable.pay_type_half_year);
                time_str = "半年使用期限";
                break;
            case 365:
                iv.setImageResource(R.drawable.pay_type_year);
                time_str = "一年使用期限";
                break;
            default:
                break;
        }
        tv_time.setText(time_str);

        // 价格
        tv_money.setText(String.format("¥%s/天", item.price));
        // After the text is formatted (a price of 2 gives "¥2/天"), the full string, the "/天"
        // suffix, a color resource, the price as a string and 24 are passed to
        // TextSpanUtils.setSpan to style the text already set on tv_money.
        TextSpanUtils.setSpan(tv_money, context, tv_money.getText().toString(), "/天", R.color.color_black_day, item.price + "", 24);

        //原价：
        tv_costprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_costprice.setText("原价：" + item.discountPrice + "元");

        //选则按钮
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPaySelected(item);
                }
            }
        });
    }
}
