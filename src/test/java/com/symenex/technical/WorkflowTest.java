package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.TaskDetailAct;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.FeedbackItem;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.function.Consumer;

/** Shared steps of the rescue-order job tests: an order dispatched, accepted and taken to a stage, and screen handling. */
public abstract class WorkflowTest extends JobTest {
    protected HomeAct home;
    protected DatabaseHelper db;
    protected String dcn;

    // ------------------------------------------------------------------ stages

    /** Logs in, dispatches an order, lets it reach the app by push and accepts it in TaskDetailAct. */
    protected Task acceptedOrder() throws Exception {
        home = logIn();
        db = DatabaseHelper.getInstance(home);
        dcn = server.dispatchOrder();
        waitFor(() -> db.selectTaskByDispatchCarNumber(dcn) != null);
        Task t = db.selectTaskByDispatchCarNumber(dcn);
        assertNotNull("the dispatched order did not reach the app", t);
        TaskDetailAct.startActivity(home, t.getUuid());
        TaskDetailAct detail = next(TaskDetailAct.class);
        click(detail, R.id.act_task_detail_btn_accept);
        waitFor(detail::isFinishing);
        assertEquals("ACCEPTED", server.orderStatus(dcn));
        return db.selectTaskByUuid(t.getUuid());
    }

    /** An accepted order taken to the handover (act 12): at the rescue site, or at the destination for a tow. */
    protected Task atHandover() throws Exception {
        Task t = acceptedOrder();
        reach(t, toHandover(t));
        photosDone(t, "SETOFFED", "ARRIVE_RESCUE", "TRUCK_LOADING", "DESTINATION", "UNLOADING", "COMPLETED");
        db.updateTaskActId(t.getUuid(), ActUtils.getActIdFromStatus(home, db.selectTaskByUuid(t.getUuid())));
        assertEquals(ActUtils.FeedbackActId, db.selectTaskActId(t.getUuid()));
        return db.selectTaskByUuid(t.getUuid());
    }

    /** The stages before the handover: at the rescue site, or at the destination for a tow. */
    protected static String[] toHandover(Task t) {
        return t.getIsDistination() == 1 ? new String[]{"SETOFFED", "ARRIVE_RESCUE", "TRUCK_LOADING", "DESTINATION"}
                : new String[]{"SETOFFED", "ARRIVE_RESCUE"};
    }

    /** The handover done (server and task row COMPLETED), at the return-or-finish choice (act 13). */
    protected Task afterHandover() throws Exception {
        Task t = atHandover();
        reach(t, "COMPLETED");
        db.updateTaskActId(t.getUuid(), ActUtils.getActIdFromStatus(home, db.selectTaskByUuid(t.getUuid())));
        assertEquals(ActUtils.FeekbackChooseActId, db.selectTaskActId(t.getUuid()));
        return db.selectTaskByUuid(t.getUuid());
    }

    /**
     * Takes the order through these stages as the app does when it was offline: each stage queued as a
     * status record, the records sent with StatusRecordAPI; the task row then holds the last stage.
     */
    protected void reach(Task t, String... statuses) throws Exception {
        queue(t, statuses);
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
    }

    /** Queues these stages as status records still to send, as the app does while offline; the task row holds the last. */
    protected void queue(Task t, String... statuses) throws InterruptedException {
        for (String s : statuses) {
            StatusRecordUtils.addToStatusRecord(home, t, s, 1);
            Thread.sleep(3);
        }
        db.updateTaskStatus(t.getUuid(), statuses[statuses.length - 1]);
    }

    /** The node photos of these stages count as taken and uploaded. */
    protected void photosDone(Task t, String... statuses) {
        for (String s : statuses) {
            for (ImageInfo info : db.selectUnUploadImageListById(t.getUuid(), s)) {
                db.updateImageIsSuccess(info.getUuid(), 2);
            }
        }
    }

    // ------------------------------------------------------------------ screens

    /** Brings up what caller started for a result, lets the user act on it, and hands its result back. */
    protected static <T extends Activity> void answer(Activity caller, Class<T> type, Consumer<T> user) {
        ShadowActivity.IntentForResult r = startedForResult(caller, type);
        assertNotNull(type.getSimpleName() + " was not started for a result", r);
        T screen = Robolectric.buildActivity(type, r.intent).setup().get();
        user.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(r.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    protected static ShadowActivity.IntentForResult startedForResult(Activity caller, Class<?> type) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(caller).getNextStartedActivityForResult();
        } while (r != null && (r.requestCode < 0 || r.intent.getComponent() == null
                || !type.getName().equals(r.intent.getComponent().getClassName())));
        return r;
    }

    /** Shoots a photo on the screen's photo view: the popup's camera entry, then the camera writes the file it was given. */
    protected static void shoot(Activity act, int photoViewId) throws Exception {
        click(act, photoViewId);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no photo popup", popup);
        popup.getContentView().findViewById(R.id.popup_photo_tv_camera).performClick();
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(act).getNextStartedActivityForResult();
        } while (r != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction()));
        assertNotNull("the camera was not started", r);
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(act).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
    }

    /** Runs the next started service of this type, as the system would (Robolectric only records it). */
    protected static <S extends Service> void runService(Class<S> type) {
        Robolectric.buildService(type, startedService(type)).create().startCommand(0, 1);
    }

    protected static Intent startedService(Class<? extends Service> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(type.getSimpleName() + " was not started", intent);
        return intent;
    }

    /** Waits until the failure photos of this status are marked uploaded; the server holds them. */
    protected void photoUploaded(Task t, String status) throws InterruptedException {
        waitFor(() -> db.selectFailureImageListById(t.getUuid(), status).stream().allMatch(i -> i.getIsSuccess() == 2));
        assertEquals(2, db.selectFailureImageListById(t.getUuid(), status).get(0).getIsSuccess());
        assertEquals(db.selectFailureImageListById(t.getUuid(), status).size(), uploads(t.getOrderNumber(), status));
    }

    /** Files the server stores for an order. */
    protected static long uploads(String orderNumber, String status) {
        return server.uploadedFiles().stream().filter(f -> orderNumber.equals(field(f, "orderNumber"))
                && status.equals(field(f, "status"))).count();
    }

    private static String field(JsonObject f, String key) {
        return f.has(key) && !f.get(key).isJsonNull() ? f.get(key).getAsString() : "";
    }

    /** A tap, then the main looper runs what it posted (ButterKnife lets the next tap through then). */
    protected static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity act, int itemId, String value) {
        ((FeedbackItem) act.findViewById(itemId)).editText.setText(value);
    }

    protected static String text(Activity act, int id) {
        android.view.View v = act.findViewById(id);
        TextView tv = v instanceof FeedbackItem ? ((FeedbackItem) v).editText : (TextView) v;
        return tv.getText().toString();
    }
}
