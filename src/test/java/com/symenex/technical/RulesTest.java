package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.StatusRecord;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.verify.FeedbackVerify;
import com.symenex.technical.road.model.verify.MileageVerify;
import com.symenex.technical.road.model.verify.PhoneVerify;
import com.symenex.technical.road.model.verify.PswVerify;
import com.symenex.technical.road.model.verify.VerifyResult;
import com.symenex.technical.road.model.verify.VoucherVerify;
import com.symenex.technical.road.service.StatusRecordService;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.utils.StatusUils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The rules the jobs rest on: the task database, the status-record queue, status names, input checks. */
public class RulesTest extends JobTest {
    private final Gson gson = new Gson();
    private ServiceController<StatusRecordService> service;

    @After
    public void stopResending() {
        if (service != null) {
            service.destroy();
        }
    }

    // every reply is read through JSONUtils: absent or mistyped keys give the defaults the callers rely on
    @Test
    public void replyReadsOfAbsentKeys() throws Exception {
        org.json.JSONObject reply = JSONUtils.toJSONObject("{\"status\":200,\"content\":{\"a\":1}}");
        assertEquals(0, JSONUtils.getJSONArray(reply, "content").length());
        assertEquals(0, JSONUtils.getJSONArray(reply, "pageCount").length());
        assertEquals("", JSONUtils.getString(reply, "msg"));
        assertEquals(0, JSONUtils.getInt(reply, "pageCount"));
        assertEquals(0L, JSONUtils.getLong(reply, "time"));
        assertFalse(JSONUtils.getBoolean(reply, "isNeedCar"));
        assertEquals(null, JSONUtils.getJSONObject(reply, "comment"));
        assertEquals(1, JSONUtils.getInt(JSONUtils.getJSONObject(reply, "content"), "a"));
    }

    // B1-B2, C3-C20 a task kept on the device: saved and read back with its photos and status records
    @Test
    public void taskSavedAndReadBackWithPhotosAndStatusRecords() {
        Task task = task(server.dispatchOrder());
        task.setCurrentStatus("SETOFFED");
        task.setActId(6);
        task.setFeeRcord("{\"oil\":\"30\"}");
        task.setReceiveAmount(150.5);
        db().insertNewTask(task);
        task.setLevel(StatusUils.getLevel("SETOFFED"));
        task.setVoucherNumber(null);
        assertEquals(gson.toJson(task), gson.toJson(db().selectTaskByUuid(task.getUuid())));
        // new dispatch data keeps the local progress; a new order waiting to be taken is listed first
        task.setCurrentStatus("UN_ACCEPT");
        task.setRescuePlace("新地址");
        db().updateTask(task);
        assertEquals("SETOFFED", db().selectTaskByUuid(task.getUuid()).getCurrentStatus());
        assertEquals("新地址", db().selectTaskByUuid(task.getUuid()).getRescuePlace());
        Task waiting = task(server.dispatchOrder());
        waiting.setCurrentStatus("UN_ACCEPT");
        db().insertNewTask(waiting);
        assertEquals(waiting.getUuid(), db().selectAllTask().get(0).getUuid());
        db().updateTaskStatus(waiting.getUuid(), "COMPLETED");
        assertEquals(task.getUuid(), db().selectAllTask().get(0).getUuid());

        ImageInfo photo = new ImageInfo();
        photo.setUuid(UUID.randomUUID().toString());
        photo.setId(task.getUuid());
        photo.setStatus("SETOFFED");
        photo.setType("车头照");
        photo.setPrecautions("拍清车牌");
        db().insertImage(photo);
        assertEquals(gson.toJson(photo), gson.toJson(db().selectImageByUuid(photo.getUuid())));
        assertEquals(1, db().selectUnUploadImageListById(task.getUuid(), "SETOFFED").size());
        db().updateImage(photo.getUuid(), 1, "/sdcard/a.jpg", "a.jpg");
        db().updateImageIsSuccess(photo.getUuid(), 3);
        assertEquals(1, db().checkTaskImage(task.getUuid()));
        assertEquals(1, db().selectUploadImageListById(task.getUuid(), "SETOFFED").size());
        db().updateImageIsSuccess(photo.getUuid(), 2);
        assertEquals(0, db().checkTaskImage(task.getUuid()));
        db().clearImageCache(photo.getUuid());
        assertEquals("", db().selectUnUploadImageListById(task.getUuid(), "SETOFFED").get(0).getPath());
        photo.setStatus("RESCUE_FAILED");
        db().insertFailureImage(photo);
        assertEquals(gson.toJson(photo), gson.toJson(db().selectFailureImageListById(task.getUuid(), "RESCUE_FAILED").get(0)));

        StatusRecordUtils.addToStatusRecord(app(), task, "SETOFFED", 1);
        StatusRecordUtils.addToStatusRecord(app(), task, "ARRIVE_RESCUE", "{\"arriveMileage\":\"12\"}", 1);
        StatusRecordUtils.addToStatusRecord(app(), task, "SETOFFED", 1);
        String record = db().selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        assertEquals(1, db().selectAllRecordStatus().size());
        assertEquals(2, db().selectAllStatusRecordDetail(record).size());
        StatusRecordUtils.updateStatusRecord(app(), task, "SETOFFED", 0);
        assertEquals("{\"arriveMileage\":\"12\"}", db().selectStatusRecordDetail(record, 1).get(0).getContent());
        assertFalse(StatusRecordUtils.isStatusRecordAllSuccess(app(), record));
        StatusRecordUtils.updateAllStatusRecord(app(), task, 0);
        assertTrue(StatusRecordUtils.isStatusRecordAllSuccess(app(), record));
    }

    // G2 status resend: a refused stage stays queued and counted; an unknown order (505) and 30 failures drop the record
    @Test
    public void statusResendFailureAndGivingUp() throws Exception {
        logIn();
        Task refused = task(server.dispatchOrder());
        StatusRecordUtils.addToStatusRecord(app(), refused, "ARRIVE_RESCUE", 1);
        Task unknown = new Task();
        unknown.setOrderNumber("NO-SUCH-ORDER");
        unknown.setDispatchCarNumber("NO-SUCH-DISPATCH");
        StatusRecordUtils.addToStatusRecord(app(), unknown, "ACCEPTED", 1);
        Task stale = task(server.dispatchOrder());
        StatusRecordUtils.addToStatusRecord(app(), stale, "ACCEPTED", 1);
        db().updateStatusRecordNum(db().selectStatusTaskUuid(stale.getOrderNumber(), stale.getDispatchCarNumber()), 30);
        service = Robolectric.buildService(StatusRecordService.class).create().startCommand(0, 1);
        waitFor(() -> db().selectAllRecordStatus().size() == 1 && db().selectAllRecordStatus().get(0).getAutoUploadNum() == 1);
        List<StatusRecord> left = db().selectAllRecordStatus();
        assertEquals(1, left.size());
        assertEquals(refused.getOrderNumber(), left.get(0).getOrderNumber());
        assertEquals(1, left.get(0).getAutoUploadNum());
        assertEquals(1, db().selectStatusRecordDetail(left.get(0).getUuid(), 1).size());
        assertEquals("UN_ACCEPT", server.orderStatus(refused.getDispatchCarNumber()));
        assertEquals("UN_ACCEPT", server.orderStatus(stale.getDispatchCarNumber()));
        waitFor(() -> gaveUp(stale) != null);
        assertTrue(gaveUp(stale).get("msg").getAsString().contains("\"status\":\"ACCEPTED\""));
    }

    // B1, D1-D3 status codes: shown by name, read back from the name, sorted waiting / in hand / ended
    @Test
    public void statusNamesAndLevels() {
        List<String> inHand = Arrays.asList("ACCEPTED", "SETOFFED", "PAUSE", "ARRIVE_RESCUE", "TRUCK_LOADING",
                "DESTINATION", "UNLOADING", "RETURN_STATION", "ARRIVE_STATION");
        List<String> ended = Arrays.asList("COMPLETED", "RESCUE_FAILED", "CACELRESCUE", "TH_CACELRESCUE", "PAIED");
        for (String code : inHand) {
            assertNotEquals(code, StatusUils.getStatus(code));
            assertEquals(code, StatusUils.getStatusName(StatusUils.getStatus(code)));
            assertEquals(code, StatusUils.getStatusName(code));
            assertEquals(2, StatusUils.getLevel(code));
        }
        for (String code : ended) {
            assertNotEquals(code, StatusUils.getStatus(code));
            assertEquals(3, StatusUils.getLevel(code));
        }
        assertEquals(1, StatusUils.getLevel("UN_ACCEPT"));
        assertEquals("未接单", StatusUils.getStatus("UN_ACCEPT"));
        assertEquals("COMPLETED", StatusUils.getStatusName(ResUtils.getString(R.string.task_state_rescue_success)));
    }

    // A1, A3, A4, C10, C14, C17 input checks: each rule passes good input and refuses bad with its message
    @Test
    public void inputChecks() {
        refused("请输入手机号", PhoneVerify.verify(""));
        refused("请输入11位手机号", PhoneVerify.verify("1380000000"));
        assertTrue(PhoneVerify.verify("13800000001").isResult());
        refused("请输入密码", PswVerify.verify(""));
        assertTrue(PswVerify.verify("x").isResult());
        refused("请输入正确的里程数", MileageVerify.verify("123456"));
        assertTrue(MileageVerify.verify("-123.45").isResult());
        assertTrue(FeedbackVerify.verify("").isResult());
        refused("请输入数字", FeedbackVerify.verify("12a"));
        assertTrue(FeedbackVerify.verify("12.5").isResult());
        assertTrue(VoucherVerify.verify("", true).isResult());
        refused("为大于五位数的全数字或字母数字组合！", VoucherVerify.verify("AB12", true));
        assertTrue(VoucherVerify.verify("AB123", false).isResult());
    }

    /** The log with which the resend gave up the task's records. */
    private static JsonObject gaveUp(Task task) {
        return server.logs().stream().filter(l -> "RescueFeedback".equals(l.get("tag").getAsString())
                && l.get("msg").getAsString().contains("ordernumber:" + task.getOrderNumber())).findFirst().orElse(null);
    }

    private static void refused(String message, VerifyResult result) {
        assertFalse(result.isResult());
        assertEquals(message, result.getErrorMsg());
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(app());
    }

    private Task task(String dcn) {
        return gson.fromJson(server.order(dcn), Task.class);
    }
}
