package com.symenex.technical;

import static com.symenex.technical.HistoryFeeTruckJobsTest.click;
import static com.symenex.technical.HistoryFeeTruckJobsTest.history;
import static com.symenex.technical.HistoryFeeTruckJobsTest.idle;
import static com.symenex.technical.HistoryFeeTruckJobsTest.menu;
import static com.symenex.technical.HistoryFeeTruckJobsTest.str;
import static com.symenex.technical.HistoryFeeTruckJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.controller.activity.AddFeeRecordAct;
import com.symenex.technical.road.controller.activity.AddOilFeeRecordAct;
import com.symenex.technical.road.controller.activity.FeeRecordAct;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.MapSearchAct;
import com.symenex.technical.road.controller.fragment.FeeStatisticsFrg;
import com.symenex.technical.road.controller.fragment.MonthlyAccountFrg;
import com.symenex.technical.road.widget.AddFeeRecordItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Jobs E1-E5: fee statistics, fee and fuel registration, fee records, monthly accounting. */
public class FeeJobsTest extends JobTest {

    // E1 fee statistics: totals per type and the charts
    @Test
    public void feeStatisticsShowThisMonthsTotalsPerTypeAndTheChart() throws Exception {
        FeeStatisticsFrg frg = menu(logIn(), HomeAct.NAVIGATION_COST, FeeStatisticsFrg.class);
        View v = frg.getView();
        LineChart chart = v.findViewById(R.id.frg_fee_statistics_fee_line_chart);
        waitFor(() -> chart.getData() != null);
        YearMonth now = YearMonth.now();
        assertEquals(money(sum(now, "FUEL_COST")), text(v, R.id.frg_fee_statistics_tv_oil));
        assertEquals(money(sum(now, "ROAD_TOLL")), text(v, R.id.frg_fee_statistics_tv_road_bridge));
        assertEquals(money(sum(now, "MAINTENANCE_FEE")), text(v, R.id.frg_fee_statistics_tv_repair));
        assertEquals(money(sum(now, "PARKING_FEE")), text(v, R.id.frg_fee_statistics_tv_parking));
        assertEquals(money(sum(now, "MEAL_COST")), text(v, R.id.frg_fee_statistics_tv_meal));
        assertEquals(money(sum(now, "OTHER_COST")), text(v, R.id.frg_fee_statistics_tv_other));
        assertEquals(money(sum(now, null)), text(v, R.id.frg_fee_statistics_tv_fee));
        assertNotNull(chart.getData());
        int n = chart.getData().getDataSetByIndex(0).getEntryCount();
        assertEquals(1 + days(now), n);
        assertEquals(sum(now, null), chart.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getY(), 0.01);
    }

    // E2 register a road/bridge fee with photo and address
    @Test
    public void roadFeeWithPhotoAndAddressIsRegisteredAndCounted() throws Exception {
        FeeStatisticsFrg frg = menu(logIn(), HomeAct.NAVIGATION_COST, FeeStatisticsFrg.class);
        loaded(frg);
        click(frg.getView().findViewById(R.id.frg_fee_statistics_rl_add_fee));
        clickText(latestPopup().getContentView(), RuntimeEnvironment.getApplication().getString(R.string.act_add_fee_record_tv_road_bridge));
        AddFeeRecordAct add = next(AddFeeRecordAct.class);
        row(add.findViewById(R.id.act_add_fee_record_ll), R.string.act_add_fee_record_tv_road_bridge).edit.setText("36.5");
        click(add.findViewById(R.id.act_add_fee_record_register));
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.act_add_fee_record_image_locate));
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        MapSearchAct map = Robolectric.buildActivity(MapSearchAct.class, request.intent).setup().get();
        ((EditText) map.findViewById(R.id.act_map_search_edit)).setText("白云大道收费站");
        ListView places = map.findViewById(R.id.act_map_search_listview);
        waitFor(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        assertTrue(map.isFinishing());
        String address = shadowOf(map).getResultIntent().getStringExtra("address");
        shadowOf(add).callOnActivityResult(request.requestCode, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(address, ((EditText) add.findViewById(R.id.act_fee_register_edit_address)).getText().toString());

        click(add.findViewById(R.id.act_fee_register_image_photo));
        click(latestPopup().getContentView().findViewById(R.id.popup_photo_tv_camera));
        takePhoto(add);
        waitFor(() -> add.findViewById(R.id.act_fee_register_image_add).getVisibility() == View.GONE);

        int before = server.feeRecords().size();
        click(add.findViewById(R.id.act_add_fee_record_register));
        waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
        assertEquals("费用登记成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> fees = server.feeRecords();
        assertEquals(before + 1, fees.size());
        JsonObject fee = fees.get(fees.size() - 1);
        assertEquals("ROAD_TOLL", str(fee, "type"));
        assertEquals(36.5, fee.get("totalAmount").getAsDouble(), 0.001);
        assertEquals(address, str(fee, "address"));
        assertEquals(1, receipts(str(fee, "expenseAccountNum")));

        waitFor(() -> money(sum(YearMonth.now(), "ROAD_TOLL")).equals(text(frg.getView(), R.id.frg_fee_statistics_tv_road_bridge)));
        assertEquals(money(sum(YearMonth.now(), "ROAD_TOLL")), text(frg.getView(), R.id.frg_fee_statistics_tv_road_bridge));
    }

    // E3 register fuel with two photos
    @Test
    public void fuelWithTwoUploadedPhotosIsRegistered() throws Exception {
        FeeStatisticsFrg frg = menu(logIn(), HomeAct.NAVIGATION_COST, FeeStatisticsFrg.class);
        loaded(frg);
        click(frg.getView().findViewById(R.id.frg_fee_statistics_rl_add_fee));
        clickText(latestPopup().getContentView(), RuntimeEnvironment.getApplication().getString(R.string.act_add_fee_record_tv_oil));
        AddOilFeeRecordAct oil = next(AddOilFeeRecordAct.class);
        idle();
        ViewGroup form = oil.findViewById(R.id.act_add_oil_fee_record_ll);
        row(form, R.string.act_add_fee_record_tv_oil).edit.setText("300");
        row(form, R.string.act_add_fee_record_tv_oil_num).edit.setText("42.5");
        row(form, R.string.act_add_fee_record_tv_oil_price).edit.setText("7.06");
        row(form, R.string.act_add_fee_record_tv_table_reading).edit.setText("52388");
        View depot = find(oil.getWindow().getDecorView(), "2号油库");
        assertNotNull(depot);
        click(((ViewGroup) depot.getParent()).getChildAt(0));
        click(oil.findViewById(R.id.act_add_oil_fee_record_register));
        assertEquals("照片还未拍摄", ShadowToast.getTextOfLatestToast());

        for (int slot = 1; slot <= 2; slot++) {
            click(oil.findViewById(slot == 1 ? R.id.act_oil_fee_register_image_photo_1 : R.id.act_oil_fee_register_image_photo_2));
            click(latestPopup().getContentView().findViewById(R.id.popup_photo_tv_camera));
            takePhoto(oil);
            View send = oil.findViewById(slot == 1 ? R.id.act_oil_fee_register_btn_1 : R.id.act_oil_fee_register_btn_2);
            waitFor(send::isEnabled);
        }
        click(oil.findViewById(R.id.act_add_oil_fee_record_register));
        assertEquals("请先确保图片已经上传成功", ShadowToast.getTextOfLatestToast());
        for (int slot = 1; slot <= 2; slot++) {
            View send = oil.findViewById(slot == 1 ? R.id.act_oil_fee_register_btn_1 : R.id.act_oil_fee_register_btn_2);
            click(send);
            waitFor(() -> "上传成功".equals(((TextView) send).getText().toString()));
            assertEquals("上传成功", ((TextView) send).getText().toString());
        }
        int before = server.feeRecords().size();
        click(oil.findViewById(R.id.act_add_oil_fee_record_register));
        waitFor(oil::isFinishing);
        assertEquals("费用登记成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> fees = server.feeRecords();
        assertEquals(before + 1, fees.size());
        JsonObject fee = fees.get(fees.size() - 1);
        assertEquals("FUEL_COST", str(fee, "type"));
        assertEquals(300.0, fee.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("52388", str(fee, "tableReading"));
        assertEquals("2号油库", str(fee, "addGasType"));
        assertEquals("42.5", str(fee, "refuelingAmount"));
        assertEquals("7.06", str(fee, "refuelingPrice"));
        assertEquals(116.407394, Double.parseDouble(str(fee, "lng")), 0.0001);
        assertEquals("北京市东城区东华门街道东长安街", str(fee, "address"));
        assertEquals(2, receipts(str(fee, "expenseAccountNum")));
    }

    // E4 fee records filtered by year, month and type
    @Test
    public void feeRecordsFollowTheChosenMonthAndType() throws Exception {
        FeeStatisticsFrg frg = menu(logIn(), HomeAct.NAVIGATION_COST, FeeStatisticsFrg.class);
        loaded(frg);
        click(frg.getView().findViewById(R.id.tb_fee_statistics_record));
        FeeRecordAct record = next(FeeRecordAct.class);
        YearMonth now = YearMonth.now();
        List<JsonObject> page = page(now, null, 0);
        waitFor(() -> text(record, R.id.act_fee_record_total).equals("" + total(page)));
        assertEquals("" + total(page), text(record, R.id.act_fee_record_total));
        ListView list = record.findViewById(R.id.act_fee_record_ll);
        assertEquals(days(page) + page.size() + 2, list.getAdapter().getCount());

        choose(record, R.id.act_fee_record_rl_select_type, "油费");
        waitFor(() -> text(record, R.id.act_fee_record_total).equals("" + total(page(now, "FUEL_COST", 0))));
        assertEquals("" + total(page(now, "FUEL_COST", 0)), text(record, R.id.act_fee_record_total));

        YearMonth first = month(firstFee());
        if (first.getYear() != now.getYear()) {
            choose(record, R.id.act_fee_record_rl_select_year, first.getYear() + "年");
        }
        choose(record, R.id.act_fee_record_rl_select_month, first.getMonthValue() + "月份");
        waitFor(() -> text(record, R.id.act_fee_record_total).equals("" + total(page(first, "FUEL_COST", 0))));
        assertEquals("" + total(page(first, "FUEL_COST", 0)), text(record, R.id.act_fee_record_total));
        choose(record, R.id.act_fee_record_rl_select_type, "餐费");
        waitFor(() -> record.findViewById(R.id.act_fee_record_rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, record.findViewById(R.id.act_fee_record_rl_empty).getVisibility());
        assertEquals("0.0", text(record, R.id.act_fee_record_total));
        assertEquals("暂无费用记录", ShadowToast.getTextOfLatestToast());
    }

    // E4 more records than a page: load more appends, a new filter starts again at its first page
    @Test
    public void feeRecordsLoadMoreAndANewFilterStartsAtItsFirstPage() throws Exception {
        FeeStatisticsFrg frg = menu(logIn(), HomeAct.NAVIGATION_COST, FeeStatisticsFrg.class);
        loaded(frg);
        YearMonth now = YearMonth.now();
        String sessionId = SPHelper.getString("symenex_user", "sessionId");
        while (count(now, null) <= 10) {
            HistoryFeeTruckJobsTest.post("/v1/chargeRecord/mealCost", "sessionId=" + sessionId + "&totalAmount=18&address=x&remark={}");
        }
        click(frg.getView().findViewById(R.id.tb_fee_statistics_record));
        FeeRecordAct record = next(FeeRecordAct.class);
        waitFor(() -> text(record, R.id.act_fee_record_total).equals("" + total(page(now, null, 0))));
        assertEquals("" + total(page(now, null, 0)), text(record, R.id.act_fee_record_total));

        ListView list = record.findViewById(R.id.act_fee_record_ll);
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        List<JsonObject> two = new ArrayList<>(page(now, null, 0));
        two.addAll(page(now, null, 1));
        waitFor(() -> text(record, R.id.act_fee_record_total).equals("" + total(two)));
        assertEquals("" + total(two), text(record, R.id.act_fee_record_total));

        choose(record, R.id.act_fee_record_rl_select_type, "餐费");
        waitFor(() -> text(record, R.id.act_fee_record_total).equals("" + total(page(now, "MEAL_COST", 0))));
        assertEquals("" + total(page(now, "MEAL_COST", 0)), text(record, R.id.act_fee_record_total));
        assertEquals(View.GONE, record.findViewById(R.id.act_fee_record_rl_empty).getVisibility());
    }

    // E2 rules: a repair fee needs its project; the photo may be left out
    @Test
    public void repairFeeNeedsItsProjectAndMayGoWithoutPhoto() throws Exception {
        FeeStatisticsFrg frg = menu(logIn(), HomeAct.NAVIGATION_COST, FeeStatisticsFrg.class);
        loaded(frg);
        click(frg.getView().findViewById(R.id.frg_fee_statistics_rl_add_fee));
        clickText(latestPopup().getContentView(), RuntimeEnvironment.getApplication().getString(R.string.act_add_fee_record_tv_repair));
        AddFeeRecordAct add = next(AddFeeRecordAct.class);
        ViewGroup form = add.findViewById(R.id.act_add_fee_record_ll);
        ((EditText) add.findViewById(R.id.act_fee_register_edit_address)).setText("城东救援站维修间");
        row(form, R.string.act_add_fee_record_tv_repair).edit.setText("220");
        click(add.findViewById(R.id.act_add_fee_record_register));
        assertEquals("请填写保养项目", ShadowToast.getTextOfLatestToast());
        row(form, R.string.act_add_fee_record_tv_repair_project).edit.setText("更换机油");
        int before = server.feeRecords().size();
        int files = server.uploadedFiles().size();
        click(add.findViewById(R.id.act_add_fee_record_register));
        waitFor(add::isFinishing);
        assertEquals("费用登记成功", ShadowToast.getTextOfLatestToast());
        JsonObject fee = server.feeRecords().get(before);
        assertEquals("MAINTENANCE_FEE", str(fee, "type"));
        assertEquals(220.0, fee.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("更换机油", com.google.gson.JsonParser.parseString(str(fee, "remark")).getAsJsonObject().get("repairProject").getAsString());
        assertEquals(files, server.uploadedFiles().size());
    }

    // E5 monthly accounting
    @Test
    public void monthlyAccountShowsThisMonthsOrdersFeesAndRatings() throws Exception {
        MonthlyAccountFrg frg = menu(logIn(), HomeAct.NAVIGATION_ACCOUNTING, MonthlyAccountFrg.class);
        ListView list = frg.getView().findViewById(R.id.frg_monthly_account_listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        YearMonth now = YearMonth.now();
        int orders = 0;
        double income = 0;
        int[][] ratings = new int[3][3];
        String[] keys = {"specificationSafeOperation", "serviceTimeliness", "serviceAttitude"};
        for (JsonObject o : history()) {
            if (o.get("feedback").isJsonNull() || !month(HistoryFeeTruckJobsTest.last(o)).equals(now)) {
                continue;
            }
            orders++;
            income += Double.parseDouble(str(o.getAsJsonObject("feedback"), "driverReceivedAmount"));
            for (int i = 0; i < 3; i++) {
                int level = java.util.Arrays.asList("不满意", "一般", "满意").indexOf(str(o, keys[i]));
                if (level >= 0) {
                    ratings[i][level]++;
                }
            }
        }
        assertEquals(orders + "单", text(row, R.id.item_monthly_account_tv_orders));
        assertEquals(money(income), text(row, R.id.item_monthly_account_tv_income));
        assertEquals(money(sum(now, "ROAD_TOLL")), text(row, R.id.item_monthly_account_tv_road_bridge));
        assertEquals(money(sum(now, "FUEL_COST")), text(row, R.id.item_monthly_account_tv_oil));
        assertEquals(money(sum(now, "MAINTENANCE_FEE")), text(row, R.id.item_monthly_account_tv_repair));
        assertEquals(money(sum(now, "PARKING_FEE")), text(row, R.id.item_monthly_account_tv_parking));
        assertEquals(money(sum(now, "MEAL_COST")), text(row, R.id.item_monthly_account_tv_meal));
        assertEquals(money(sum(now, "OTHER_COST")), text(row, R.id.item_monthly_account_tv_others));
        int[][] ids = {
                {R.id.item_monthly_account_tv_safe_bad, R.id.item_monthly_account_tv_safe_common, R.id.item_monthly_account_tv_safe_good},
                {R.id.item_monthly_account_tv_timeliness_bad, R.id.item_monthly_account_tv_timeliness_common, R.id.item_monthly_account_tv_timeliness_good},
                {R.id.item_monthly_account_tv_service_bad, R.id.item_monthly_account_tv_service_common, R.id.item_monthly_account_tv_service_good}};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                assertEquals(keys[i] + " " + j, "" + ratings[i][j], text(row, ids[i][j]));
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Sum of the technician's fee records of a month (of one type, or all). */
    static double sum(YearMonth m, String type) {
        double s = 0;
        for (JsonObject f : fees(m, type)) {
            s += f.get("totalAmount").getAsDouble();
        }
        return s;
    }

    static int count(YearMonth m, String type) {
        return fees(m, type).size();
    }

    /** One page of a month's fee records as the server pages them: newest first, ten a page. */
    static List<JsonObject> page(YearMonth m, String type, int index) {
        List<JsonObject> all = fees(m, type);
        all.sort((a, b) -> Long.compare(b.get("checkInTime").getAsLong(), a.get("checkInTime").getAsLong()));
        return all.subList(Math.min(all.size(), index * 10), Math.min(all.size(), index * 10 + 10));
    }

    static double total(List<JsonObject> fees) {
        double s = 0;
        for (JsonObject f : fees) {
            s += f.get("totalAmount").getAsDouble();
        }
        return s;
    }

    /** Days of a month with fee records. */
    static int days(YearMonth m) {
        return days(fees(m, null));
    }

    static int days(List<JsonObject> fees) {
        List<String> d = new ArrayList<>();
        for (JsonObject f : fees) {
            String day = Instant.ofEpochMilli(f.get("checkInTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            if (!d.contains(day)) {
                d.add(day);
            }
        }
        return d.size();
    }

    static List<JsonObject> fees(YearMonth m, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : server.feeRecords()) {
            if (server.seedPhone().equals(str(f, "phone")) && month(f.get("checkInTime").getAsLong()).equals(m)
                    && (type == null || type.equals(str(f, "type")))) {
                out.add(f);
            }
        }
        return out;
    }

    static long firstFee() {
        long first = Long.MAX_VALUE;
        for (JsonObject f : server.feeRecords()) {
            first = Math.min(first, f.get("checkInTime").getAsLong());
        }
        return first;
    }

    static YearMonth month(long ms) {
        return YearMonth.from(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static int receipts(String number) {
        int n = 0;
        for (JsonObject f : server.uploadedFiles()) {
            if ("RECEIPT".equals(str(f, "kind")) && number.equals(str(f, "number"))) {
                n++;
            }
        }
        return n;
    }

    static PopupWindow latestPopup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        assertTrue(p.isShowing());
        return p;
    }

    /** Picks an entry of one of FeeRecordAct's drop-downs. */
    static void choose(FeeRecordAct act, int anchor, String item) {
        click(act.findViewById(anchor));
        ListView list = latestPopup().getContentView().findViewById(R.id.popup_fee_record_select_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Taps the view showing this text (or its clickable parent). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Answers the camera the activity started: a picture is written where it asked. */
    static void takePhoto(Activity act) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        while (request != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            request = shadowOf(act).getNextStartedActivityForResult();
        }
        assertNotNull("no camera started", request);
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(act).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
    }

    static void loaded(FeeStatisticsFrg frg) throws Exception {
        LineChart chart = frg.getView().findViewById(R.id.frg_fee_statistics_fee_line_chart);
        waitFor(() -> chart.getData() != null);
    }

    /** The form row labelled with this text. */
    static AddFeeRecordItem row(ViewGroup form, int label) {
        String text = RuntimeEnvironment.getApplication().getString(label);
        for (AddFeeRecordItem item : HistoryFeeTruckJobsTest.items(form, AddFeeRecordItem.class)) {
            if (text.equals(item.tv_type.getText().toString())) {
                return item;
            }
        }
        throw new AssertionError(text + " not in the form");
    }
}
