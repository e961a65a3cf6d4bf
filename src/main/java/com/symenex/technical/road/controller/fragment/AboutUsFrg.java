/*
 * Shows the app version, the company introduction and the team text, and offers a manual update
 * check. initView opens a progress dialog and starts an AboutUsAPI request with this fragment as
 * its listener. Either aboutUsSuccess, which fills the two text views, or aboutUsError then closes
 * that dialog. Tapping the update button sends the current version, with its dots removed, to
 * CheckUpdateAPI. That request's success callback opens UpdateApkDialog with the returned notes,
 * download path and version.
 */
package com.symenex.technical.road.controller.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.dialog.UpdateApkDialog;
import com.symenex.technical.road.net.AboutUsAPI;
import com.symenex.technical.road.net.CheckUpdateAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFrg extends BasicFrg implements AboutUsAPI.AboutUsListener {

    @BindView(R.id.frg_about_us_version)
    TextView tv_version;
    @BindView(R.id.frg_about_us_introduce_detail)
    TextView tv_company;
    @BindView(R.id.frg_about_us_team_detail)
    TextView tv_team;

    private String teamInfo = "";
    private String companyInfo = "";
    private ProgressDialog progressDialog;

    public AboutUsFrg() {
        super(R.layout.frg_about_us);
    }

    @Override
    public void initView(View view) {
        progressDialog = UIUtils.getProgressDialog(context);
        // The request reports back through aboutUsSuccess or aboutUsError on this fragment, and
        // each of those callbacks closes the dialog shown on the next line.
        new AboutUsAPI(this);
        progressDialog.show();
        tv_version.setText("V " + UIUtils.getVersion());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void aboutUsSuccess(JSONArray jsonArray) {
        try {
            // Each element overwrites both fields and both views, so when the array holds several
            // objects the last one stays on screen. An empty array leaves the views untouched, but
            // the dialog is still closed below.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                teamInfo = JSONUtils.getString(jsonObject,"teamInfo");
                companyInfo = JSONUtils.getString(jsonObject,"companyInfo");
                LogUtils.d("teamInfo-->" + teamInfo);
                LogUtils.d("companyInfo-->" + companyInfo);
                tv_company.setText(companyInfo);
                tv_team.setText(teamInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closed after the try block even when a JSONException cuts the loop short, so malformed
        // data does not leave the dialog up.
        UIUtils.closeProgressDialog(getActivity(),progressDialog);
    }

    @Override
    public void aboutUsError(long errorCode, String errorMessage) {
        UIUtils.closeProgressDialog(getActivity(),progressDialog);
    }

    @OnClick(R.id.tb_about_us_update)
    public void checkUpdate() {
        // Dots are stripped before sending. For example, a version of 1.2.3 goes out as 123.
        String version = UIUtils.getVersion().replace(".", "");
        new CheckUpdateAPI(new CheckUpdateAPI.CheckUpdateListener() {
            @Override
            public void checkUpdateSuccess(JSONArray jsonArray) {
                try {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        // the description marks line breaks with a literal "/n"
                        String update_des = JSONUtils.getString(jsonObject,"update_des").replace("/n", "\n");
                        String app_path = JSONUtils.getString(jsonObject,"app_path");
                        String new_version = JSONUtils.getString(jsonObject,"version");
                        // One dialog is started for each entry in the returned array.
                        UpdateApkDialog.startActivity(context, update_des, app_path, new_version);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void checkUpdateError(long errorCode, String errorMessage) {
                // Every error from the check shows this same fixed tip, whatever the errorCode,
                // saying the app is already the latest version.
                TipUtils.showTip("当前已经是最新版本");
            }
        }, version);
    }
}
