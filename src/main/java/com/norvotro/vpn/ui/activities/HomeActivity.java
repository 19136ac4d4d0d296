/*
 * Builds the home screen from resource arrays. It shows a line list in both a grid and a list, a
 * RecyclerView of plans built into PayItemModel items, and a help fragment. A tap in either line
 * view selects that line through the list adapter. The activity implements PayListener for plan
 * choices and hands the back key to the help fragment when that fragment implements BackHandler.
 */
package com.norvotro.vpn.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.adapter.GridViewAdapter;
import com.norvotro.vpn.ui.adapter.LineSelectAdapter;
import com.norvotro.vpn.ui.adapter.PayAdapter;
import com.norvotro.vpn.ui.base.BaseActivity;
import com.norvotro.vpn.ui.bean.GridBean;
import com.norvotro.vpn.ui.callback.BackHandler;
import com.norvotro.vpn.ui.enumeration.PayItemModel;
import com.norvotro.vpn.ui.fragment.HelpFragment;
import com.norvotro.vpn.ui.listener.PayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后的主页面：线路（网格与列表）、套餐列表与帮助页面。
 */
public class HomeActivity extends BaseActivity implements PayListener {
    /**
     * Held as a field so the shared click listener can map a position to a line and change the
     * selection.
     */
    private LineSelectAdapter lineSelectAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void setupViews() {
        List<GridBean> lines = new ArrayList<GridBean>();
        for (String lineName : getResources().getStringArray(R.array.line_names)) {
            lines.add(new GridBean(lineName));
        }

        GridView gridView = (GridView) findViewById(R.id.home_gv_lines);
        ListView listView = (ListView) findViewById(R.id.home_lv_lines);
        gridView.setAdapter(new GridViewAdapter(this, lines));
        // Both adapters are built from the same list of lines.
        lineSelectAdapter = new LineSelectAdapter(this, lines);
        listView.setAdapter(lineSelectAdapter);

        AdapterView.OnItemClickListener onLineClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One listener serves both views, so a grid tap is also resolved by position
                // through the list adapter.
                lineSelectAdapter.selectLine(lineSelectAdapter.getBean(position).getLineName());
            }
        };
        gridView.setOnItemClickListener(onLineClick);
        listView.setOnItemClickListener(onLineClick);

        // The four plan arrays are read in parallel by index, and names sets the count. A shorter
        // prices, original-prices or days array throws ArrayIndexOutOfBoundsException in
        // setupViews.
        String[] names = getResources().getStringArray(R.array.plan_names);
        String[] prices = getResources().getStringArray(R.array.plan_prices);
        String[] originalPrices = getResources().getStringArray(R.array.plan_original_prices);
        int[] days = getResources().getIntArray(R.array.plan_days);
        List<PayItemModel> plans = new ArrayList<PayItemModel>();
        for (int i = 0; i < names.length; i++) {
            PayItemModel item = new PayItemModel();
            item.itemName = names[i];
            // A non-numeric entry throws NumberFormatException here. plan_prices feeds price and
            // plan_original_prices feeds discountPrice.
            item.price = Double.parseDouble(prices[i]);
            item.discountPrice = Double.parseDouble(originalPrices[i]);
            // quantity holds the day count from plan_days.
            item.quantity = days[i];
            plans.add(item);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.home_rv_plans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this activity, which implements PayListener.
        PayAdapter payAdapter = new PayAdapter(this);
        recyclerView.setAdapter(payAdapter);
        payAdapter.replaceItems(plans);

        // Adding only when the container is empty keeps a fragment restored after recreation from
        // being added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.home_fl_help) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_fl_help, new HelpFragment()).commit();
        }
    }

    @Override
    public void onPaySelected(PayItemModel item) {
        // %s uses Double.toString, so 9.9 shows as ¥9.9/天 and 10 shows as ¥10.0/天.
        showAlertDialog(item.itemName, String.format("¥%s/天", item.price));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_fl_help);
        // instanceof is false for null, so with no fragment the default back handling runs.
        if (fragment instanceof BackHandler) {
            ((BackHandler) fragment).goBack();
        } else {
            super.onBackPressed();
        }
    }
}
