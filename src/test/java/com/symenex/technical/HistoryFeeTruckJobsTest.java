package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.NumberAct;
import com.symenex.technical.road.controller.activity.OrderDetailAct;
import com.symenex.technical.road.controller.activity.PhotoAct;
import com.symenex.technical.road.controller.activity.TripAct;
import com.symenex.technical.road.controller.fragment.CarFrg;
import com.symenex.technical.road.controller.fragment.CarTableFrg;
import com.symenex.technical.road.controller.fragment.OrderFrg;
import com.symenex.technical.road.controller.fragment.ScheduleCalendarFrg;
import com.symenex.technical.road.controller.fragment.UsageFeedBackFrgAc;
import com.symenex.technical.road.model.bean.Schedule;
import com.symenex.technical.road.utils.StatusUils;
import com.symenex.technical.road.widget.PhotoItem;
import com.symenex.technical.road.widget.ScheduleTipItem;
import com.symenex.technical.road.widget.TripItem;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs D1-D5 (history) and F1-F4 (truck, duty, feedback), from HomeAct's drawer; E1-E5 are in FeeJobsTest. */
public class HistoryFeeTruckJobsTest extends JobTest {

    // D1 order history, paged
    @Test
    public void orderHistoryListsTheFinishedOrdersNewestFirstPageByPage() throws Exception {
        HomeAct home = logIn();
        String sessionId = SPHelper.getString("symenex_user", "sessionId");
        while (history().size() <= 7) {
            String dcn = server.dispatchOrder();
            post("/v1/diapatch/acceptOrder/" + dcn, "sessionId=" + sessionId);
            post("/v1/dispatchCarOrder/cancelOrder", "sessionId=" + sessionId + "&dispatchCarNumber=" + dcn + "&rescueState=CANCELFREE");
        }
        OrderFrg frg = menu(home, HomeAct.NAVIGATION_COMBINED, OrderFrg.class);
        ListView list = frg.getView().findViewById(R.id.frg_order_refreshlistview);
        List<JsonObject> history = history();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7 + 2);
        assertRows(list, history.subList(0, 7));

        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int all = Math.min(history.size(), 14);
        waitFor(() -> list.getAdapter().getCount() == all + 2);
        assertRows(list, history.subList(0, all));

        AtomicInteger changes = new AtomicInteger();
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        menu(home, HomeAct.NAVIGATION_HOME, Fragment.class);
        menu(home, HomeAct.NAVIGATION_COMBINED, OrderFrg.class);
        waitFor(() -> changes.get() > 0);
        assertRows(list, history.subList(0, 7));
    }

    // D2 order detail and calling its contacts
    @Test
    public void orderDetailShowsTheServersOrderAndCallsTheOwner() throws Exception {
        int n = returned();
        OrderDetailAct detail = openDetail(n);
        JsonObject o = history().get(n);
        assertEquals(str(o, "orderNumber"), text(detail, R.id.act_order_detail_tv_order_number));
        assertEquals(str(o, "ownerName"), text(detail, R.id.act_order_detail_tv_owner_detail));
        assertEquals(str(o, "rescuePlace"), text(detail, R.id.act_order_detail_tv_rescue_address_detail));
        assertEquals(str(o, "destinationPlace"), text(detail, R.id.act_order_detail_tv_dest_address_detail));
        assertEquals(str(o, "carBrand") + " - " + str(o, "carType"), text(detail, R.id.act_order_detail_tv_car_brand_type));
        assertEquals(str(o, "dispatchNote"), text(detail, R.id.act_order_detail_tv_dispatch_note));
        assertEquals(str(o, "voucherNumber"), text(detail, R.id.act_order_detail_tv_voucherNumber));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.act_order_detail_lin_voucherNumber).getVisibility());
        ViewGroup page = detail.findViewById(R.id.act_order_detail_ll);
        ViewGroup card = (ViewGroup) page.getChildAt(page.getChildCount() - 1);   // the ratings, each with its stars lit
        StringBuilder ratings = new StringBuilder();
        for (int i = 1; i < card.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) card.getChildAt(i);
            ViewGroup stars = (ViewGroup) row.getChildAt(1);
            ratings.append(((TextView) row.getChildAt(0)).getText());
            for (int s = 0; s < stars.getChildCount(); s++) {
                boolean lit = shadowOf(((ImageView) stars.getChildAt(s)).getDrawable()).getCreatedFromResId() == R.drawable.task_detail_star_selected;
                ratings.append(lit ? "*" : "");
            }
        }
        List<String> levels = Arrays.asList("满意", "一般", "不满意");
        assertEquals("服务态度" + "***".substring(levels.indexOf(str(o, "serviceAttitude")))
                + "救援时效" + "***".substring(levels.indexOf(str(o, "serviceTimeliness")))
                + "安全规范" + "***".substring(levels.indexOf(str(o, "specificationSafeOperation"))), ratings.toString());

        TelephonyManager tm = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        click(detail.findViewById(R.id.act_order_detail_rl_owner));
        assertEquals("请检查SIM卡", ShadowToast.getTextOfLatestToast());
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        click(detail.findViewById(R.id.act_order_detail_rl_owner));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + str(o, "ownerPhone"), call.getDataString());
    }

    // D3 the order's trip
    @Test
    public void tripShowsEachStageOfTheOrderWithPlaceAndTime() throws Exception {
        int n = returned();
        OrderDetailAct detail = openDetail(n);
        click(detail.findViewById(R.id.act_order_detail_image_travel));
        TripAct trip = next(TripAct.class);
        JsonArray trail = history().get(n).getAsJsonArray("trail");
        ViewGroup timeline = trip.findViewById(R.id.act_trip_rl);
        waitFor(() -> items(timeline, TripItem.class).size() == trail.size());
        List<TripItem> items = items(timeline, TripItem.class);
        assertEquals(trail.size(), items.size());
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        for (int i = 0; i < trail.size(); i++) {
            JsonObject t = trail.get(i).getAsJsonObject();
            assertEquals("[" + StatusUils.getStatus(str(t, "status")) + "]", items.get(i).tv_type.getText().toString());
            assertEquals(str(t, "address"), items.get(i).tv_address.getText().toString());
            assertEquals(hm.format(new Date(t.get("date").getAsLong())), items.get(i).tv_time.getText().toString());
        }
        assertEquals(View.GONE, trip.findViewById(R.id.act_trip_rl_empty).getVisibility());

        TripAct.startActivity(detail, str(server.order(server.dispatchOrder()), "orderNumber"));
        TripAct none = next(TripAct.class);
        waitFor(() -> none.findViewById(R.id.act_trip_rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.act_trip_rl_empty).getVisibility());
        assertEquals("暂无行程", ShadowToast.getTextOfLatestToast());
    }

    // D4 the order's reported figures
    @Test
    public void reportedFiguresShowTheMileageAndFeesTheTechnicianReported() throws Exception {
        int n = returned();
        OrderDetailAct detail = openDetail(n);
        click(detail.findViewById(R.id.act_order_detail_image_count));
        NumberAct number = next(NumberAct.class);
        JsonObject o = history().get(n);
        JsonObject f = o.getAsJsonObject("feedback");
        JsonObject r = o.getAsJsonObject("returnFeedback");
        waitFor(() -> !text(number, R.id.act_number_tv_charge_type).isEmpty());
        assertEquals(km(f, "arriveMileage"), text(number, R.id.act_number_tv_setoff_rescue));
        assertEquals(km(f, "trailerMileage"), text(number, R.id.act_number_tv_rescue_dest));
        assertEquals(km(r, "completeMileage"), text(number, R.id.act_number_tv_rescue_complete));
        assertEquals(str(o, "chargeType"), text(number, R.id.act_number_tv_charge_type));
        String shown = texts(number.findViewById(R.id.act_number_ll));
        assertTrue(shown, shown.contains("送油费" + fl(f, "fuelCost") + "路费" + fl(f, "travelExpense")
                + "代垫费" + fl(f, "behalfAmount") + "餐费" + fl(f, "mealAmount") + "其它费用" + fl(f, "otherCost")
                + "等候费" + fl(f, "waitingFee") + "施救费" + fl(f, "rescueCost")));
        assertTrue(shown, shown.contains("返程报数送油费" + fl(r, "fuelCost") + "路费" + fl(r, "travelExpense")
                + "代垫费" + fl(r, "behalfAmount") + "餐费" + fl(r, "mealAmount") + "其它费用" + fl(r, "otherCost")));

        JsonObject fresh = server.order(server.dispatchOrder());
        NumberAct.startActivity(detail, str(fresh, "dispatchCarNumber"), str(fresh, "orderNumber"), "", "");
        NumberAct none = next(NumberAct.class);
        waitFor(none::isFinishing);
        assertTrue(none.isFinishing());
        assertEquals("您当前还未报数", ShadowToast.getTextOfLatestToast());
    }

    // D5 the order's photos
    @Test
    public void orderPhotosShowTheUploadedPicturesByStage() throws Exception {
        OrderDetailAct detail = openDetail(1);
        String orderNumber = str(history().get(1), "orderNumber");
        click(detail.findViewById(R.id.act_order_detail_image_photo));
        PhotoAct empty = next(PhotoAct.class);
        waitFor(() -> empty.findViewById(R.id.act_photo_rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.act_photo_rl_empty).getVisibility());

        String sessionId = SPHelper.getString("symenex_user", "sessionId");
        post("/v1/oss/upload/image", "sessionId=" + sessionId + "&kind=RESCUE_IMG&number=" + orderNumber
                + "&status=ARRIVE_RESCUE&tag=RESCUE_SCENE&name=a.jpg&data=AQID");
        post("/v1/oss/upload/image", "sessionId=" + sessionId + "&kind=RESCUE_IMG&number=" + orderNumber
                + "&status=ARRIVE_RESCUE&tag=FAULT_LICENSE&name=b.jpg&data=BAUG");
        post("/v1/oss/upload/image", "sessionId=" + sessionId + "&kind=RESCUE_IMG&number=" + orderNumber
                + "&status=COMPLETED&tag=HANDOVER&name=c.jpg&data=BwgJ");
        click(detail.findViewById(R.id.act_order_detail_image_photo));
        PhotoAct photos = next(PhotoAct.class);
        ViewGroup grid = photos.findViewById(R.id.act_photo_ll);
        waitFor(() -> items(grid, PhotoItem.class).size() == 2);
        List<PhotoItem> groups = items(grid, PhotoItem.class);
        assertEquals(2, groups.size());
        assertEquals(StatusUils.getStatus("ARRIVE_RESCUE"), groups.get(0).tv_type.getText().toString());
        assertEquals(2, groups.get(0).getData().size());
        assertEquals(StatusUils.getStatus("COMPLETED"), groups.get(1).tv_type.getText().toString());
        assertEquals(1, groups.get(1).getData().size());
        assertEquals(View.GONE, photos.findViewById(R.id.act_photo_rl_empty).getVisibility());
    }

    // F1 my truck: bind or switch
    @Test
    public void myTruckSwitchesTheBindingAndTheHeaderPlate() throws Exception {
        HomeAct home = logIn();
        CarFrg frg = menu(home, HomeAct.NAVIGATION_CAR, CarFrg.class);
        ViewGroup box = frg.getView().findViewById(R.id.frg_car_ll_wheelview);
        waitFor(() -> box.getChildCount() > 0);
        WheelView wheel = (WheelView) box.getChildAt(0);
        String equipmentNo = "EQ-1002".equals(server.truckOf(server.seedPhone())) ? "EQ-1003" : "EQ-1002";
        String plate = "EQ-1002".equals(equipmentNo) ? "粤A67890" : "粤AD3721";
        int index = -1;
        for (int i = 0; i < wheel.getWheelData().size(); i++) {
            if (wheel.getWheelData().get(i).toString().endsWith(plate)) {
                index = i;
            }
        }
        assertTrue(plate + " not offered", index >= 0);
        wheel.setSelection(index);
        click(frg.getView().findViewById(R.id.frg_car_btn_confirm_choose));
        assertEquals(plate, text(frg.getView(), R.id.frg_car_tv_number));
        click(frg.getView().findViewById(R.id.frg_car_btn_confirm_commit));
        waitFor(() -> equipmentNo.equals(server.truckOf(server.seedPhone())) && "绑定车辆成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(equipmentNo, server.truckOf(server.seedPhone()));
        assertEquals("绑定车辆成功", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(plate, text(home, R.id.navigation_header_tv_car));
        assertEquals(plate, SPHelper.getString("symenex_user", "carPlateNo"));
        assertTrue(texts(frg.getView().findViewById(R.id.frg_car_ll_common_car)).contains(plate));

        int offered = wheel.getWheelData().size();
        menu(home, HomeAct.NAVIGATION_HOME, Fragment.class);
        menu(home, HomeAct.NAVIGATION_CAR, CarFrg.class);
        waitFor(() -> box.getChildCount() > 0);
        assertEquals(offered, ((WheelView) box.getChildAt(0)).getWheelData().size());
    }

    // F2 truck out/back register; back unbinds the truck and closes the app
    @Test
    public void truckOutAndBackAreRegisteredAndBackUnbindsAndLogsOut() throws Exception {
        HomeAct home = logIn();
        String sessionId = SPHelper.getString("symenex_user", "sessionId");
        String truck = server.truckOf(server.seedPhone());
        String tag = SPHelper.getString("symenex_user", "cno") + "_tech";
        assertTrue(PushServiceFactory.getCloudPushService().getTags().contains(tag));
        CarTableFrg frg = menu(home, HomeAct.NAVIGATION_CAR_TABLE, CarTableFrg.class);
        View v = frg.getView();
        click(v.findViewById(R.id.frg_car_table_btn));
        assertEquals("码表读数不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.frg_car_table_edit_set_off_table_number)).setText("52400");
        click(v.findViewById(R.id.frg_car_table_btn));
        waitFor(() -> "登记成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject out = server.carTable().get(server.carTable().size() - 1);
        assertEquals("DRIVEOUT", str(out, "type"));
        assertEquals("52400", str(out, "tableReading"));
        click(v.findViewById(R.id.frg_car_table_btn));
        waitFor(() -> "车辆已出车，请先登记收车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("车辆已出车，请先登记收车", ShadowToast.getTextOfLatestToast());
        assertTrue(v.findViewById(R.id.frg_car_table_btn).isEnabled());

        click(v.findViewById(R.id.frg_car_table_ll_come_back));
        ((TextView) v.findViewById(R.id.frg_car_table_edit_come_back_table_number)).setText("52461");
        click(v.findViewById(R.id.frg_car_table_btn));
        assertEquals("加油量不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.frg_car_table_edit_come_back_oil_number)).setText("12");
        click(v.findViewById(R.id.frg_car_table_btn));
        waitFor(home::isFinishing);
        try {
            assertTrue(home.isFinishing());
            JsonObject back = server.carTable().get(server.carTable().size() - 1);
            assertEquals("DRIVEBACK", str(back, "type"));
            assertEquals("52461", str(back, "tableReading"));
            assertEquals("12", str(back, "oilNumber"));
            assertEquals("", server.truckOf(server.seedPhone()));
            assertTrue(android.text.TextUtils.isEmpty(SPHelper.getString("symenex_user", "carPlateNo")));
            assertTrue(android.text.TextUtils.isEmpty(SPHelper.getString("symenex_user", "sessionId")));
            assertFalse(PushServiceFactory.getCloudPushService().getTags().contains(tag));
        } finally {
            post("/v1/technician/updateEquipmentCar", "sessionId=" + sessionId + "&bind=1&equipmentNo=" + truck);
        }
    }

    // F3 duty calendar
    @Test
    public void dutyCalendarMarksEachDaysShiftAndShowsItsTimes() throws Exception {
        ScheduleCalendarFrg frg = menu(logIn(), HomeAct.NAVIGATION_SCHEDULE, ScheduleCalendarFrg.class);
        ViewPager pager = frg.getView().findViewById(R.id.frg_schedule_viewpager);
        View page = pager.getChildAt(0);
        GridView grid = page.findViewById(R.id.frg_calendar_schedule_gridview);
        waitFor(() -> cellColour(grid, firstDayCell(grid, "day")) != bg());
        assertRota(grid);
        int cell = firstDayCell(grid, "night");
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        idle();
        LocalDate day = shift(grid, cell);
        assertEquals(View.GONE, page.findViewById(R.id.frg_schedule_item_day_start).getVisibility());
        ScheduleTipItem from = page.findViewById(R.id.frg_schedule_item_night_start);
        ScheduleTipItem to = page.findViewById(R.id.frg_schedule_item_night_end);
        assertEquals(View.VISIBLE, from.getVisibility());
        assertEquals(day + " 18:00", from.tv_time.getText().toString());
        assertEquals(day.plusDays(1) + " 08:00", to.tv_time.getText().toString());

        pager.setCurrentItem(1);
        idle();
        GridView next = pager.getChildAt(1).findViewById(R.id.frg_calendar_schedule_gridview);
        waitFor(() -> cellColour(next, firstDayCell(next, "day")) != bg());
        assertRota(next);
    }

    // F4 usage feedback with device info and log
    @Test
    public void usageFeedbackIsSentWithDeviceInfoAndLog() throws Exception {
        HomeAct home = logIn();
        UsageFeedBackFrgAc frg = menu(home, HomeAct.NAVIGATION_FEEDBACK, UsageFeedBackFrgAc.class);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            assertEquals(f == frg, f.isVisible());
        }
        View v = frg.getView();
        assertEquals(server.seedPhone(), text(v, R.id.usage_feedback_edit_phone));
        assertEquals(SPHelper.getString("symenex_user", "empName"), text(v, R.id.usage_feedback_edit_name));
        ((TextView) v.findViewById(R.id.usage_feedback_edit_description)).setText("接单提示音偶尔不响");
        click(v.findViewById(R.id.usage_feedback_submit_btn));
        waitFor(() -> "提交使用反馈失败，请检查网络是否处于可访问状态！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交使用反馈失败，请检查网络是否处于可访问状态！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.usageFeedback().size());

        click(v.findViewById(R.id.usage_feedback_image_check_function));
        click(v.findViewById(R.id.usage_feedback_submit_btn));
        waitFor(() -> "提交使用反馈成功，技术支持人员将于三个工作日内联系您！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交使用反馈成功，技术支持人员将于三个工作日内联系您！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.usageFeedback().size());
        JsonObject f = server.usageFeedback().get(0);
        assertEquals("FUNCTION", str(f, "type"));
        assertEquals("接单提示音偶尔不响", str(f, "remark"));
        assertEquals(server.seedPhone(), str(f, "phone"));
        assertEquals(server.seedPhone(), str(f, "account"));
        assertTrue(str(f, "deviceInfo"), str(f, "deviceInfo").contains(android.os.Build.MODEL));
        assertTrue(f.has("sysLog"));

        click(v.findViewById(R.id.usage_feedback_image_check_send_info));
        click(v.findViewById(R.id.usage_feedback_submit_btn));
        waitFor(() -> server.usageFeedback().size() == 2);
        assertEquals("", str(server.usageFeedback().get(1), "deviceInfo"));
        assertEquals("", str(server.usageFeedback().get(1), "sysLog"));
    }

    // ------------------------------------------------------------------ helpers

    /** Picks a drawer item of HomeAct and returns the fragment it shows. */
    static <T extends Fragment> T menu(HomeAct home, String item, Class<T> type) throws Exception {
        ListView navi = home.findViewById(R.id.act_home_navi_listview);
        int position = -1;
        for (int i = 0; i < navi.getAdapter().getCount(); i++) {
            if (item.equals(navi.getAdapter().getItem(i))) {
                position = i;
            }
        }
        assertTrue(item + " is not in the menu", position >= 0);
        navi.performItemClick(null, position, position);
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The list shows these orders, in this order, between its header and footer. */
    static void assertRows(ListView list, List<JsonObject> orders) {
        assertEquals(orders.size() + 2, list.getAdapter().getCount());
        for (int i = 0; i < orders.size(); i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            JsonObject o = orders.get(i);
            assertEquals(str(o, "serviceType"), text(row, R.id.item_order_tv_type));
            assertEquals(str(o, "rescueState"), text(row, R.id.item_order_tv_status));
            assertEquals(str(o, "rescuePlace"), text(row, R.id.item_order_tv_address));
            assertEquals(str(o, "carNumber"), text(row, R.id.item_order_tv_car_number));
            assertEquals(str(o, "customerName"), text(row, R.id.item_order_tv_customer_name));
        }
    }

    /** Index in the history of the newest order that went back to the station (with all its reports). */
    static int returned() throws Exception {
        List<JsonObject> h = history();
        for (int i = 0; i < h.size(); i++) {
            if (h.get(i).get("returnFeedback").isJsonObject()) {
                return i;
            }
        }
        throw new AssertionError("no returned order");
    }

    /** The n-th order of the history list opened, as a technician taps it. */
    static OrderDetailAct openDetail(int n) throws Exception {
        HomeAct home = logIn();
        OrderFrg frg = menu(home, HomeAct.NAVIGATION_COMBINED, OrderFrg.class);
        ListView list = frg.getView().findViewById(R.id.frg_order_refreshlistview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > n + 2);
        list.performItemClick(list.getAdapter().getView(n + 1, null, list), n + 1, n + 1);
        OrderDetailAct detail = next(OrderDetailAct.class);
        waitFor(() -> !text(detail, R.id.act_order_detail_tv_order_number).isEmpty());
        return detail;
    }

    /** The technician's finished orders as the server holds them, newest first (full copies). */
    static List<JsonObject> history() throws Exception {
        List<JsonObject> list = new ArrayList<>();
        JsonArray orders = JsonParser.parseString(get("/admin/state")).getAsJsonObject()
                .getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonArray("orders");
        List<String> done = Arrays.asList("COMPLETED", "RESCUE_FAILED", "RETURN_STATION", "ARRIVE_STATION", "CACELRESCUE");
        for (JsonElement e : orders) {
            JsonObject o = server.order(str(e.getAsJsonObject(), "dispatchCarNumber"));
            if (server.seedPhone().equals(str(o, "technician")) && done.contains(str(o, "status"))
                    && !"OTHER".equals(str(o, "closedBy"))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(last(b), last(a)));
        return list;
    }

    /** Each day of a calendar page is coloured by its shift in the seed's rota. */
    static void assertRota(GridView grid) {
        LocalDate start = LocalDate.parse(str(seed().getAsJsonObject("schedule"), "startDate"));
        JsonArray pattern = seed().getAsJsonObject("schedule").getAsJsonArray("pattern");
        int yellow = app().getColor(R.color.common_yellow), blue = app().getColor(R.color.common_blue);
        for (int i = 0; i < grid.getCount(); i++) {
            LocalDate day = shift(grid, i);
            if (day == null) {
                continue;
            }
            long diff = day.toEpochDay() - start.toEpochDay();
            String expected = diff < 0 ? "off" : pattern.get((int) (diff % pattern.size())).getAsString();
            int colour = "day".equals(expected) ? yellow : "night".equals(expected) ? blue : bg();
            assertEquals(day + " " + expected, colour, cellColour(grid, i));
        }
    }

    /** The day of a calendar cell, null for a blank lead-in cell. */
    static LocalDate shift(GridView grid, int i) {
        Schedule s = (Schedule) grid.getAdapter().getItem(i);
        return s.getDate() == 0 ? null
                : java.time.Instant.ofEpochMilli(s.getDate()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    static int cellColour(GridView grid, int i) {
        View cell = grid.getAdapter().getView(i, null, grid);
        return ((ColorDrawable) cell.findViewById(R.id.item_gridview_schedule_image).getBackground()).getColor();
    }

    static int bg() {
        return app().getColor(R.color.bg_layout);
    }

    /** The first cell of the month whose day has this shift in the seed's rota. */
    static int firstDayCell(GridView grid, String kind) {
        LocalDate start = LocalDate.parse(str(seed().getAsJsonObject("schedule"), "startDate"));
        JsonArray pattern = seed().getAsJsonObject("schedule").getAsJsonArray("pattern");
        for (int i = 0; i < grid.getCount(); i++) {
            LocalDate day = shift(grid, i);
            if (day != null && day.toEpochDay() >= start.toEpochDay()
                    && kind.equals(pattern.get((int) ((day.toEpochDay() - start.toEpochDay()) % pattern.size())).getAsString())) {
                return i;
            }
        }
        throw new AssertionError("no " + kind + " shift this month");
    }

    private static JsonObject seed;

    static JsonObject seed() {
        if (seed != null) {
            return seed;
        }
        try {
            return seed = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static long last(JsonObject o) {
        JsonArray t = o.getAsJsonArray("trail");
        return t.get(t.size() - 1).getAsJsonObject().get("date").getAsLong();
    }

    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"status\":200"));
            return reply;
        }
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static String km(JsonObject o, String key) {
        return Float.parseFloat(str(o, key)) + "KM";
    }

    static String fl(JsonObject o, String key) {
        return "" + Float.parseFloat(str(o, key));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** All visible texts under a view, joined. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static <T extends View> List<T> items(ViewGroup group, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                out.add(type.cast(group.getChildAt(i)));
            }
        }
        return out;
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
