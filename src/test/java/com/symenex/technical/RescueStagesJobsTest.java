package com.symenex.technical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.symenex.technical.OrderIntakeJobsTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.AMapException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symenex.technical.road.controller.activity.DialPhoneAct;
import com.symenex.technical.road.controller.activity.GPSNaviAct;
import com.symenex.technical.road.controller.activity.GoToDestAct;
import com.symenex.technical.road.controller.activity.GoToRescueAct;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.MapAct;
import com.symenex.technical.road.controller.activity.OrderDetailAct;
import com.symenex.technical.road.controller.activity.PhotoDetailAct;
import com.symenex.technical.road.controller.activity.PhotoModuleAct;
import com.symenex.technical.road.controller.activity.TaskBasicInfoAct;
import com.symenex.technical.road.controller.activity.TaskDetailAct;
import com.symenex.technical.road.controller.activity.TaskFailureReasonAct;
import com.symenex.technical.road.controller.dialog.StopTaskDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.service.SendPhotoService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs C1-C9: one towing order taken through its stages up to the destination. */
public class RescueStagesJobsTest extends JobTest {
    private HomeAct home;
    private String dcn;
    private String uuid;

    // C1 the order's basics after accepting; Continue goes on to calling (act 3)
    @Test
    public void c1TaskBasicInfo() throws Exception {
        TaskBasicInfoAct basic = accepted();
        JsonObject o = server.order(dcn);
        assertEquals(o.get("ownerName").getAsString() + "(拖车)", text(basic, R.id.act_task_basic_info_tv_owner_type));
        assertEquals(o.get("carNumber").getAsString(), text(basic, R.id.act_task_basic_info_tv_number));
        assertEquals(o.get("dispatcher").getAsString(), text(basic, R.id.act_task_basic_info_tv_dispatcher));
        TextView type = basic.findViewById(R.id.act_task_basic_info_tv_type);
        assertEquals("车辆类型 " + o.get("carType").getAsString(),
                ((TextView) ((ViewGroup) type.getParent()).getChildAt(0)).getText() + " " + type.getText());
        assertEquals(o.get("financialNumer").getAsString(), text(basic, R.id.act_task_basic_info_tv_financial));
        assertEquals(o.get("destinationPlace").getAsString(),
                ((TextView) basic.findViewById(R.id.act_task_basic_info_item_dest).findViewById(R.id.item_task_detail_widget_tv_address_detail)).getText().toString());
        tap(basic.findViewById(R.id.act_task_basic_info_btn_continue));
        assertTrue(basic.isFinishing());
        assertEquals(3, task().getActId());
        assertNotNull(next(DialPhoneAct.class));
    }

    // C2 call the owner (forced before Continue), the appointer; the server hears of the owner call
    @Test
    public void c2CallOwnerAndAppointer() throws Exception {
        DialPhoneAct dial = toDial();
        View cont = dial.findViewById(R.id.act_dial_btn_continue);
        assertFalse(cont.isEnabled());
        assertEquals(server.order(dcn).get("ownerPhone").getAsString(), text(dial, R.id.act_dial_phone_tv_owner_phone));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);   // no call placed: not marked dialed
        tap(dial.findViewById(R.id.act_dial_phone_image_owner));
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
        assertEquals(0, task().getIsDial());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(dial.findViewById(R.id.act_dial_phone_image_owner));
        Intent call = shadowOf(dial).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + server.order(dcn).get("ownerPhone").getAsString(), call.getData().toString());
        assertTrue(cont.isEnabled());
        assertEquals(1, task().getIsDial());
        waitFor(() -> calls().size() > 0);
        assertEquals(server.order(dcn).get("ownerPhone").getAsString(), calls().get(calls().size() - 1)
                .getAsJsonObject().get("callee").getAsString());
        tap(dial.findViewById(R.id.act_dial_phone_image_appointer));
        assertEquals("tel:" + server.order(dcn).get("appointPhone").getAsString(),
                shadowOf(dial).getNextStartedActivity().getData().toString());
        tap(cont);
        assertEquals(4, task().getActId());
        assertEquals("SETOFFED", next(PhotoModuleAct.class).getIntent().getStringExtra("status"));
    }

    // C3 the set-out photo: taken (a retake replaces it), watermarked, compressed, uploaded once; the example opens; none taken = no Continue
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the watermark's text for real
    public void c3StagePhotoTakenAndUploaded() throws Exception {
        PhotoModuleAct photo = toPhotos();
        assertFalse(photo.findViewById(R.id.act_photo_module_btn_continue).isEnabled());
        tap(photo.findViewById(R.id.act_photo_module_ll_example));
        PhotoDetailAct example = next(PhotoDetailAct.class);
        assertTrue(example.getIntent().getStringExtra("url").startsWith(server.baseUrl() + "/files/template/"));
        takePhoto(photo);
        String first = db().selectUnUploadImageListById(uuid, "SETOFFED").get(0).getPath();
        Thread.sleep(5);
        takePhoto(photo);
        assertFalse(new File(first).exists());
        ImageInfo image = db().selectUnUploadImageListById(uuid, "SETOFFED").get(0);
        assertEquals(1, image.getIsCompress());
        assertTrue(new File(image.getCompressPath()).isFile());
        byte[] compressed = Files.readAllBytes(new File(image.getCompressPath()).toPath());
        BufferedImage marked = ImageIO.read(new ByteArrayInputStream(compressed));
        int bright = 0;
        for (int y = 30; y < marked.getHeight(); y++) {   // the camera's picture is black below row 28
            for (int x = 0; x < marked.getWidth(); x++) {
                bright += (marked.getRGB(x, y) & 0xff) > 100 ? 1 : 0;
            }
        }
        assertTrue("no watermark drawn", bright > 0);
        assertTrue(image.getWkText(), image.getWkText().startsWith("救援师傅: "));
        int before = server.uploadedFiles().size();
        continueAndUpload(photo);
        waitFor(() -> db().selectImageByUuid(image.getUuid()).getIsSuccess() == 2);
        assertEquals(before + 1, server.uploadedFiles().size());
        JsonObject file = server.uploadedFiles().get(server.uploadedFiles().size() - 1);
        assertEquals("SETOFFED", file.get("status").getAsString());
        assertEquals(task().getOrderNumber(), file.get("orderNumber").getAsString());
        try (InputStream sent = new URL(file.get("url").getAsString()).openStream()) {
            assertArrayEquals(compressed, sent.readAllBytes());
        }
        assertEquals(5, task().getActId());
        assertNotNull(next(GoToRescueAct.class));
    }

    // C4 set out; C5 pause and continue (Continue locked while paused, pause kept on reopening)
    @Test
    public void c4c5SetOutPauseAndContinue() throws Exception {
        GoToRescueAct go = toRescue();
        assertFalse(go.findViewById(R.id.act_go_to_rescue_btn_continue).isEnabled());
        tap(go.findViewById(R.id.act_go_to_rescue_btn_change_status));
        assertEquals("SETOFFED", task().getCurrentStatus());
        waitFor(() -> "SETOFFED".equals(server.orderStatus(dcn)));
        assertEquals("SETOFFED", server.orderStatus(dcn));
        assertTrue(go.findViewById(R.id.act_go_to_rescue_btn_continue).isEnabled());
        tap(go.findViewById(R.id.act_go_to_rescue_btn_pause_or_start));
        waitFor(() -> "PAUSE".equals(task().getCurrentStatus()));
        assertEquals("PAUSE", server.orderStatus(dcn));
        assertFalse(go.findViewById(R.id.act_go_to_rescue_btn_continue).isEnabled());
        GoToRescueAct reopened = OrderIntakeJobsTest.openRow(home, dcn, GoToRescueAct.class);
        assertEquals(home.getString(R.string.act_go_to_rescue_btn_start), text(reopened, R.id.act_go_to_rescue_btn_pause_or_start));
        assertFalse(reopened.findViewById(R.id.act_go_to_rescue_btn_continue).isEnabled());
        tap(reopened.findViewById(R.id.act_go_to_rescue_btn_pause_or_start));
        waitFor(() -> "SETOFFED".equals(task().getCurrentStatus()));
        assertEquals("SETOFFED", server.orderStatus(dcn));
        assertTrue(reopened.findViewById(R.id.act_go_to_rescue_btn_continue).isEnabled());
    }

    // C6 arrival at the rescue site: its photos first, then the server hears of the arrival
    @Test
    public void c6ArriveAtRescueSite() throws Exception {
        GoToRescueAct go = setOut(toRescue());
        tap(go.findViewById(R.id.act_go_to_rescue_btn_continue));
        assertEquals(6, task().getActId());
        PhotoModuleAct photo = next(PhotoModuleAct.class);
        assertEquals("ARRIVE_RESCUE", photo.getIntent().getStringExtra("status"));
        takePhoto(photo);
        continueAndUpload(photo);
        takePhoto(photo);
        assertEquals("到达救援地", text(photo, R.id.act_photo_module_btn_continue));
        continueAndUpload(photo);
        waitFor(() -> "ARRIVE_RESCUE".equals(server.orderStatus(dcn)));
        assertEquals("ARRIVE_RESCUE", server.orderStatus(dcn));
        assertEquals("ARRIVE_RESCUE", task().getCurrentStatus());
        assertEquals(7, task().getActId());
        assertEquals("TRUCK_LOADING", next(PhotoModuleAct.class).getIntent().getStringExtra("status"));
    }

    // C4 + C6 set out with no network: the set-out record is kept and sent before the arrival
    @Test
    public void c6OfflineSetOutIsSentBeforeArrival() throws Exception {
        GoToRescueAct go = toRescue();
        System.setProperty("symenex.server", "http://127.0.0.1:1");
        tap(go.findViewById(R.id.act_go_to_rescue_btn_change_status));
        waitFor(() -> !pendingRecords().isEmpty());
        assertEquals("SETOFFED", pendingRecords().get(0).getStatus());
        System.setProperty("symenex.server", server.baseUrl());
        assertEquals("SETOFFED", task().getCurrentStatus());
        assertEquals("ACCEPTED", server.orderStatus(dcn));
        tap(go.findViewById(R.id.act_go_to_rescue_btn_continue));
        PhotoModuleAct photo = next(PhotoModuleAct.class);
        takePhoto(photo);
        continueAndUpload(photo);
        takePhoto(photo);
        continueAndUpload(photo);
        waitFor(() -> "ARRIVE_RESCUE".equals(server.orderStatus(dcn)));
        assertEquals("ARRIVE_RESCUE", server.orderStatus(dcn));
        JsonArray trail = server.order(dcn).getAsJsonArray("trail");
        assertEquals("SETOFFED", trail.get(trail.size() - 2).getAsJsonObject().get("status").getAsString());
    }

    // C7 the route on the map and navigation from the device's position
    @Test
    public void c7RouteOnMapAndNavigation() throws Exception {
        GoToRescueAct go = toRescue();
        tap(go.findViewById(R.id.act_go_to_rescue_item_dest));
        MapAct map = next(MapAct.class);
        assertEquals(server.order(dcn).get("destinationRoad").getAsString(), text(map, R.id.act_map_tv_address));
        tap(map.findViewById(R.id.act_map_btn_route));
        waitFor(() -> text(map, R.id.act_map_tv_mileage).endsWith("KM"));
        assertTrue(text(map, R.id.act_map_tv_mileage), text(map, R.id.act_map_tv_mileage).matches("[0-9.]+KM"));
        tap(map.findViewById(R.id.act_map_btn_route));   // back to the markers, then a search that fails
        map.findViewById(R.id.act_map_btn_route).performClick();
        map.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ((MapView) map.findViewById(R.id.act_map_mapView)).getMap().getMapScreenMarkers().size());
        tap(go.findViewById(R.id.act_go_to_rescue_item_rescue));
        MapAct rescue = next(MapAct.class);
        assertEquals(View.VISIBLE, rescue.findViewById(R.id.act_map_btn_navi).getVisibility());
        tap(rescue.findViewById(R.id.act_map_btn_navi));
        GPSNaviAct navi = next(GPSNaviAct.class);
        waitFor(() -> AMapNavi.getInstance(navi).isNavigating());
        assertTrue(AMapNavi.getInstance(navi).isNavigating());
    }

    // C8 loading photo, loading reported, then the destination
    @Test
    public void c8LoadingAndDestination() throws Exception {
        PhotoModuleAct loading = arrived(toRescue());
        takePhoto(loading);
        continueAndUpload(loading);
        assertEquals(9, task().getActId());
        GoToDestAct dest = next(GoToDestAct.class);
        assertFalse(dest.findViewById(R.id.act_go_to_dest_btn_continue).isEnabled());
        tap(dest.findViewById(R.id.act_go_to_dest_btn_change_status));
        assertEquals("装车成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "TRUCK_LOADING".equals(server.orderStatus(dcn)));
        assertEquals("TRUCK_LOADING", server.orderStatus(dcn));
        assertEquals("TRUCK_LOADING", task().getCurrentStatus());
        tap(dest.findViewById(R.id.act_go_to_dest_btn_continue));
        waitFor(() -> "DESTINATION".equals(server.orderStatus(dcn)));
        assertEquals("DESTINATION", server.orderStatus(dcn));
        assertEquals("DESTINATION", task().getCurrentStatus());
        assertEquals(10, task().getActId());
        assertEquals("UNLOADING", next(PhotoModuleAct.class).getIntent().getStringExtra("status"));
    }

    // C9 the task menu: contacts (no Continue), order detail, stop task; after arrival "rescue failed"
    @Test
    public void c9TaskMenu() throws Exception {
        GoToRescueAct go = toRescue();
        View stop = menu(go, R.id.tb_go_to_rescue_btn_more);
        assertEquals(View.GONE, stop.findViewById(R.id.popup_menu_more_tv_rescue_failed).getVisibility());
        tap(stop.findViewById(R.id.popup_menu_more_tv_contacts));
        DialPhoneAct contacts = next(DialPhoneAct.class);
        assertEquals(View.GONE, contacts.findViewById(R.id.act_dial_btn_continue).getVisibility());
        tap(menu(go, R.id.tb_go_to_rescue_btn_more).findViewById(R.id.popup_menu_more_tv_order_detail));
        assertEquals(uuid, next(OrderDetailAct.class).getIntent().getStringExtra("uuid"));
        tap(menu(go, R.id.tb_go_to_rescue_btn_more).findViewById(R.id.popup_menu_more_tv_stop_task));
        assertNotNull(next(StopTaskDialog.class));
        GoToDestAct dest = toDestination(go);
        View failed = menu(dest, R.id.tb_go_to_dest_btn_more);
        assertEquals(View.GONE, failed.findViewById(R.id.popup_menu_more_tv_stop_task).getVisibility());
        tap(failed.findViewById(R.id.popup_menu_more_tv_rescue_failed));
        assertEquals("RESCUE_FAILED", next(TaskFailureReasonAct.class).getIntent().getStringExtra("status"));
    }

    // ------------------------------------------------------------------ the stages, as the technician goes through them

    private TaskBasicInfoAct accepted() throws Exception {
        home = logIn();
        for (int i = 0; i < 3 && dcn == null; i++) {
            String d = server.dispatchOrder();
            if (server.order(d).get("isDistination").getAsInt() == 1) {
                dcn = d;
            }
        }
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null);
        TaskDetailAct detail = OrderIntakeJobsTest.openRow(home, dcn, TaskDetailAct.class);
        uuid = detail.getIntent().getStringExtra("uuid");
        tap(detail.findViewById(R.id.act_task_detail_btn_accept));
        waitFor(detail::isFinishing);
        return next(TaskBasicInfoAct.class);
    }

    private DialPhoneAct toDial() throws Exception {
        tap(accepted().findViewById(R.id.act_task_basic_info_btn_continue));
        return next(DialPhoneAct.class);
    }

    private PhotoModuleAct toPhotos() throws Exception {
        DialPhoneAct dial = toDial();
        tap(dial.findViewById(R.id.act_dial_phone_image_owner));
        tap(dial.findViewById(R.id.act_dial_btn_continue));
        return next(PhotoModuleAct.class);
    }

    private GoToRescueAct toRescue() throws Exception {
        PhotoModuleAct photo = toPhotos();
        takePhoto(photo);
        continueAndUpload(photo);
        return next(GoToRescueAct.class);
    }

    private GoToRescueAct setOut(GoToRescueAct go) throws Exception {
        tap(go.findViewById(R.id.act_go_to_rescue_btn_change_status));
        waitFor(() -> "SETOFFED".equals(server.orderStatus(dcn)));
        return go;
    }

    private PhotoModuleAct arrived(GoToRescueAct go) throws Exception {
        setOut(go);
        tap(go.findViewById(R.id.act_go_to_rescue_btn_continue));
        PhotoModuleAct photo = next(PhotoModuleAct.class);
        takePhoto(photo);
        continueAndUpload(photo);
        String shown = text(photo, R.id.act_photo_module_tv_type);   // the second slot's example opens, not the first's
        tap(photo.findViewById(R.id.act_photo_module_ll_example));
        assertEquals(db().selectImageListById(uuid).stream().filter(i -> shown.equals(i.getDescription())).findFirst().get()
                .getImgUrl(), next(PhotoDetailAct.class).getIntent().getStringExtra("url"));
        takePhoto(photo);
        continueAndUpload(photo);
        waitFor(() -> "ARRIVE_RESCUE".equals(server.orderStatus(dcn)));
        return next(PhotoModuleAct.class);
    }

    private GoToDestAct toDestination(GoToRescueAct go) throws Exception {
        PhotoModuleAct loading = arrived(go);
        takePhoto(loading);
        continueAndUpload(loading);
        return next(GoToDestAct.class);
    }

    /** Taps the photo, picks the camera in PhotoPopup; the camera writes a small JPEG where it was told to. */
    private void takePhoto(PhotoModuleAct photo) throws Exception {
        tap(photo.findViewById(R.id.act_photo_module_image));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.popup_photo_tv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(8, 8, 30, 20);
        ImageIO.write(picture, "jpg", new File(out.getPath()));
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
        View cont = photo.findViewById(R.id.act_photo_module_btn_continue);
        waitFor(cont::isEnabled);
        assertTrue("photo preview not shown", cont.isEnabled());
    }

    /** Continue on the photo page; the upload service it starts runs as the system would run it. */
    private void continueAndUpload(PhotoModuleAct photo) throws Exception {
        tap(photo.findViewById(R.id.act_photo_module_btn_continue));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !SendPhotoService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("no upload started", service);
        int before = server.uploadedFiles().size();
        Robolectric.buildService(SendPhotoService.class, service).create().startCommand(0, 1);
        waitFor(() -> server.uploadedFiles().size() > before);
    }

    private static View menu(Activity act, int more) {
        tap(act.findViewById(more));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Status records kept to be sent again (flag 1). */
    private List<com.symenex.technical.road.model.bean.StatusRecordDetail> pendingRecords() {
        String id = db().selectStatusTaskUuid(task().getOrderNumber(), dcn);
        return id == null || id.isEmpty() ? new ArrayList<>() : db().selectStatusRecordDetail(id, 1);
    }

    private Task task() {
        return db().selectTaskByUuid(uuid);
    }

    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static JsonArray calls() {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + "/admin/state").openStream(),
                StandardCharsets.UTF_8)) {
            JsonElement state = JsonParser.parseReader(in);
            return state.getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonArray("calls");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
