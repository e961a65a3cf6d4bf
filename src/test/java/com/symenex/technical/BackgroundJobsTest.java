package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.app.Build;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.LoginAct;
import com.symenex.technical.road.controller.activity.PhotoAct;
import com.symenex.technical.road.controller.activity.TaskFinishAct;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.HistoryTask;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.RecordFile;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.NetworkStateReceiver;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.service.AutoImageSendService;
import com.symenex.technical.road.service.AutoRecordFileService;
import com.symenex.technical.road.service.HeartBeatService;
import com.symenex.technical.road.service.LogUplodService;
import com.symenex.technical.road.service.NotificationTipService;
import com.symenex.technical.road.service.PhoneStateService;
import com.symenex.technical.road.service.SendPhotoService;
import com.symenex.technical.road.service.StatusRecordService;
import com.symenex.technical.road.utils.MusicPlayer;
import com.symenex.technical.road.utils.StatusRecordUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs G1-G10: the background services, receivers and push routing. */
public class BackgroundJobsTest extends JobTest {
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void freshPlayer() throws Exception {
        Field player = MusicPlayer.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        player.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopServices() {
        for (ServiceController<?> c : services) {
            c.destroy();
        }
    }

    // G1 heartbeat every 20 s: server time offset and connection kept; 605 ends the session
    @Test
    public void g1HeartBeatKeepsOffsetAnd605EndsSession() throws Exception {
        HomeAct home = logIn();
        Intent intent = started(HeartBeatService.class);
        SPHelper.save("symenex_user", "checkTime", 3_600_000L);
        SPHelper.save("symenex_user", "isConnect", false);
        run(HeartBeatService.class, intent);
        waitFor(() -> SPHelper.getBoolean("symenex_user", "isConnect"));
        assertTrue(SPHelper.getBoolean("symenex_user", "isConnect"));
        assertTrue(Math.abs(SPHelper.getLong("symenex_user", "checkTime")) < 5000);
        SPHelper.save("symenex_user", "sessionId", "expired");
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        run(HeartBeatService.class, intent);
        waitFor(home::isFinishing);
        assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SPHelper.getBoolean("symenex_user", "isConnect"));
        assertTrue(home.isFinishing());
        assertEquals(StatusRecordService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNotNull(next(LoginAct.class));
    }

    // G2 status records resent every 3 min, removed once sent and finished
    @Test
    public void g2StatusRecordsResentThenRemoved() throws Exception {
        logIn();
        Intent intent = started(StatusRecordService.class);
        String dcn = server.dispatchOrder();
        Task task = task(dcn);
        StatusRecordUtils.addToStatusRecord(app(), task, "ACCEPTED", 1);
        StatusRecordUtils.addToStatusRecord(app(), task, "SETOFFED", 1);
        String record = db().selectStatusTaskUuid(task.getOrderNumber(), dcn);
        run(StatusRecordService.class, intent);
        waitFor(() -> db().selectStatusRecordDetail(record, 1).isEmpty());
        assertEquals("SETOFFED", server.orderStatus(dcn));
        assertEquals(2, db().selectStatusRecordDetail(record, 0).size());
        StatusRecordUtils.updateStatusRecordFinish(app(), task);
        run(StatusRecordService.class, intent);
        waitFor(() -> db().selectAllRecordStatus().isEmpty());
        assertTrue(db().selectAllRecordStatus().isEmpty());
        assertTrue(db().selectAllStatusRecordDetail(record).isEmpty());
    }

    // G2 refused: an order closed on the server (409) drops its queued records
    @Test
    public void g2ClosedOrderDropsItsRecords() throws Exception {
        logIn();
        String dcn = server.dispatchOrder();
        Task task = task(dcn);
        server.cancelByShop(dcn);
        StatusRecordUtils.addToStatusRecord(app(), task, "ACCEPTED", 1);
        run(StatusRecordService.class, new Intent(app(), StatusRecordService.class));
        waitFor(() -> db().selectAllRecordStatus().isEmpty());
        assertTrue(db().selectAllRecordStatus().isEmpty());
        assertEquals("CACELRESCUE", server.orderStatus(dcn));
    }

    // G5 a log that fails to send is kept as a file, uploaded and deleted once accepted; an empty one is deleted unsent
    @Test
    public void g5LogFilesUploadedAndDeleted() throws Exception {
        logIn();
        Intent intent = started(LogUplodService.class);
        System.setProperty("symenex.server", "http://127.0.0.1:1");   // this log alone is sent where nothing answers
        new LogAPI("CrashHandler", "PhotoModuleAct", "boom", 1);
        System.setProperty("symenex.server", server.baseUrl());
        File dir = new File(Build.LOG_PATH);
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        assertEquals(1, dir.listFiles().length);
        File log = dir.listFiles()[0];
        File empty = write(new File(Build.LOG_PATH, "crash-2.log"), "");
        int before = server.logs().size();
        run(LogUplodService.class, intent);
        waitFor(() -> !log.exists());
        assertFalse(log.exists());
        assertFalse(empty.exists());
        List<JsonObject> logs = server.logs();
        assertEquals(before + 1, logs.size());
        JsonObject sent = logs.get(logs.size() - 1);
        assertEquals("CrashHandler", sent.get("tag").getAsString());
        assertTrue(sent.get("msg").getAsString().startsWith("boom\n"));
    }

    // G6 connectivity and login state start and stop the services
    @Test
    public void g6NetworkStateStartsAndStopsServices() throws Exception {
        logIn();
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app().getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList(StatusRecordService.class.getName(), LogUplodService.class.getName(),
                AutoRecordFileService.class.getName())), startedNames());
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Arrays.asList(runningInfo(StatusRecordService.class), runningInfo(LogUplodService.class),
                runningInfo(AutoRecordFileService.class)));
        shadowOf(app()).clearStartedServices();
        new NetworkStateReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(startedNames().isEmpty());
        SPHelper.removeKey("symenex_user", "sessionId");
        new NetworkStateReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Set<String> stopped = new HashSet<>();
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.containsAll(Arrays.asList(StatusRecordService.class.getName(),
                LogUplodService.class.getName(), "com.symenex.technical.road.service.AutoImageSendService")));
    }

    // G3 pending photos uploaded every 2 min once the upload token is had; files of finished orders removed
    @Test
    public void g3PendingPhotosUploadedAndFinishedOrderFilesRemoved() throws Exception {
        HomeAct home = logIn();
        waitFor(() -> startedNames().contains(AutoImageSendService.class.getName()));
        Intent intent = started(AutoImageSendService.class);
        Task task = finishedTask(server.dispatchOrder());
        File photo = photo("g3.jpg");
        db().insertImage(image(task, photo, 3));
        run(AutoImageSendService.class, intent);
        waitFor(() -> !photo.exists());
        assertTrue(uploaded(task.getOrderNumber(), "g3.jpg"));
        assertFalse(photo.exists());
        assertNull(db().selectTaskByUuid(task.getUuid()));
        assertTrue(db().selectAllImageListByuuId(task.getUuid()).isEmpty());
    }

    // G3 refused: a pending photo whose file is gone is retried a few times, then left alone
    @Test
    public void g3MissingPhotoFileGivesUpAfterRetries() throws Exception {
        logIn();
        Task task = finishedTask(server.dispatchOrder());
        ImageInfo image = image(task, new File(Build.IMAGE_PATH, "gone.jpg"), 3);
        db().insertImage(image);
        run(AutoImageSendService.class, new Intent(app(), AutoImageSendService.class));
        waitFor(() -> db().selectAllImage().isEmpty());
        assertTrue(db().selectAllImage().isEmpty());
        assertEquals(6, db().selectImageByUuid(image.getUuid()).getAutoUploadNum());
        assertEquals(3, db().selectImageByUuid(image.getUuid()).getIsSuccess());
        assertFalse(uploaded(task.getOrderNumber(), "gone.jpg"));
    }

    // G4 one photo uploaded now from the photo screen's retry, with its sound and the grid updated
    @Test
    public void g4RetryUploadsOnePhotoWithSoundAndGrid() throws Exception {
        HomeAct home = logIn();
        String dcn = server.dispatchOrder();
        Task task = task(dcn);
        task.setCurrentStatus("SETOFFED");
        db().insertNewTask(task);
        File photo = photo("g4.jpg");
        db().insertImage(image(task, photo, 3));
        SPHelper.save("symenex_user", "isMusic", true);
        SPHelper.save("symenex_user", "isConnect", false);
        DataSource expected = sound(R.raw.complete_transfer);
        PhotoAct.startActivity(home, task.getUuid(), true);
        PhotoAct screen = next(PhotoAct.class);
        View cell = cell(screen);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_gridview_photo_round_error).getVisibility());
        cell.findViewById(R.id.item_gridview_photo_round_error).performClick();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(startedNames().contains(SendPhotoService.class.getName()));
        SPHelper.save("symenex_user", "isConnect", true);
        cell.findViewById(R.id.item_gridview_photo_round_error).performClick();
        run(SendPhotoService.class, started(SendPhotoService.class));
        waitFor(() -> uploaded(task.getOrderNumber(), "g4.jpg") && db().selectAllImageListByuuId(task.getUuid()).get(0).getIsSuccess() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(uploaded(task.getOrderNumber(), "g4.jpg"));
        assertEquals(View.GONE, cell(screen).findViewById(R.id.item_gridview_photo_round_error).getVisibility());
        assertEquals(expected, played());
    }

    // G7 call state followed: a call about an order is recorded, saved in record_file and uploaded
    @Test
    public void g7CallAboutAnOrderRecordedSavedAndUploaded() throws Exception {
        logIn();
        Intent intent = started(PhoneStateService.class);
        Task task = task(server.dispatchOrder());
        task.setCurrentStatus("ACCEPTED");
        task.setIsLocalRecord(1);
        db().insertNewTask(task);
        SPHelper.save("symenex_user", "isFullRecord", true);
        shadowOf(app()).grantPermissions("android.permission.READ_CALL_LOG");
        run(PhoneStateService.class, intent);
        call("13700000000");
        assertTrue(db().selectAllRecordFileList().isEmpty());
        call(task.getOwnerPhone());
        List<RecordFile> records = db().selectAllRecordFileList();
        assertEquals(1, records.size());
        RecordFile record = records.get(0);
        assertEquals(task.getOrderNumber(), record.getOrderNumber());
        assertEquals(task.getOwnerPhone(), record.getCallPhone());
        assertEquals(server.seedPhone(), record.getAnswerPhone());
        File audio = write(new File(record.getPath()), "#!AMR\n" + record.getName());
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app().getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        run(AutoRecordFileService.class, started(AutoRecordFileService.class));
        waitFor(() -> !audio.exists());
        assertFalse(audio.exists());
        assertTrue(db().selectAllRecordFileList(task.getOrderNumber()).isEmpty());
        JsonObject stored = null;
        for (JsonObject f : server.uploadedFiles()) {
            if ("RECORD".equals(f.get("kind").getAsString()) && record.getName().equals(f.get("name").getAsString())) {
                stored = f;
            }
        }
        assertNotNull(stored);
        assertEquals(task.getOrderNumber(), stored.get("orderNumber").getAsString());
        assertEquals(task.getOwnerPhone(), stored.get("callPhone").getAsString());
    }

    // G8 push routing: a message marked 200 reaches its receiver, any other status is dropped; the tip sound of each type
    @Test
    public void g8PushRoutingAndTipSounds() throws Exception {
        HomeAct home = logIn();
        JsonObject dropped = pushedOrder();
        push(1, 500, dropped);
        JsonObject routed = pushedOrder();
        push(1, 200, routed);
        assertNull(db().selectTaskByUuid(dropped.get("uuid").getAsString()));
        assertNotNull(db().selectTaskByUuid(routed.get("uuid").getAsString()));
        assertTrue(row(home, routed.get("dispatchCarNumber").getAsString()) >= 0);
        SPHelper.save("symenex_user", "isMusic", true);
        NotificationTipService tip = Robolectric.buildService(NotificationTipService.class).create().get();
        int[][] sounds = {{1, R.raw.new_task}, {11, R.raw.return_task}, {12, R.raw.feedback_return}, {6, R.raw.default_ring}};
        for (int[] type : sounds) {
            Intent work = new Intent(app(), NotificationTipService.class).putExtra("messageType", type[0])
                    .putExtra("title", "调度助手").putExtra("message", "type " + type[0]);
            tip.onHandleWork(work);
            DataSource expected = sound(type[1]);
            tip.playMusicTip(type[0]);
            assertEquals("type " + type[0], expected, played());
        }
    }

    // G9 push types 6 (announcement marks the message icon) and 9 (the account logged in elsewhere ends this session)
    @Test
    public void g9AnnouncementAndRemoteLoginPushes() throws Exception {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        HomeAct home = logIn();
        android.widget.ImageView message = home.findViewById(R.id.tb_current_task_image_message);
        server.announce("停电通知", "明日停电检修");
        waitFor(() -> shadowOf(message.getDrawable()).getCreatedFromResId() == R.drawable.current_task_message_new);
        assertEquals(R.drawable.current_task_message_new, shadowOf(message.getDrawable()).getCreatedFromResId());
        JsonObject otherPhone = new JsonObject();
        otherPhone.addProperty("IMEI", "860000000000000");
        push(9, 200, otherPhone);
        assertFalse(home.isFinishing());
        logInElsewhere("869999999999999");
        waitFor(home::isFinishing);
        assertTrue(home.isFinishing());
        assertEquals("该账户已经在其他手机上登录！", ShadowToast.getTextOfLatestToast());
        assertNull(SPHelper.getString("symenex_user", "sessionId"));
        assertNotNull(next(LoginAct.class));
    }

    // G10 in-app refresh broadcasts: finished order leaves Home (status), order history reloads (orders)
    @Test
    public void g10RefreshBroadcastsReachTheirListeners() throws Exception {
        HomeAct home = logIn();
        String dcn = server.dispatchOrder();
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null);
        assertTrue(row(home, dcn) >= 0);
        TaskFinishAct.startActivity(home, db().selectTaskByDispatchCarNumber(dcn).getUuid());
        next(TaskFinishAct.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(-1, row(home, dcn));
        menu(home, HomeAct.NAVIGATION_COMBINED);
        ListView orders = home.findViewById(R.id.frg_order_refreshlistview);
        waitFor(() -> !history(orders).isEmpty());
        String closed = server.dispatchOrder();
        server.cancelByShop(closed);
        String orderNumber = server.order(closed).get("orderNumber").getAsString();
        menu(home, HomeAct.NAVIGATION_HOME);
        menu(home, HomeAct.NAVIGATION_COMBINED);
        waitFor(() -> history(orders).contains(orderNumber));
        assertTrue(history(orders).contains(orderNumber));
    }

    // G2 rule: after 30 failed rounds the pending records go out as a log and are dropped
    @Test
    public void g2RecordsFailingThirtyTimesAreLoggedAndDropped() throws Exception {
        logIn();
        String dcn = server.dispatchOrder();
        Task task = task(dcn);
        StatusRecordUtils.addToStatusRecord(app(), task, "ACCEPTED", 1);
        String record = db().selectStatusTaskUuid(task.getOrderNumber(), dcn);
        db().updateStatusRecordNum(record, 30);
        int before = server.logs().size();
        run(StatusRecordService.class, new Intent(app(), StatusRecordService.class));
        waitFor(() -> server.logs().size() > before);
        assertTrue(db().selectAllRecordStatus().isEmpty());
        JsonObject log = server.logs().get(server.logs().size() - 1);
        assertEquals("RescueFeedback", log.get("tag").getAsString());
        assertTrue(log.get("msg").getAsString().contains("ordernumber:" + task.getOrderNumber()));
        assertEquals("UN_ACCEPT", server.orderStatus(dcn));
    }

    // G4 error paths: a photo already stored (666) counts as sent; a missing file fails with its sound, tip and log
    @Test
    public void g4AlreadyStoredCountsAsSentMissingFileFails() throws Exception {
        logIn();
        Task task = task(server.dispatchOrder());
        db().insertNewTask(task);
        SPHelper.save("symenex_user", "isMusic", true);
        File photo = photo("g4-twice.jpg");
        ImageInfo first = image(task, photo, 3);
        db().insertImage(first);
        run(SendPhotoService.class, retry(first));
        waitFor(() -> db().selectImageByUuid(first.getUuid()).getIsSuccess() == 2);
        ImageInfo again = image(task, photo, 3);
        db().insertImage(again);
        DataSource sent = sound(R.raw.complete_transfer);
        int before = server.logs().size();
        run(SendPhotoService.class, retry(again));
        waitFor(() -> db().selectImageByUuid(again.getUuid()).getIsSuccess() == 2 && server.logs().size() > before);
        assertEquals(2, db().selectImageByUuid(again.getUuid()).getIsSuccess());
        assertEquals(sent, played());
        ImageInfo gone = image(task, new File(Build.IMAGE_PATH, "g4-gone.jpg"), 3);
        db().insertImage(gone);
        int logs = server.logs().size();
        DataSource failed = sound(R.raw.network_notfine);
        run(SendPhotoService.class, retry(gone));
        waitFor(() -> server.logs().size() > logs);
        assertEquals(3, db().selectImageByUuid(gone.getUuid()).getIsSuccess());
        assertEquals("图片文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(failed, played());
        assertEquals("PhotoModuleException", server.logs().get(server.logs().size() - 1).get("tag").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(app());
    }

    /** The order as the app keeps it (uuid, orderNumber, dispatchCarNumber ...). */
    private static Task task(String dcn) {
        return new Gson().fromJson(server.order(dcn), Task.class);
    }

    /** The intent with which the app started a service (asserts it did). */
    private static Intent started(Class<? extends Service> type) {
        for (Intent i : shadowOf(app()).getAllStartedServices()) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static Set<String> startedNames() {
        Set<String> names = new HashSet<>();
        for (Intent i : shadowOf(app()).getAllStartedServices()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Runs one start command of a service as the system would; its loop threads are stopped after the test. */
    private <T extends Service> T run(Class<T> type, Intent intent) {
        ServiceController<T> c = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        services.add(c);
        return c.get();
    }

    /** An order of the seeded technician, finished on this device (its photos may be cleaned up). */
    private static Task finishedTask(String dcn) {
        Task task = task(dcn);
        task.setCurrentStatus("COMPLETED");
        task.setIsFinish(1);
        db().insertNewTask(task);
        return task;
    }

    private static File photo(String name) throws Exception {
        return write(new File(Build.IMAGE_PATH, name), "JPEG " + name);
    }

    /** A photo taken at set-off for the order, with upload state isSuccess. */
    private static ImageInfo image(Task task, File file, int isSuccess) {
        ImageInfo image = new ImageInfo();
        image.setUuid(java.util.UUID.randomUUID().toString());
        image.setId(task.getUuid());
        image.setStatus("SETOFFED");
        image.setType("车头照");
        image.setPath(file.getAbsolutePath());
        image.setCompressPath(file.getAbsolutePath());
        image.setName(file.getName());
        image.setTime("" + System.currentTimeMillis());
        image.setIsSnap(1);
        image.setIsCompress(1);
        image.setIsSuccess(isSuccess);
        return image;
    }

    private static boolean uploaded(String orderNumber, String name) {
        for (JsonObject f : server.uploadedFiles()) {
            if (orderNumber.equals(f.get("orderNumber").getAsString()) && name.equals(f.get("name").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static View cell(PhotoAct screen) {
        android.widget.GridView grid = screen.findViewById(R.id.item_photo_gridview);
        return grid.getAdapter().getView(0, null, grid);
    }

    /** The sound resource as the player sees it (raw resources differ by their place in the package). */
    private static DataSource sound(int raw) throws Exception {
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        android.content.res.AssetFileDescriptor fd = app().getResources().openRawResourceFd(raw);
        return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
    }

    private static DataSource played() {
        MediaPlayer player = MusicPlayer.getInstance();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        return shadowOf(player).getDataSource();
    }

    /** An incoming call answered and hung up. */
    private static void call(String number) {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, number);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, number);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A new order as the server would push it (Task keys), not known to the server's own queue. */
    private static JsonObject pushedOrder() {
        JsonObject order = server.order(server.dispatchOrder());
        String id = java.util.UUID.randomUUID().toString();
        order.addProperty("uuid", id);
        order.addProperty("dispatchCarNumber", "DC-" + id.substring(0, 8));
        order.addProperty("dispatchCarTime", "" + System.currentTimeMillis());
        return order;
    }

    /** Hands one message to the app as the push service does. */
    private static void push(int type, int status, JsonObject content) {
        JsonObject extra = new JsonObject();
        extra.addProperty("messageType", type);
        extra.addProperty("status", status);
        extra.addProperty("msg", "新订单");
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        array.add(content);
        extra.add("content", array);
        JsonObject extras = new JsonObject();
        extras.addProperty("content", extra.toString());
        app().sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app().getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "调度助手").putExtra(MessageReceiver.EXTRA_SUMMARY, "新订单")
                .putExtra(MessageReceiver.EXTRA_EXTRAS, extras.toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int row(HomeAct home, String dcn) {
        ListView list = home.findViewById(R.id.frg_current_task_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (dcn.equals(((Task) list.getAdapter().getItem(i)).getDispatchCarNumber())) {
                return i;
            }
        }
        return -1;
    }

    /** The same account logs in on another phone. */
    private static void logInElsewhere(String imei) throws Exception {
        String md5 = new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
                .digest(server.seedPassword().getBytes(StandardCharsets.UTF_8))).toString(16);
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/v1/user/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("phone=" + server.seedPhone() + "&password=" + md5 + "&imei=" + imei).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static void menu(HomeAct home, String name) {
        ListView menu = home.findViewById(R.id.act_home_navi_listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(menu.getAdapter().getItem(i))) {
                shadowOf(menu).performItemClick(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not in the menu");
    }

    private static List<String> history(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof HistoryTask) {
                numbers.add(((HistoryTask) item).getOrderNumber());
            }
        }
        return numbers;
    }

    /** The intent with which the photo grid's retry starts SendPhotoService. */
    private static Intent retry(ImageInfo image) {
        Intent intent = new Intent(app(), SendPhotoService.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("imageInfo", image);
        intent.putExtras(bundle);
        return intent.putExtra("position", 0).putExtra("photoItemIndex", 0).putExtra("isFailure", false);
    }

    private static ActivityManager.RunningServiceInfo runningInfo(Class<?> type) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), type);
        return info;
    }

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
