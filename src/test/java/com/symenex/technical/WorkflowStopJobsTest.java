package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.controller.activity.FeedbackAct;
import com.symenex.technical.road.controller.activity.FeedbackChooseAct;
import com.symenex.technical.road.controller.activity.OrderDetailAct;
import com.symenex.technical.road.controller.activity.PhotoAct;
import com.symenex.technical.road.controller.activity.PhotoDetailAct;
import com.symenex.technical.road.controller.activity.PhotoFailureAct;
import com.symenex.technical.road.controller.activity.TaskCancelReasonAct;
import com.symenex.technical.road.controller.activity.TaskFailureReasonAct;
import com.symenex.technical.road.controller.activity.TaskStopFeedbackAct;
import com.symenex.technical.road.controller.dialog.ConfirmFeedbackDialog;
import com.symenex.technical.road.controller.dialog.DispatchCarNumberNoExistDialog;
import com.symenex.technical.road.controller.dialog.StopTaskDialog;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.service.SendPhotoService;
import com.symenex.technical.road.utils.ActUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs C16-C20: stopping, cancelling or failing a rescue order, an order gone on the server, its photos. */
public class WorkflowStopJobsTest extends WorkflowTest {

    // C16 stop the order: a free cancel is recorded locally and sent (StatusRecordAPI, then CancelOrderAPI CANCELFREE)
    @Test
    public void c16FreeCancelClosesOrderOnServerAndTask() throws Exception {
        Task t = acceptedOrder();
        StopTaskDialog.startActivity(home, t.getUuid());
        StopTaskDialog stop = next(StopTaskDialog.class);
        click(stop, R.id.dialog_stop_task_btn_cancel_free);
        assertEquals("取消救援成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(stop.findViewById(R.id.dialog_stop_task_btn_cancel_free).isEnabled());

        waitFor(() -> "CACELRESCUE".equals(server.orderStatus(dcn)));
        JsonObject order = server.order(dcn);
        assertEquals("CANCELFREE", order.get("closedBy").getAsString());
        assertEquals("CANCELFREE", order.getAsJsonObject("cancel").get("rescueState").getAsString());
        assertNull(db.selectTaskByUuid(t.getUuid()));
    }

    // C17 cancel with reason (TaskCancelReasonAct), photo (PhotoFailureAct), fees (TaskStopFeedbackAct)
    @Test
    public void c17CancelWithReasonPhotoAndFeesReachesServer() throws Exception {
        Task t = acceptedOrder();
        StopTaskDialog.startActivity(home, t.getUuid());
        click(next(StopTaskDialog.class), R.id.dialog_stop_task_btn_cancel_rescue);
        TaskCancelReasonAct reason = next(TaskCancelReasonAct.class);
        assertFalse(reason.findViewById(R.id.act_task_cancel_btn).isEnabled());
        click(reason, R.id.act_task_cancel_ll_reason_1);
        click(reason, R.id.act_task_cancel_btn);

        PhotoFailureAct photo = next(PhotoFailureAct.class);
        assertFalse(photo.findViewById(R.id.act_photo_failure_btn_continue).isEnabled());
        failurePhotoSent(photo, t, "CACELRESCUE");

        TaskStopFeedbackAct fees = next(TaskStopFeedbackAct.class);
        EditText why = fees.findViewById(R.id.act_task_stop_feedback_item_edit_cancel_reason);
        assertEquals("客户取消救援", why.getText().toString());
        assertEquals(View.GONE, fees.findViewById(R.id.act_task_stop_feedback_item_voucher).getVisibility());
        why.setText(" ");
        click(fees, R.id.act_task_stop_feedback_btn_continue);
        assertEquals("请输入取消救援的原因", ShadowToast.getTextOfLatestToast());
        why.setText("客户取消救援");
        type(fees, R.id.act_task_stop_feedback_item_oil, "25");
        click(fees, R.id.act_task_stop_feedback_btn_continue);
        assertEquals("救援终止成功", ShadowToast.getTextOfLatestToast());

        waitFor(() -> "CANCELRESCUE".equals(closedBy()));
        JsonObject cancel = server.order(dcn).getAsJsonObject("cancel");
        assertEquals("客户取消救援", cancel.get("cancelReason").getAsString());
        assertEquals("25", cancel.get("fuelCost").getAsString());
        assertNull(db.selectTaskByUuid(t.getUuid()));
        assertTrue(db.selectFailureImageListById(t.getUuid(), "CACELRESCUE").isEmpty());
    }

    // C17 cancelled by the client (act 21): a typed reason and each page are kept on the task row, so each resumes (22, 23)
    @Test
    public void c17ClientCancelResumesEachPageWithStoredReason() throws Exception {
        Task t = acceptedOrder();
        reach(t, "SETOFFED");
        db.updateTaskActId(t.getUuid(), ActUtils.TaskCancelReasonId);
        ActUtils.startActivity(home, t.getUuid(), false);
        TaskCancelReasonAct reason = next(TaskCancelReasonAct.class);
        ((EditText) reason.findViewById(R.id.act_task_cancel_edit)).setText("车");
        ((EditText) reason.findViewById(R.id.act_task_cancel_edit)).setText("");
        assertFalse(reason.findViewById(R.id.act_task_cancel_btn).isEnabled());
        ((EditText) reason.findViewById(R.id.act_task_cancel_edit)).setText("车主已自行修好");
        assertTrue(reason.findViewById(R.id.act_task_cancel_btn).isEnabled());
        click(reason, R.id.act_task_cancel_btn);
        assertEquals("车主已自行修好", db.selectTaskByUuid(t.getUuid()).getCancelReason());
        assertEquals(ActUtils.PhotoCancelActId, db.selectTaskActId(t.getUuid()));

        PhotoFailureAct photo = resume(t, PhotoFailureAct.class);
        failurePhotoSent(photo, t, "CACELRESCUE");
        assertEquals(ActUtils.StopFeedbackActId, db.selectTaskActId(t.getUuid()));

        TaskStopFeedbackAct fees = resume(t, TaskStopFeedbackAct.class);
        assertEquals("车主已自行修好", text(fees, R.id.act_task_stop_feedback_item_edit_cancel_reason));
        click(fees, R.id.act_task_stop_feedback_btn_continue);
        waitFor(() -> "CANCELRESCUE".equals(closedBy()));
        assertEquals("车主已自行修好", server.order(dcn).getAsJsonObject("cancel").get("cancelReason").getAsString());
    }

    // C18 rescue failed: reason (TaskFailureReasonAct), photo (PhotoFailureAct), failure feedback (FeedbackAct)
    @Test
    public void c18RescueFailedWithReasonPhotoAndFeedbackReachesServer() throws Exception {
        Task t = acceptedOrder();
        reach(t, "SETOFFED", "ARRIVE_RESCUE");
        TaskFailureReasonAct reason = startFailureReason(t);
        assertFalse(reason.findViewById(R.id.act_task_failure_btn).isEnabled());
        click(reason, R.id.act_task_failure_ll_reason_2);
        click(reason, R.id.act_task_failure_btn);

        PhotoFailureAct photo = next(PhotoFailureAct.class);
        failurePhotoSent(photo, t, "RESCUE_FAILED");

        FeedbackAct fb = next(FeedbackAct.class);
        assertTrue(text(fb, R.id.act_feedback_tv_note).contains("车辆故障无法现场处理"));
        assertEquals(View.GONE, fb.findViewById(R.id.act_feedback_item_voucher).getVisibility());
        type(fb, R.id.act_feedback_item_arrive_mileage, "1.2.3");
        click(fb, R.id.act_feedback_btn_continue);
        assertEquals("到达里程(公里)请输入正确的里程数", ShadowToast.getTextOfLatestToast());
        assertNull(startedForResult(fb, ConfirmFeedbackDialog.class));
        type(fb, R.id.act_feedback_item_arrive_mileage, "12.5");
        type(fb, R.id.act_feedback_item_oil, ".");
        click(fb, R.id.act_feedback_btn_continue);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("请输入数字"));
        assertNull(startedForResult(fb, ConfirmFeedbackDialog.class));
        type(fb, R.id.act_feedback_item_oil, "");
        click(fb, R.id.act_feedback_btn_continue);
        answer(fb, ConfirmFeedbackDialog.class, d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));

        waitFor(() -> "RESCUE_FAILED".equals(server.orderStatus(dcn)));
        JsonObject feedback = server.order(dcn).getAsJsonObject("feedback");
        assertEquals("FAIL", feedback.get("rescueState").getAsString());
        assertEquals("车辆故障无法现场处理", feedback.get("remark").getAsString());
        assertEquals("12.5", feedback.get("arriveMileage").getAsString());
        assertEquals("RESCUE_FAILED", db.selectTaskByUuid(t.getUuid()).getCurrentStatus());
        assertEquals(ActUtils.FeekbackChooseActId, db.selectTaskActId(t.getUuid()));
        FeedbackChooseAct choose = next(FeedbackChooseAct.class);
        String other = server.dispatchOrder();
        OrderIntakeJobsTest.pullToRefresh(home);
        waitFor(() -> db.selectTaskByDispatchCarNumber(other) != null);
        assertTrue(db.isTaskExists(t.getUuid()));
        click(choose, R.id.act_feedback_image_choose_return);
        assertEquals(ActUtils.GoToResidentActId, db.selectTaskActId(t.getUuid()));
    }

    // C18 reported by the client (act 24): the reason and each page are kept on the task row, so each resumes (25, 26)
    @Test
    public void c18ClientReportedFailureResumesEachPageWithStoredReason() throws Exception {
        Task t = acceptedOrder();
        reach(t, "SETOFFED", "ARRIVE_RESCUE");
        db.updateTaskActId(t.getUuid(), ActUtils.TaskFailureReasonActId);
        ActUtils.startActivity(home, t.getUuid(), false);
        TaskFailureReasonAct reason = next(TaskFailureReasonAct.class);
        ((EditText) reason.findViewById(R.id.act_task_failure_edit)).setText("车");
        ((EditText) reason.findViewById(R.id.act_task_failure_edit)).setText("");
        assertFalse(reason.findViewById(R.id.act_task_failure_btn).isEnabled());
        click(reason, R.id.act_task_failure_ll_reason_3);
        click(reason, R.id.act_task_failure_btn);
        assertEquals("车主拒绝救援方案", db.selectTaskByUuid(t.getUuid()).getCancelReason());
        assertEquals(ActUtils.PhotoFailureActId, db.selectTaskActId(t.getUuid()));

        PhotoFailureAct photo = resume(t, PhotoFailureAct.class);
        failurePhotoSent(photo, t, "RESCUE_FAILED");
        assertEquals(ActUtils.FeedbackFailureActId, db.selectTaskActId(t.getUuid()));

        FeedbackAct fb = resume(t, FeedbackAct.class);
        assertEquals(View.GONE, fb.findViewById(R.id.act_feedback_item_voucher).getVisibility());
        type(fb, R.id.act_feedback_item_arrive_mileage, "8");
        click(fb, R.id.act_feedback_btn_continue);
        answer(fb, ConfirmFeedbackDialog.class, d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));

        waitFor(() -> "RESCUE_FAILED".equals(server.orderStatus(dcn)));
        JsonObject feedback = server.order(dcn).getAsJsonObject("feedback");
        assertEquals("FAIL", feedback.get("rescueState").getAsString());
        assertEquals("车主拒绝救援方案", feedback.get("remark").getAsString());
        assertEquals("RESCUE_FAILED", db.selectTaskByUuid(t.getUuid()).getCurrentStatus());
    }

    // C19 order gone on the server: the feedback gets 505, the notice opens (act 27) and clears the task
    @Test
    public void c19OrderGoneOnServerShowsNoticeAndClearsTask() throws Exception {
        Task t = atHandover();
        assertTrue(server.reassign(dcn));
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackAct fb = next(FeedbackAct.class);
        type(fb, R.id.act_feedback_item_arrive_mileage, "10");
        type(fb, R.id.act_feedback_item_trailer_mileage, "5");
        type(fb, R.id.act_feedback_item_voucher, "AB12345");
        click(fb, R.id.act_feedback_btn_continue);
        answer(fb, ConfirmFeedbackDialog.class, d -> click(d, R.id.dialog_confirm_feedback_btn_confirm));

        waitFor(() -> db.selectTaskActId(t.getUuid()) == ActUtils.DispatchCarNumberNoExistActId);
        assertEquals(ActUtils.DispatchCarNumberNoExistActId, db.selectTaskActId(t.getUuid()));
        DispatchCarNumberNoExistDialog notice = next(DispatchCarNumberNoExistDialog.class);
        click(notice, R.id.dialog_dispatch_car_number_no_exist_btn);
        assertTrue(notice.isFinishing());
        assertNull(db.selectTaskByUuid(t.getUuid()));
        assertFalse("COMPLETED".equals(server.orderStatus(dcn)));
    }

    // C20 review a task's photos from its order detail and retry one whose upload did not go through
    @Test
    public void c20PhotoReviewRetriesUploadOnlyWhenConnected() throws Exception {
        Task t = acceptedOrder();
        reach(t, "SETOFFED", "ARRIVE_RESCUE");
        TaskFailureReasonAct reason = startFailureReason(t);
        click(reason, R.id.act_task_failure_ll_reason_1);
        click(reason, R.id.act_task_failure_btn);
        PhotoFailureAct photo = next(PhotoFailureAct.class);
        shoot(photo, R.id.act_photo_failure_image);
        waitFor(() -> photo.findViewById(R.id.act_photo_failure_btn_continue).isEnabled());
        click(photo, R.id.act_photo_failure_btn_continue);
        startedService(SendPhotoService.class);

        OrderDetailAct.startActivity(home, t.getServiceType(), t.getUuid(), true);
        click(next(OrderDetailAct.class), R.id.act_order_detail_image_photo);
        PhotoAct review = next(PhotoAct.class);
        assertEquals(View.GONE, review.findViewById(R.id.act_photo_rl_empty).getVisibility());
        View retry = review.findViewById(R.id.item_gridview_photo_round_error);
        assertEquals(View.VISIBLE, retry.getVisibility());
        SPHelper.save("symenex_user", "isConnect", false);
        retry.performClick();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, uploads(t.getOrderNumber(), "RESCUE_FAILED"));

        SPHelper.save("symenex_user", "isConnect", true);
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        runService(SendPhotoService.class);
        photoUploaded(t, "RESCUE_FAILED");
    }

    /** Opens the failure reason page as the task menu does after arrival (MenuMorePopup: rescue failed). */
    private TaskFailureReasonAct startFailureReason(Task t) {
        TaskFailureReasonAct.startActivity(home, t.getUuid(), "RESCUE_FAILED", false);
        return next(TaskFailureReasonAct.class);
    }

    private String closedBy() {
        JsonObject o = server.order(dcn);
        return o.get("closedBy").isJsonNull() ? null : o.get("closedBy").getAsString();
    }

    /** The task row opens the page stored with the task, as Home does. */
    private <T extends android.app.Activity> T resume(Task t, Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActUtils.startActivity(home, t.getUuid(), false);
        return next(type);
    }

    /** Each photo of the status taken on PhotoFailureAct, the next one shown with its own hint and example (also the one its link opens), its uploads run. */
    private void failurePhotoSent(PhotoFailureAct photo, Task t, String status) throws Exception {
        List<ImageInfo> slots = db.selectFailureImageListById(t.getUuid(), status);
        for (int n = 0; n < slots.size(); n++) {
            shoot(photo, R.id.act_photo_failure_image);
            waitFor(() -> photo.findViewById(R.id.act_photo_failure_btn_continue).isEnabled());
            photo.findViewById(R.id.act_photo_failure_btn_continue).performClick();
            if (n + 1 < slots.size()) {
                ImageInfo shown = slots.get(n + 1);
                assertEquals(shown.getDescription(), text(photo, R.id.act_photo_failure_tv_type));
                assertEquals(shown.getPrecautions(), text(photo, R.id.act_photo_failure_tv_description));
                assertFalse(photo.findViewById(R.id.act_photo_failure_btn_continue).isEnabled());
                String example = ImageLoader.getInstance().getLoadingUriForView(
                        (ImageView) photo.findViewById(R.id.act_photo_failure_image_example));
                assertTrue(example, String.valueOf(example).startsWith(shown.getImgUrl() + "_"));
                OrderIntakeJobsTest.tap(photo.findViewById(R.id.act_photo_failure_ll_example));
                assertEquals(shown.getImgUrl(), next(PhotoDetailAct.class).getIntent().getStringExtra("url"));
            }
            shadowOf(Looper.getMainLooper()).idle();
            runService(SendPhotoService.class);
        }
        photoUploaded(t, status);
    }
}
