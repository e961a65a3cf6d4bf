package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.controller.activity.FeedbackAct;
import com.symenex.technical.road.controller.activity.FeedbackChooseAct;
import com.symenex.technical.road.controller.activity.FeedbackReturnAct;
import com.symenex.technical.road.controller.activity.GoToResidentAct;
import com.symenex.technical.road.controller.activity.PaySuccessAct;
import com.symenex.technical.road.controller.activity.PhotoModuleAct;
import com.symenex.technical.road.controller.activity.ReceivableAct;
import com.symenex.technical.road.controller.activity.ReceivableSetAct;
import com.symenex.technical.road.controller.activity.TaskFinishAct;
import com.symenex.technical.road.controller.dialog.ConfirmFeedbackDialog;
import com.symenex.technical.road.controller.dialog.ReceivableNoteDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.StatusRecord;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.service.SendRecordFileService;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.TaskDetailItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Jobs C10-C15: handover feedback, payment, the return trip and the finish of a rescue order. */
public class WorkflowJobsTest extends WorkflowTest {

    // C10 handover feedback: GPS mileage, voucher, fee, note (ReceivableNoteDialog), amount (ReceivableSetAct)
    @Test
    public void c10HandoverFeedbackReachesServerAndMovesToChoice() throws Exception {
        Task t = atHandover();
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackAct fb = next(FeedbackAct.class);
        waitFor(() -> !text(fb, R.id.act_feedback_item_arrive_mileage).isEmpty());

        click(fb, R.id.act_feedback_btn_continue);
        assertEquals("凭证号码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(startedForResult(fb, ConfirmFeedbackDialog.class));

        click(fb, R.id.act_feedback_tv_note);
        answer(fb, ReceivableNoteDialog.class, d -> {
            click(d, R.id.dialog_exit_btn_confirm);
            assertEquals("您还没输入备注呢", ShadowToast.getTextOfLatestToast());
            ((EditText) d.findViewById(R.id.dialog_receivable_edit)).setText("车主已签字");
            click(d, R.id.dialog_exit_btn_confirm);
        });
        click(fb, R.id.act_feedback_image_set_money);
        answer(fb, ReceivableSetAct.class, d -> {
            click(d, R.id.act_receivable_set_btn_confirm);
            assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
            ((EditText) d.findViewById(R.id.act_receivable_set_edit_money)).setText("150");
            click(d, R.id.act_receivable_set_btn_confirm);
        });
        assertEquals("150", text(fb, R.id.act_feedback_item_cash));
        type(fb, R.id.act_feedback_item_voucher, "AB12345");
        type(fb, R.id.act_feedback_item_oil, "30");
        String arrive = text(fb, R.id.act_feedback_item_arrive_mileage);
        click(fb, R.id.act_feedback_btn_continue);
        answer(fb, ConfirmFeedbackDialog.class,
                d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));

        waitFor(() -> "COMPLETED".equals(server.orderStatus(dcn)));
        JsonObject feedback = server.order(dcn).getAsJsonObject("feedback");
        assertEquals("SUCCESS", feedback.get("rescueState").getAsString());
        assertEquals("AB12345", feedback.get("voucherNumber").getAsString());
        assertEquals("150", feedback.get("driverReceivedAmount").getAsString());
        assertEquals("30", feedback.get("fuelCost").getAsString());
        assertEquals("车主已签字", feedback.get("remark").getAsString());
        assertEquals(arrive, feedback.get("arriveMileage").getAsString());
        Task row = db.selectTaskByUuid(t.getUuid());
        assertEquals("COMPLETED", row.getCurrentStatus());
        assertEquals(ActUtils.FeekbackChooseActId, row.getActId());
        assertTrue(row.getFeeRcord().contains("AB12345"));
        assertTrue(fb.isFinishing());
        next(FeedbackChooseAct.class);
    }

    // C10 after stages kept offline: the queued stages reach the server first (StatusRecordAPI), then the feedback
    @Test
    public void c10FeedbackSendsQueuedStagesFirst() throws Exception {
        Task t = acceptedOrder();
        queue(t, toHandover(t));
        photosDone(t, "SETOFFED", "ARRIVE_RESCUE", "TRUCK_LOADING", "DESTINATION", "UNLOADING", "COMPLETED");
        db.updateTaskActId(t.getUuid(), ActUtils.FeedbackActId);
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackAct fb = next(FeedbackAct.class);
        type(fb, R.id.act_feedback_item_arrive_mileage, "20");
        type(fb, R.id.act_feedback_item_trailer_mileage, "15");
        type(fb, R.id.act_feedback_item_voucher, "CD67890");
        assertEquals("ACCEPTED", server.orderStatus(dcn));
        click(fb, R.id.act_feedback_btn_continue);
        answer(fb, ConfirmFeedbackDialog.class, d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));

        waitFor(() -> "COMPLETED".equals(server.orderStatus(dcn)));
        assertEquals("COMPLETED", server.orderStatus(dcn));
        String record = db.selectStatusTaskUuid(t.getOrderNumber(), t.getDispatchCarNumber());
        assertTrue(StatusRecordUtils.isStatusRecordAllSuccess(app(), record));
        assertTrue(server.order(dcn).get("trail").toString().contains("ARRIVE_RESCUE"));
        assertEquals("CD67890", server.order(dcn).getAsJsonObject("feedback").get("voucherNumber").getAsString());
    }

    // C11 QR payment: ReceivableAct shows the code, the customer pays, push type 5 opens PaySuccessAct
    @Test
    public void c11QrPaymentByPushOpensSuccessAndRecordsAmount() throws Exception {
        Task t = atHandover();
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackAct fb = next(FeedbackAct.class);
        click(fb, R.id.bt_feedback_ercode);
        assertEquals("请输入正确金额！", ShadowToast.getTextOfLatestToast());

        type(fb, R.id.act_feedback_item_cash, "88");
        click(fb, R.id.bt_feedback_ercode);
        ReceivableAct qr = next(ReceivableAct.class);
        waitFor(() -> payments(t).size() == 1);
        assertEquals("ALIPAY", payments(t).get(0).get("tradePlateForm").getAsString());
        assertEquals(88.0, payments(t).get(0).get("price").getAsDouble(), 0.001);
        click(qr, R.id.act_receivable_btn_weixin);
        waitFor(() -> !qr.findViewById(R.id.act_receivable_btn_weixin).isEnabled());
        assertEquals("TENPAY", payments(t).get(1).get("tradePlateForm").getAsString());
        assertNotNull(server.paid(t.getOrderNumber()));
        waitFor(qr::isFinishing);
        assertTrue(qr.isFinishing());
        PaySuccessAct paid = next(PaySuccessAct.class);
        assertTrue(text(paid, R.id.act_pay_success_tv_money).startsWith("88"));
        assertEquals("微信支付", text(paid, R.id.act_pay_success_tv_way));
        assertEquals(88.0, db.selectTaskByUuid(t.getUuid()).getReceiveAmount(), 0.001);
        assertEquals("已收款", ((TextView) fb.findViewById(R.id.act_feedback_image_set_money)).getText().toString());
        assertFalse(fb.findViewById(R.id.bt_feedback_ercode).isEnabled());
    }

    // C12 return-or-finish choice: return goes to the drive back (act 15), finish to the finish page (act 18)
    @Test
    public void c12ChoiceLeadsToReturnTripOrFinish() throws Exception {
        Task t = afterHandover();
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackChooseAct choose = next(FeedbackChooseAct.class);
        click(choose, R.id.act_feedback_image_choose_return);
        assertEquals(ActUtils.GoToResidentActId, db.selectTaskActId(t.getUuid()));
        assertTrue(choose.isFinishing());
        next(GoToResidentAct.class);

        FeedbackChooseAct.startActivity(home, t.getUuid());
        FeedbackChooseAct again = next(FeedbackChooseAct.class);
        click(again, R.id.act_feedback_image_choose_finish);
        assertEquals(ActUtils.TaskFinishActId, db.selectTaskActId(t.getUuid()));
        next(TaskFinishAct.class);
        assertEquals("COMPLETED", server.orderStatus(dcn));
    }

    // C13 drive back to the station and report arrival (ArriveResidentAPI)
    @Test
    public void c13ArrivalAtStationReachesServerAndAsksForStationPhoto() throws Exception {
        Task t = afterHandover();
        db.updateTaskActId(t.getUuid(), ActUtils.GoToResidentActId);
        ActUtils.startActivity(home, t.getUuid(), true);
        GoToResidentAct back = next(GoToResidentAct.class);
        assertEquals(SPHelper.getString("symenex_user", "parkingSpotAddress"),
                ((TaskDetailItem) back.findViewById(R.id.act_go_to_resident_item_station)).address.getText().toString());
        SPHelper.removeKey("symenex_user", "paringSpotLat");
        click(back, R.id.act_go_to_resident_item_station);
        assertEquals("未设置驻地位置", ShadowToast.getTextOfLatestToast());

        click(back, R.id.act_go_to_resident_btn_continue);
        waitFor(() -> "RETURN_STATION".equals(server.orderStatus(dcn)));
        assertEquals("RETURN_STATION", server.orderStatus(dcn));
        assertEquals("RETURN_STATION", db.selectTaskByUuid(t.getUuid()).getCurrentStatus());
        assertEquals(ActUtils.PhotoArriveStationActId, db.selectTaskActId(t.getUuid()));
        assertTrue(back.isFinishing());
        assertEquals("ARRIVE_STATION", next(PhotoModuleAct.class).getIntent().getStringExtra("status"));
    }

    // C14 return-trip feedback: GPS mileage and return costs, confirmed, closes the order on the server
    @Test
    public void c14ReturnFeedbackReachesServerAndMovesToFinish() throws Exception {
        Task t = afterHandover();
        reach(t, "RETURN_STATION");
        photosDone(t, "ARRIVE_STATION");
        db.updateTaskActId(t.getUuid(), ActUtils.getActIdFromStatus(home, db.selectTaskByUuid(t.getUuid())));
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackReturnAct wrong = next(FeedbackReturnAct.class);
        type(wrong, R.id.act_feedback_return_item_oil, "12a");
        click(wrong, R.id.act_feedback_return_btn_continue);
        answer(wrong, ConfirmFeedbackDialog.class, d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));
        assertEquals("油费(元)请输入数字", ShadowToast.getTextOfLatestToast());
        assertEquals("RETURN_STATION", server.orderStatus(dcn));

        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackReturnAct fb = next(FeedbackReturnAct.class);
        waitFor(() -> !text(fb, R.id.act_feedback_return_item_mileage).isEmpty());
        assertEquals("12a", text(fb, R.id.act_feedback_return_item_oil));
        click(fb, R.id.act_feedback_return_btn_continue);   // refused again; the corrected entry below still goes
        answer(fb, ConfirmFeedbackDialog.class, d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));
        type(fb, R.id.act_feedback_return_item_oil, "45");
        type(fb, R.id.act_feedback_return_item_meal, "20");
        String mileage = text(fb, R.id.act_feedback_return_item_mileage);
        click(fb, R.id.act_feedback_return_btn_continue);
        answer(fb, ConfirmFeedbackDialog.class, d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));

        waitFor(() -> "ARRIVE_STATION".equals(server.orderStatus(dcn)));
        JsonObject back = server.order(dcn).getAsJsonObject("returnFeedback");
        assertEquals("45", back.get("fuelCost").getAsString());
        assertEquals("20", back.get("mealAmount").getAsString());
        assertEquals(mileage, back.get("completeMileage").getAsString());
        assertEquals(ActUtils.TaskFinishActId, db.selectTaskActId(t.getUuid()));
        next(TaskFinishAct.class);
    }

    // C15 finish: the task row is finished, its status record closed, its recordings sent; back Home
    @Test
    public void c15FinishMarksTaskFinishedAndGoesHome() throws Exception {
        Task t = afterHandover();
        db.updateTaskActId(t.getUuid(), ActUtils.TaskFinishActId);
        ActUtils.startActivity(home, t.getUuid(), true);
        TaskFinishAct done = next(TaskFinishAct.class);
        assertTrue(text(done, R.id.act_task_finish_tv_order_number).contains(t.getOrderNumber()));
        assertNull(db.selectTaskByUuid(t.getUuid()));
        for (StatusRecord r : db.selectAllRecordStatus()) {
            if (t.getOrderNumber().equals(r.getOrderNumber())) {
                assertEquals(1, r.getIsFinish());
            }
        }
        assertEquals(t.getOrderNumber(), startedService(SendRecordFileService.class).getStringExtra("orderNumber"));

        click(done, R.id.act_task_finish_btn_home);
        assertTrue(done.isFinishing());
        assertEquals("COMPLETED", server.orderStatus(dcn));
    }

    // C12-C14 resume rules after the handover: the choice, then the station photo while it is pending, else the return feedback
    @Test
    public void resumePagesAfterHandoverWaitForStationPhoto() {
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        Task t = new Task();
        t.setUuid("task-1");
        t.setOrderNumber("RO1");
        t.setDispatchCarNumber("DC1");
        t.setDispatchCarTime("0");
        t.setIsDistination(1);
        t.setCurrentStatus("COMPLETED");
        db.insertNewTask(t);
        assertEquals(ActUtils.FeekbackChooseActId, ActUtils.getActIdFromStatus(app(), t));

        ImageInfo station = new ImageInfo();
        station.setUuid("photo-1");
        station.setId("task-1");
        station.setStatus("ARRIVE_STATION");
        db.insertImage(station);
        t.setCurrentStatus("RETURN_STATION");
        assertEquals(ActUtils.PhotoArriveStationActId, ActUtils.getActIdFromStatus(app(), t));
        ActUtils.nextActChoose(app(), ActUtils.GoToResidentActId, "task-1");
        assertEquals(ActUtils.PhotoArriveStationActId, db.selectTaskActId("task-1"));

        db.updateImageIsSuccess("photo-1", 2);
        assertEquals(ActUtils.FeedbackReturnActId, ActUtils.getActIdFromStatus(app(), t));
        ActUtils.nextActChoose(app(), ActUtils.GoToResidentActId, "task-1");
        assertEquals(ActUtils.FeedbackReturnActId, db.selectTaskActId("task-1"));
    }

    private static List<JsonObject> payments(Task t) {
        return server.payments().stream().filter(p -> t.getOrderNumber().equals(p.get("orderNumber").getAsString()))
                .collect(Collectors.toList());
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
