/*
 * Builds one styled string for a TextView: a suffix gets a colour resource and a price substring
 * gets an absolute size in dp.
 */
package com.norvotro.vpn.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextSpanUtils {
    /**
     * 在 textView 中显示 text：其中的 suffix 使用颜色资源 colorRes，price 使用字号 size（dp）。
     */
    public static void setSpan(TextView textView, Context context, String text, String suffix, int colorRes, String price, int size) {
        SpannableString span = new SpannableString(text);
        // lastIndexOf picks the final occurrence of suffix. For "¥10/天" with suffix "/天" it finds
        // 3 and colours 3 to 5. If the suffix is absent, no colour is applied.
        int suffixStart = text.lastIndexOf(suffix);
        if (suffixStart >= 0) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), suffixStart, suffixStart + suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // indexOf picks the first occurrence. With text "10元/10天" and price "10", only the
        // characters from 0 to 2 are resized. The true flag makes size count as dp.
        int priceStart = text.indexOf(price);
        if (priceStart >= 0) {
            span.setSpan(new AbsoluteSizeSpan(size, true), priceStart, priceStart + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
