/*
 * Lists monthly account summaries. It requests them through MonthlyAccountAPI and parses each
 * returned object into an Account with orders, mileage, income, six expense amounts and three
 * rating tallies, shown through MonthlyAccountAdapter. accountList is shared with the adapter, so
 * each callback edits that list in place and then notifies the adapter. Pulling the list down
 * repeats the request.
 */
package com.symenex.technical.road.controller.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.adapter.MonthlyAccountAdapter;
import com.symenex.technical.road.model.bean.Account;
import com.symenex.technical.road.model.bean.CommentInfo;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.MonthlyAccountAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyAccountFrg extends BasicFrg implements MonthlyAccountAPI.MonthlyAccountListener {

    @BindView(R.id.frg_monthly_account_swipe_refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.frg_monthly_account_listview)
    ListView listView;
    @BindView(R.id.frg_monthly_account_no_order)
    ImageView bg_empty;

    private ProgressDialog progressDialog;

    /**
     * The adapter is built on this same list instance, so the list must be cleared and refilled
     * rather than replaced.
     */
    List<Account> accountList = new ArrayList<Account>();
    MonthlyAccountAdapter adapter;

    public MonthlyAccountFrg() {
        super(R.layout.frg_monthly_account);
    }

    @Override
    public void initView(View contentView) {
        initListView();
        // initListView must run first, because it creates the dialog and adapter that the result
        // callbacks use.
        new MonthlyAccountAPI(MonthlyAccountFrg.this);
    }

    public void initListView() {
        progressDialog = UIUtils.getProgressDialog(context);
        progressDialog.show();

        adapter = new MonthlyAccountAdapter(accountList);
        listView.setAdapter(adapter);

        //color of the progress ring
        swipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.common_green),
                ResUtils.getColor(R.color.common_blue),ResUtils.getColor(R.color.common_pink));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a fixed 3000 ms delay a new request starts and the spinner stops at once,
                // without waiting for the response.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new MonthlyAccountAPI(MonthlyAccountFrg.this);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void monthlyAccountSuccess(JSONArray json) {
        bg_empty.setVisibility(View.GONE);
        // Old rows are removed before parsing, so a refresh replaces the list instead of appending
        // to it.
        if (accountList.size() > 0) {
            accountList.clear();
        }
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);
                Account account = new Account();
                account.setOrders(JSONUtils.getInt(obj, "orders"));
                account.setMileage(JSONUtils.getDouble(obj, "mileage"));
                account.setIncome(JSONUtils.getDouble(obj, "allAmount"));
                JSONObject chargeEntity = JSONUtils.getJSONObject(obj, "expenseAmounts");
                // Expense amounts in expenseAmounts are keyed by their Chinese category names.
                account.setRoad_bridge(JSONUtils.getDouble(chargeEntity, "路桥费"));
                account.setRepair(JSONUtils.getDouble(chargeEntity, "维修费"));
                account.setParking(JSONUtils.getDouble(chargeEntity, "停车费"));
                account.setMeal(JSONUtils.getDouble(chargeEntity, "餐费"));
                account.setOther(JSONUtils.getDouble(chargeEntity, "其它费用"));
                account.setOil(JSONUtils.getDouble(chargeEntity, "油费"));

                JSONObject comment = JSONUtils.getJSONObject(obj, "comment");
                JSONObject complianceTo = JSONUtils.getJSONObject(comment, "Timeliness");
                JSONObject serviceAttitude = JSONUtils.getJSONObject(comment, "Service");
                JSONObject safetyAwareness = JSONUtils.getJSONObject(comment, "Safe");
                // Entries are kept in the order MonthlyAccountAdapter reads: Safe, Timeliness, Service.
                List<CommentInfo> commentInfoList = new ArrayList<CommentInfo>();
                CommentInfo complianceToInfo = new CommentInfo();
                complianceToInfo.setNum_bad(JSONUtils.getInt(complianceTo, "bad"));
                complianceToInfo.setNum_common(JSONUtils.getInt(complianceTo, "common"));
                complianceToInfo.setNum_good(JSONUtils.getInt(complianceTo, "good"));
                commentInfoList.add(complianceToInfo);

                CommentInfo serviceAttitudeInfo = new CommentInfo();
                serviceAttitudeInfo.setNum_bad(JSONUtils.getInt(serviceAttitude, "bad"));
                serviceAttitudeInfo.setNum_common(JSONUtils.getInt(serviceAttitude, "common"));
                serviceAttitudeInfo.setNum_good(JSONUtils.getInt(serviceAttitude, "good"));
                commentInfoList.add(serviceAttitudeInfo);

                CommentInfo safetyAwarenessInfo = new CommentInfo();
                safetyAwarenessInfo.setNum_bad(JSONUtils.getInt(safetyAwareness, "bad"));
                safetyAwarenessInfo.setNum_common(JSONUtils.getInt(safetyAwareness, "common"));
                safetyAwarenessInfo.setNum_good(JSONUtils.getInt(safetyAwareness, "good"));
                commentInfoList.add(0, safetyAwarenessInfo);
                account.setCommentInfoList(commentInfoList);

                accountList.add(account);
            }
            adapter.notifyDataSetChanged();
            UIUtils.closeProgressDialog(getActivity(), progressDialog);
        } catch (JSONException e) {
            // Accounts parsed before the failing element stay in the list and are still shown, and
            // the empty image stays hidden.
            String extra = "";
            if (json != null) {
                extra = "message : " + e.getMessage()
                        + " ; exception ：" + e.toString()
                        + " ; json : " + json.toString();
            }
            new LogAPI("JSONException", getActivity().getLocalClassName(), extra, 1);
            adapter.notifyDataSetChanged();
            UIUtils.closeProgressDialog(getActivity(), progressDialog);
        }
    }

    @Override
    public void monthlyAccountError(long code, String msg) {
        // On failure the list is emptied and the empty-state image shown. The dialog is dismissed
        // directly, with a null check, rather than through UIUtils.
        TipUtils.showTip(msg);
        bg_empty.setVisibility(View.VISIBLE);
        if (accountList.size() > 0) {
            accountList.clear();
        }
        adapter.notifyDataSetChanged();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
