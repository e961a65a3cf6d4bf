package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symenex.technical.road.controller.activity.FeedbackAct;
import com.symenex.technical.road.controller.activity.FeedbackChooseAct;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.PaySuccessAct;
import com.symenex.technical.road.controller.activity.ReceivableAct;
import com.symenex.technical.road.controller.activity.ReceivableSetAct;
import com.symenex.technical.road.controller.activity.TaskDetailAct;
import com.symenex.technical.road.controller.dialog.ConfirmFeedbackDialog;
import com.symenex.technical.road.controller.dialog.ReceivableNoteDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.FeedbackItem;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.Consumer;

/** Jobs C10-C20: the second half of a rescue order, from handover feedback to its end. */
public class WorkflowJobsTest extends JobTest {
    private HomeAct home;
    private DatabaseHelper db;
    private String dcn;

    @Before
    public void freshDatabase() throws Exception {
        // the helper is a process-wide singleton: each test's app gets its own database
        Field f = DatabaseHelper.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ButterKnife's clicks are off until a posted runnable runs; one left over by a test stays off
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void closeOrder() {
        // an order left open would make the next accept meet 406
        if (dcn != null) {
            server.cancelByShop(dcn);
        }
    }

    // C10 handover feedback: GPS mileage, voucher, fee, note (ReceivableNoteDialog), amount (ReceivableSetAct)
    @Test
    public void c10HandoverFeedbackReachesServerAndMovesToChoice() throws Exception {
        Task t = atHandover();
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackAct fb = open(FeedbackAct.class);
        waitFor(() -> !text(fb, R.id.act_feedback_item_arrive_mileage).isEmpty());

        click(fb, R.id.act_feedback_btn_continue);
        assertEquals("凭证号码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fb).getNextStartedActivityForResult());

        click(fb, R.id.act_feedback_tv_note);
        answer(fb, ReceivableNoteDialog.class, d -> {
            click(d, R.id.dialog_exit_btn_confirm);
            assertEquals("您还没输入备注呢", ShadowToast.getTextOfLatestToast());
            ((EditText) d.findViewById(R.id.dialog_receivable_edit)).setText("车主已签字");
            click(d, R.id.dialog_exit_btn_confirm);
        });
        click(fb, R.id.act_feedback_image_set_money);
        answer(fb, ReceivableSetAct.class, d -> {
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
        open(FeedbackChooseAct.class);
    }

    // C11 QR payment: ReceivableAct shows the code, the customer pays, push type 5 opens PaySuccessAct
    @Test
    public void c11QrPaymentByPushOpensSuccessAndRecordsAmount() throws Exception {
        Task t = atHandover();
        ActUtils.startActivity(home, t.getUuid(), true);
        FeedbackAct fb = open(FeedbackAct.class);
        click(fb, R.id.bt_feedback_ercode);
        assertEquals("请输入正确金额！", ShadowToast.getTextOfLatestToast());

        type(fb, R.id.act_feedback_item_cash, "88");
        click(fb, R.id.bt_feedback_ercode);
        ReceivableAct qr = open(ReceivableAct.class);
        waitFor(() -> !server.payments().isEmpty());
        waitFor(() -> text(qr, R.id.act_receivable_tv_money).contains("88"));
        assertNotNull(server.paid(t.getOrderNumber()));

        waitFor(qr::isFinishing);
        assertTrue(qr.isFinishing());
        PaySuccessAct paid = open(PaySuccessAct.class);
        assertTrue(((TextView) paid.findViewById(R.id.act_pay_success_tv_money)).getText().toString().startsWith("88"));
        assertEquals(88.0, db.selectTaskByUuid(t.getUuid()).getReceiveAmount(), 0.001);
        assertEquals("已收款", ((TextView) fb.findViewById(R.id.act_feedback_image_set_money)).getText().toString());
        assertFalse(fb.findViewById(R.id.bt_feedback_ercode).isEnabled());
    }

    // ------------------------------------------------------------------ stages

    /** Logs in, dispatches an order, lets it reach the app by push and accepts it in TaskDetailAct. */
    private Task acceptedOrder() throws Exception {
        home = logIn();
        db = DatabaseHelper.getInstance(home);
        dcn = server.dispatchOrder();
        waitFor(() -> db.selectTaskByDispatchCarNumber(dcn) != null);
        Task t = db.selectTaskByDispatchCarNumber(dcn);
        assertNotNull("the dispatched order did not reach the app", t);
        TaskDetailAct.startActivity(home, t.getUuid());
        TaskDetailAct detail = open(TaskDetailAct.class);
        click(detail, R.id.act_task_detail_btn_accept);
        waitFor(detail::isFinishing);
        assertEquals("ACCEPTED", server.orderStatus(dcn));
        return db.selectTaskByUuid(t.getUuid());
    }

    /** An accepted order taken to the handover (act 12): at the rescue site, or at the destination for a tow. */
    private Task atHandover() throws Exception {
        Task t = acceptedOrder();
        if (t.getIsDistination() == 1) {
            reach(t, "SETOFFED", "ARRIVE_RESCUE", "TRUCK_LOADING", "DESTINATION");
        } else {
            reach(t, "SETOFFED", "ARRIVE_RESCUE");
        }
        photosDone(t, "SETOFFED", "ARRIVE_RESCUE", "TRUCK_LOADING", "DESTINATION", "UNLOADING", "COMPLETED");
        db.updateTaskActId(t.getUuid(), ActUtils.getActIdFromStatus(home, db.selectTaskByUuid(t.getUuid())));
        assertEquals(ActUtils.FeedbackActId, db.selectTaskActId(t.getUuid()));
        return db.selectTaskByUuid(t.getUuid());
    }

    /**
     * Takes the order through these stages as the app does when it was offline: each stage queued as a
     * status record, the records sent with StatusRecordAPI; the task row then holds the last stage.
     */
    private void reach(Task t, String... statuses) throws Exception {
        for (String s : statuses) {
            StatusRecordUtils.addToStatusRecord(home, t, s, 1);
            Thread.sleep(3);
        }
        String record = db.selectStatusTaskUuid(t.getOrderNumber(), t.getDispatchCarNumber());
        boolean[] sent = {false};
        new StatusRecordAPI(new StatusRecordAPI.StatusRecordListener() {
            @Override
            public void statusRecordSuccess(JSONArray content) {
                StatusRecordUtils.updateAllStatusRecord(home, t, 0);
                sent[0] = true;
            }

            @Override
            public void statusRecordError(long errorNo, String errorMsg) {
                throw new AssertionError(errorNo + " " + errorMsg);
            }
        }, db.selectStatusRecordDetail(record, 1), t.getOrderNumber(), t.getDispatchCarNumber());
        waitFor(() -> sent[0]);
        String last = statuses[statuses.length - 1];
        assertEquals(last, server.orderStatus(dcn));
        db.updateTaskStatus(t.getUuid(), last);
    }

    /** The node photos of these stages count as taken and uploaded. */
    private void photosDone(Task t, String... statuses) {
        for (String s : statuses) {
            for (ImageInfo info : db.selectUnUploadImageListById(t.getUuid(), s)) {
                db.updateImageIsSuccess(info.getUuid(), 2);
            }
        }
    }

    // ------------------------------------------------------------------ screens

    /** The next started activity of this type, brought up (camera and other component-less intents are skipped). */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())));
        assertNotNull(type.getSimpleName() + " was not started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Brings up what caller started for a result, lets the user act on it, and hands its result back. */
    private static <T extends Activity> void answer(Activity caller, Class<T> type, Consumer<T> user) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(caller).getNextStartedActivityForResult();
        } while (r != null && (r.intent.getComponent() == null
                || !type.getName().equals(r.intent.getComponent().getClassName())));
        assertNotNull(type.getSimpleName() + " was not started for a result", r);
        T screen = Robolectric.buildActivity(type, r.intent).setup().get();
        user.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(r.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Takes a camera photo for a screen that started the camera (writes the file the camera was given). */
    private static void camera(Activity caller) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("the camera was not started", r);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(caller).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
    }

    /** A tap, then the main looper runs what it posted (ButterKnife lets the next tap through then). */
    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity act, int itemId, String value) {
        ((FeedbackItem) act.findViewById(itemId)).editText.setText(value);
    }

    private static String text(Activity act, int id) {
        android.view.View v = act.findViewById(id);
        TextView tv = v instanceof FeedbackItem ? ((FeedbackItem) v).editText : (TextView) v;
        return tv.getText().toString();
    }
}
