/*
 * Shows the fee and mileage statistics screen. It asks TotalExpenseAPI for totals, parses the
 * returned array into two point lists and per-category texts, turns each list into a running sum
 * and draws it as a filled curve on one of two LineCharts. The feelist and GPSlist fields are
 * shared by every callback. Each pass resets them to a single seed point (1, 0), appends one point
 * per non-zero amount, then accumulates them, so the last point holds the total shown above its
 * chart. Stored system parameters read through DatabaseHelper set the options handed to
 * AddFeePopup. An UpdateStatisticReceiver broadcast repeats both the request and the parameter
 * read.
 */
package com.symenex.technical.road.controller.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.activity.FeeRecordAct;
import com.symenex.technical.road.controller.popupwindow.AddFeePopup;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.UpdateStatisticReceiver;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.TotalExpenseAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeStatisticsFrg extends BasicFrg implements TotalExpenseAPI.TotalExpenseListener, UpdateStatisticReceiver.UpdateStatisticListener {

    /**
     * These are values of each returned object's "type" field. initData compares against GPS,
     * TYPEALLFEE and FIRST_TIME, and it matches the daily total with a literal 0.
     */
    private static final int ALLFEE = 0;//折线轨迹的折线点
    private static final int GPS = 1;
    private static final int TYPEALLFEE = 2;//类别费用统计动态数据
    private static final int FIRST_TIME = 3;
    /**
     * Timestamp taken from the last entry of a type-3 object. It stays 0 until one is parsed and
     * is passed to FeeRecordAct by feeRecord.
     */
    private long firstTime;

    @BindView(R.id.frg_fee_statistics_tv_fee)
    TextView tv_fee; //总费用
    @BindView(R.id.frg_fee_statistics_tv_oil)
    TextView tv_oil; //油费
    @BindView(R.id.frg_fee_statistics_tv_road_bridge)
    TextView tv_road_bridge; //路桥费
    @BindView(R.id.frg_fee_statistics_tv_repair)
    TextView tv_repair; //维修费
    @BindView(R.id.frg_fee_statistics_tv_parking)
    TextView tv_parking; //停车费
    @BindView(R.id.frg_fee_statistics_tv_meal)
    TextView tv_meal; //餐费
    @BindView(R.id.frg_fee_statistics_tv_other)
    TextView tv_other; //其他费用
    @BindView(R.id.frg_fee_statistics_fee_line_chart)
    LineChart fee_line_chart;
    @BindView(R.id.frg_fee_statistics_gps_line_chart)
    LineChart gps_line_chart;
    @BindView(R.id.frg_fee_statistics_tv_gps_num)
    TextView tv_gps; //GPS里程
    @BindView(R.id.frg_fee_statistics_rl_add_fee)
    RelativeLayout rl_add_fee;
    private ProgressDialog progressDialog;
    private UpdateStatisticReceiver updateStatisticReceiver;
    /**
     * Chart points shared by parsing, accumulation and drawing. After a successful response each
     * list is a running total that starts at the seed (1, 0).
     */
    private List<Entry> feelist = new ArrayList<Entry>();
    private List<Entry> GPSlist = new ArrayList<Entry>();
    /**
     * Passed to AddFeePopup as text. initSysParams replaces it with the stored AddOilJudge value
     * exactly as read.
     */
    private String isNeedCarNum = "false";
    /**
     * Watermark and gallery options. initSysParams can only switch them on, so
     * receivedUpdateStatistic switches them off before reading again.
     */
    private boolean showWKName, showWKDate, showWKAddress, showWKDescprion, showGallery;
    /**
     * A '#'-separated category list, used until a stored FeeStatistics parameter replaces it.
     */
    private String type = "oil#road_bridge#repair#parking#meal#other";
    private String oilValue = "";
    /**
     * Set as soon as initSysParams has walked the parameter list, even when that list is empty.
     */
    private boolean isGetSysParams = false; //是否拿到系统参数配置
    private DatabaseHelper dbHelper;

    public FeeStatisticsFrg() {
        super(R.layout.frg_fee_statistics);
    }

    @Override
    public void initView(View contentView) {
        // The dialog is created before the request, so either result callback has a dialog to
        // close.
        progressDialog = UIUtils.getProgressDialog(context);
        // This fragment is passed in as the TotalExpenseListener, so the totals come back through
        // totalExpenseSuccess or totalExpenseError.
        new TotalExpenseAPI(FeeStatisticsFrg.this);
        progressDialog.show();

        // Registered here and unregistered in onDestroy. Each broadcast it receives calls
        // receivedUpdateStatistic.
        updateStatisticReceiver = new UpdateStatisticReceiver(this);
        UpdateStatisticReceiver.register(context, updateStatisticReceiver);

        fee_line_chart.setNoDataText("暂无数据");
        gps_line_chart.setNoDataText("暂无数据");

        // Seed points at x = 1, y = 0 make each curve start from zero and give totalExpenseError
        // one point to draw.
        feelist.add(new Entry(1, 0));
        GPSlist.add(new Entry(1, 0));

        // initSysParams reads through dbHelper, so dbHelper must be assigned before that call.
        dbHelper = DatabaseHelper.getInstance(context);
        initSysParams();
    }

    @Override
    public void receivedUpdateStatistic() {
        // Repeats the initView load. Option flags are cleared because initSysParams only sets them
        // true, both lists go back to the seed, then totals and parameters are fetched again.
        showWKName = false;
        showWKDate = false;
        showWKAddress = false;
        showWKDescprion = false;
        showGallery = false;
        feelist.clear();
        GPSlist.clear();
        feelist.add(new Entry(1, 0));
        GPSlist.add(new Entry(1, 0));
        new TotalExpenseAPI(FeeStatisticsFrg.this);
        initSysParams();
    }

    /**
     * Styles a chart with a green background and only the left axis, sets the axis top to the last
     * point's Y and loads the points. An empty list returns at once and leaves the chart showing
     * its no-data text.
     */
    public void initLineStyle(LineChart mChart, List<Entry> list) {
        if (list.size() <= 0) {
            return;
        }
        mChart.setViewPortOffsets(0f, 0, 0, 0f);
        mChart.setBackgroundColor(ResUtils.getColor(R.color.common_green));//背景色
        mChart.setDescription("");
        mChart.setTouchEnabled(false);//设置是否可以触摸
        mChart.setDragEnabled(false);//是否可以拖拽
        mChart.setDrawGridBackground(false);// 是否显示表格颜色
        XAxis xAxis = mChart.getXAxis();//设置X轴的样式
        xAxis.setEnabled(false);
        YAxis yAxisLeft = mChart.getAxisLeft();//设置y轴样式
        // After calcuteData the last Y is the running total, so with non-negative amounts it is
        // the highest point. For example, points 0, 10, 15 give an axis top of 15.
        yAxisLeft.setAxisMaxValue(list.get(list.size() - 1).getY());
        yAxisLeft.setDrawGridLines(false);//不显示纵轴网格线
        yAxisLeft.setAxisLineColor(ResUtils.getColor(R.color.common_dark_green));//纵轴颜色

        YAxis yAxisRight = mChart.getAxisRight();//y轴右侧的样式（基本同上）
        yAxisRight.setEnabled(false);

        mChart.setNoDataTextColor(ResUtils.getColor(R.color.common_white));
        // Data is loaded before the legend and animation calls, and invalidate then redraws the
        // chart with the new values.
        setData(mChart, list);

        mChart.getLegend().setEnabled(false);//是否显示图例，一般不画 走势图/柱状图 只画Y轴  就是用来解释 这个图的信息的；

        mChart.animateXY(1000, 1000);// 设置动画
        mChart.invalidate();
    }

    /**
     * The first call on a chart builds a cubic-curve dataset. Later calls replace the values of
     * dataset 0 and notify both the data and the chart, so the points and bounds are recalculated.
     */
    private void setData(LineChart mChart, List<Entry> feelist) {
        LineDataSet set1;
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(feelist);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // 创建一个数据集,并给它一个类型
            set1 = new LineDataSet(feelist, "DataSet 1");

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);

            set1.setDrawCircles(false);//是否显示坐标点的小圆圈
            set1.setLineWidth(1.5f);//设置线的宽度
            set1.setCircleRadius(4f);//设置焦点圆心的大小
            set1.setColor(Color.WHITE);//设置折线图的颜色
            set1.setCircleColor(Color.WHITE);//设置圆点的颜色
            set1.setFillColor(Color.WHITE);//设置折线以下的填充色
            set1.setFillAlpha(100);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);
            // The fill's lower edge is fixed at y = -10 whatever the data, so the shaded area
            // reaches below the zero baseline.
            set1.setFillFormatter(new FillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return -10;
                }
            });

            LineData data = new LineData(set1);
            data.setDrawValues(false);//是否显示数字
            //设置数据
            mChart.setData(data);
        }
    }

    @OnClick(R.id.frg_fee_statistics_rl_add_fee)
    public void addFee() {
        // Clicks that arrive before initSysParams has finished show a tip and open nothing.
        if (!isGetSysParams) {
            TipUtils.showTip("正在获取系统参数配置......");
            return;
        }
        //传递进入页面所需参数
        AddFeePopup.show(getActivity(), rl_add_fee, oilValue, isNeedCarNum, type, showWKName, showWKAddress, showWKDate, showWKDescprion, showGallery);
    }

    @OnClick(R.id.tb_fee_statistics_record)
    public void feeRecord() {
        // firstTime is still 0 here if no type-3 entry has been parsed.
        FeeRecordAct.startActivity(context, firstTime);
    }

    /**
     * Walks each object's chargeEntityList and routes every entry by the object's type. Type 0
     * appends a daily fee point, GPS appends a mileage point, TYPEALLFEE writes one category text
     * and FIRST_TIME stores firstTime. New points take x = list size + 1, so after the seed (1, 0)
     * the amounts 10 and 5 become (2, 10) and (3, 5). Zero amounts add no point, and the values
     * stay per entry until calcuteData sums them.
     */
    public void initData(JSONArray json) {
        String sumPrice;
        String costName;
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);
                JSONArray chargeEntityList = JSONUtils.getJSONArray(obj, "chargeEntityList");
                for (int j = 0; j < chargeEntityList.length(); j++) {
                    JSONObject chargeEntity = chargeEntityList.getJSONObject(j);
                    sumPrice = JSONUtils.getString(chargeEntity, "sumPrice");

                    // 按日统计的总费用
                    if (JSONUtils.getInt(obj, "type") == 0 && StringUtils.stringToFloat(sumPrice) != 0) {
                        Entry e = new Entry(feelist.size() + 1, StringUtils.stringToFloat(sumPrice));
                        feelist.add(e);
                    }

                    // 里程统计
                    if (GPS == JSONUtils.getInt(obj, "type") && StringUtils.stringToFloat(sumPrice) != 0) {
                        Entry e = new Entry(GPSlist.size() + 1, StringUtils.stringToFloat(sumPrice));
                        GPSlist.add(e);
                    }

                    // 按费用类型i的总费用
                    if (TYPEALLFEE == JSONUtils.getInt(obj, "type")) {
                        // The mapping has two steps: the category name picks an index, then the
                        // index picks the TextView. An unknown name gives -1, matches no case and
                        // changes no text. Categories absent from the response keep their previous
                        // text.
                        costName = JSONUtils.getString(chargeEntity, "chargeTypeOrTime");
                        int feeKind;
                        switch (costName) {
                            case "FUEL_COST":
                                feeKind = 0;
                                break;
                            case "ROAD_TOLL":
                                feeKind = 4;
                                break;
                            case "MAINTENANCE_FEE":
                                feeKind = 1;
                                break;
                            case "PARKING_FEE":
                                feeKind = 3;
                                break;
                            case "MEAL_COST":
                                feeKind = 2;
                                break;
                            case "OTHER_COST":
                                feeKind = 5;
                                break;
                            default:
                                feeKind = -1;
                                break;
                        }
                        switch (feeKind) {
                            case 0:
                                tv_oil.setText(StringUtils.stringToFloatStr(sumPrice)); //油费
                                break;
                            case 1:
                                tv_repair.setText(StringUtils.stringToFloatStr(sumPrice)); //维修费
                                break;
                            case 2:
                                tv_meal.setText(StringUtils.stringToFloatStr(sumPrice)); //餐费
                                break;
                            case 3:
                                tv_parking.setText(StringUtils.stringToFloatStr(sumPrice)); //停车费
                                break;
                            case 4:
                                tv_road_bridge.setText(StringUtils.stringToFloatStr(sumPrice)); //路桥费
                                break;
                            case 5:
                                tv_other.setText(StringUtils.stringToFloatStr(sumPrice)); //其他费用
                                break;
                        }
                    }
                    if (FIRST_TIME == JSONUtils.getInt(obj, "type")) {
                        // Overwritten for each entry of a type-3 object, so the last entry wins.
                        firstTime = JSONUtils.getLong(chargeEntity, "chargeTypeOrTime");
                    }
                }
            }
        } catch (JSONException e) {
            // Points and texts set before the failing element stay in place, and
            // totalExpenseSuccess still accumulates and draws them. The log records the message
            // and the whole array.
            String extra = "";
            if (json != null) {
                extra = "message : " + e.getMessage()
                        + " ; exception ：" + e.toString()
                        + " ; json : " + json.toString();
            }
            new LogAPI("JSONException", getActivity().getLocalClassName(), extra, 1);
        }
    }

    /**
     * Turns per-point values into a running total in place: each Y becomes the already-summed
     * previous Y plus its own, so Y values 0, 10, 5 become 0, 10, 15. Lists of zero or one point
     * are unchanged. A second run on the same list would sum again, which is why callers reset the
     * lists first.
     */
    public void calcuteData(List<Entry> list) {
        for (int i = 1; i < list.size(); i++) {
            float dataY = list.get(i - 1).getY() + list.get(i).getY();
            list.get(i).setY(dataY);
        }
    }

    public void initSysParams() {
        // Reads the stored parameters synchronously and copies only the recognised keys. An absent
        // key leaves the current value, and unknown keys are ignored.
        List<TaskParam> list = dbHelper.selectSysParams();
        for (int i = 0; i < list.size(); i++) {
            TaskParam taskParam = list.get(i);
            // A switch on a null String throws NullPointerException, so entries without a key are
            // skipped.
            if (taskParam.getKey() != null) {
                switch (taskParam.getKey()) {
                    case "FeeStatistics":
                        type = taskParam.getValue();
                        break;
                    case "AddOilJudge":
                        isNeedCarNum = taskParam.getValue();
                        break;
                    case "OilStoreHouse":
                        oilValue = taskParam.getValue();
                        break;
                    case "WatermarkMarkDriverName":
                        // Only the exact text "true" turns an option on. Any other value leaves
                        // the flag as it was.
                        if ("true".equals(taskParam.getValue())) {
                            showWKName = true;
                        }
                        break;
                    case "WatermarkMarkDate":
                        if ("true".equals(taskParam.getValue())) {
                            showWKDate = true;
                        }
                        break;
                    case "WatermarkMarkAddress":
                        if ("true".equals(taskParam.getValue())) {
                            showWKAddress = true;
                        }
                        break;
                    case "WatermarkMarkCategoryDescription":
                        if ("true".equals(taskParam.getValue())) {
                            showWKDescprion = true;
                        }
                        break;
                    case "AlbumChoosePhoto":
                        if ("true".equals(taskParam.getValue())) {
                            showGallery = true;
                        }
                        break;
                }
            }
        }
        isGetSysParams = true;
    }

    @Override
    public void totalExpenseSuccess(JSONArray json) {
        // The order matters: reset to the seed, parse, then accumulate, then read the last Y as
        // the total shown in the header.
        feelist.clear();
        GPSlist.clear();
        feelist.add(new Entry(1, 0));
        GPSlist.add(new Entry(1, 0));
        initData(json);
        calcuteData(feelist);
        calcuteData(GPSlist);

        // The seed added above means the list is never empty at this point. The last accumulated Y
        // is the header total, such as 15 for amounts 10 and 5.
        if (feelist.size() > 0) {
            tv_fee.setText(StringUtils.stringToFloatStr(feelist.get(feelist.size() - 1).getY() + ""));
        } else {
            tv_fee.setText("0.00");
        }
        // The mileage header follows the same rule, using the last accumulated mileage point.
        if (GPSlist.size() > 0) {
            tv_gps.setText(StringUtils.stringToFloatStr(GPSlist.get(GPSlist.size() - 1).getY() + ""));
        } else {
            tv_gps.setText("0.00");
        }
        initLineStyle(fee_line_chart, feelist);
        initLineStyle(gps_line_chart, GPSlist);
        // The dialog closes only after both charts have been drawn.
        UIUtils.closeProgressDialog(getActivity(), progressDialog);
    }

    @Override
    public void totalExpenseError(long code, String msg) {
        // Only the fee header is reset here; the mileage and category texts keep their values. The
        // charts are drawn from whatever the lists currently hold, which is the seed point alone
        // after initView or receivedUpdateStatistic.
        tv_fee.setText("0.00");
        initLineStyle(fee_line_chart, feelist);
        initLineStyle(gps_line_chart, GPSlist);
        TipUtils.showTip("暂无费用消息");
        UIUtils.closeProgressDialog(getActivity(), progressDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the unregister when onDestroy runs before initView has registered the receiver.
        if (updateStatisticReceiver != null) {
            UpdateStatisticReceiver.unregister(context, updateStatisticReceiver);
        }
    }

}
