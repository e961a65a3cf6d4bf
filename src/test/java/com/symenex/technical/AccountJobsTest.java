package com.symenex.technical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.controller.activity.AnnouncementAct;
import com.symenex.technical.road.controller.activity.CarTipAct;
import com.symenex.technical.road.controller.activity.ChooseCarAct;
import com.symenex.technical.road.controller.activity.ForgivePswAct;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.LoginAct;
import com.symenex.technical.road.controller.activity.PermissionAct;
import com.symenex.technical.road.controller.activity.PersonalInfoAct;
import com.symenex.technical.road.controller.activity.ResetPswAct;
import com.symenex.technical.road.controller.dialog.DownloadApkDialog;
import com.symenex.technical.road.controller.dialog.ExitConfirmDialog;
import com.symenex.technical.road.controller.dialog.LogoutDialog;
import com.symenex.technical.road.controller.dialog.PermissionTipDialog;
import com.symenex.technical.road.controller.dialog.ResetPswSuccessDialog;
import com.symenex.technical.road.controller.dialog.SetCarSuccessDialog;
import com.symenex.technical.road.controller.dialog.UpdateApkDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.service.DownloadAPKService;
import com.symenex.technical.road.service.HeartBeatService;
import com.symenex.technical.road.service.StatusRecordService;
import com.symenex.technical.road.utils.MusicPlayer;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.RescueServer;

/** Session and account jobs A1-A11, announcements (B7) and about us (F5). */
public class AccountJobsTest extends JobTest {

    private static final String DEVICE_ID = "860000000000001";

    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    // A1 log in
    @Test
    public void a1LogIn() throws Exception {
        LoginAct login = loginScreen("", server.seedPassword());
        click(login.findViewById(R.id.act_login_btn_login));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.phone_verify_error_empty)));
        setText(login, R.id.act_login_edit_phone, server.seedPhone());
        setText(login, R.id.act_login_edit_psw, "wrong-password");
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(() -> ShadowToast.showedToast("账号或密码错误"));
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(SPHelper.getString("symenex_user", "sessionId"));
        // a transport failure reaches the caller as status 0 with its message
        String base = System.getProperty("symenex.server");
        System.setProperty("symenex.server", "http://127.0.0.1:1");
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(() -> ShadowToast.showedToast("服务器繁忙，请稍后再试"));
        assertTrue(ShadowToast.showedToast("服务器繁忙，请稍后再试"));
        System.setProperty("symenex.server", base);

        setText(login, R.id.act_login_edit_psw, server.seedPassword());
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(login::isFinishing);
        HomeAct home = next(HomeAct.class);
        assertEquals("张伟", ((TextView) home.findViewById(R.id.navigation_header_tv_username)).getText().toString());
        assertEquals("粤A12345", ((TextView) home.findViewById(R.id.navigation_header_tv_car)).getText().toString());
        assertEquals(server.seedPhone(), phoneOfSession(SPHelper.getString("symenex_user", "sessionId")));
        assertEquals("true", DatabaseHelper.getInstance(app).selectSysParamsByKey("TechnicianEquipmentCar").get(0).getValue());
    }

    // A1 a kept session skips the form; a dropped one shows it with the phone filled in
    @Test
    public void a1KeptSessionSkipsTheForm() throws Exception {
        logIn();
        LoginAct again = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertTrue(again.isFinishing());
        assertNotNull(next(HomeAct.class));

        LoginAct.startNewLoginAct();
        LoginAct form = next(LoginAct.class);
        assertFalse(form.isFinishing());
        assertEquals(server.seedPhone(), text(form, R.id.act_login_edit_phone));
    }

    // A2 permissions refused: tip dialog, cancel -> result 1, the login screen closes
    @Test
    public void a2PermissionsDeniedCloseTheApp() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<PermissionAct> controller = Robolectric.buildActivity(PermissionAct.class, request).setup();
        PermissionAct permission = controller.get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        assertTrue(asked.length > 0);
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permission.onRequestPermissionsResult(0, asked, denied);

        Intent tipIntent = shadowOf(permission).getNextStartedActivityForResult().intent;
        PermissionTipDialog tip = Robolectric.buildActivity(PermissionTipDialog.class, tipIntent).setup().get();
        click(tip.findViewById(R.id.dialog_permission_tip_btn_cancel));
        assertEquals(PermissionTipDialog.RESULT_DENIED, shadowOf(tip).getResultCode());
        shadowOf(permission).receiveResult(tipIntent, shadowOf(tip).getResultCode(), null);
        assertTrue(permission.isFinishing());
        assertEquals(PermissionAct.PERMISSIONS_DENIED, shadowOf(permission).getResultCode());
        shadowOf(login).receiveResult(request, shadowOf(permission).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    // A2 permissions granted from the app's settings page
    @Test
    public void a2PermissionsGrantedFromSettings() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<PermissionAct> controller = Robolectric.buildActivity(PermissionAct.class, request).setup();
        PermissionAct permission = controller.get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        permission.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        assertFalse(permission.isFinishing());

        Intent tipIntent = shadowOf(permission).getNextStartedActivityForResult().intent;
        PermissionTipDialog tip = Robolectric.buildActivity(PermissionTipDialog.class, tipIntent).setup().get();
        click(tip.findViewById(R.id.dialog_permission_tip_btn_set));
        Intent settings = shadowOf(tip).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        shadowOf(app).grantPermissions(asked);
        shadowOf(permission).receiveResult(tipIntent, shadowOf(tip).getResultCode(), null);
        controller.pause().resume();
        assertTrue(permission.isFinishing());
        assertEquals(PermissionAct.PERMISSIONS_GRANTED, shadowOf(permission).getResultCode());
        shadowOf(login).receiveResult(request, PermissionAct.PERMISSIONS_GRANTED, null);
        assertFalse(login.isFinishing());
    }

    // A3 forgot password: SMS code, 30 s countdown, code checked
    @Test
    public void a3ForgotPasswordSendsAndChecksTheCode() throws Exception {
        LoginAct login = loginScreen("1380000", "");
        click(login.findViewById(R.id.act_login_tv_forgive_psw));
        ForgivePswAct forgive = next(ForgivePswAct.class);
        setText(forgive, R.id.act_forgive_psw_edit_code, "123456");
        assertFalse(forgive.findViewById(R.id.act_forgive_psw_btn_next).isEnabled());
        Button get = forgive.findViewById(R.id.act_forgive_psw_btn_get_verification);
        click(get);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.phone_verify_error_no_num)));
        assertTrue(get.isEnabled());

        setText(forgive, R.id.act_forgive_psw_edit_phone, server.seedPhone());
        click(get);
        assertFalse(get.isEnabled());
        assertEquals(app.getString(R.string.act_forgive_psw_get_verification_count_down, 30), get.getText().toString());
        waitFor(() -> server.smsCode(server.seedPhone()) != null);
        waitFor(() -> get.getText().toString().equals(app.getString(R.string.act_forgive_psw_get_verification_count_down, 29)));
        assertEquals(app.getString(R.string.act_forgive_psw_get_verification_count_down, 29), get.getText().toString());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.act_forgive_pwd_get_code)));

        String code = server.smsCode(server.seedPhone());
        setText(forgive, R.id.act_forgive_psw_edit_code, code.equals("000000") ? "111111" : "000000");
        click(forgive.findViewById(R.id.act_forgive_psw_btn_next));
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(forgive.isFinishing());

        setText(forgive, R.id.act_forgive_psw_edit_code, code);
        click(forgive.findViewById(R.id.act_forgive_psw_btn_next));
        waitFor(forgive::isFinishing);
        ResetPswAct reset = next(ResetPswAct.class);
        assertEquals(server.seedPhone(), reset.getIntent().getStringExtra("phone"));
        assertEquals(code, reset.getIntent().getStringExtra("verificationCode"));
    }

    // A4 new password set, success dialog, back to login with it
    @Test
    public void a4NewPasswordSetAndUsedAtLogin() throws Exception {
        LoginAct login = loginScreen(server.seedPhone(), "");
        post("/v1/password/send/code/" + server.seedPhone(), "{}");
        ResetPswAct.startActivity(login, server.seedPhone(), server.smsCode(server.seedPhone()));
        ResetPswAct reset = next(ResetPswAct.class);
        setText(reset, R.id.act_reset_psw_edit_new, "newpass456");
        setText(reset, R.id.act_reset_psw_edit_new_again, "newpass457");
        click(reset.findViewById(R.id.act_reset_psw_btn_next));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.act_reset_psw_tip_not_same)));

        setText(reset, R.id.act_reset_psw_edit_new_again, "newpass456");
        click(reset.findViewById(R.id.act_reset_psw_btn_next));
        waitFor(reset::isFinishing);
        ResetPswSuccessDialog done = next(ResetPswSuccessDialog.class);
        assertFalse(done.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(done.isFinishing());
        assertNull(server.smsCode(server.seedPhone()));

        setText(login, R.id.act_login_edit_psw, server.seedPassword());
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(() -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(login.isFinishing());
        setText(login, R.id.act_login_edit_psw, "newpass456");
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(login::isFinishing);
        assertNotNull(next(HomeAct.class));
    }

    // A5 bind a truck at login
    @Test
    public void a5BindTruckAtLogin() throws Exception {
        String session = post("/v1/user/login", loginBody(DEVICE_ID))
                .getAsJsonArray("content").get(0).getAsJsonObject().get("sessionId").getAsString();
        post("/v1/technician/updateEquipmentCar", "{\"sessionId\":\"" + session + "\",\"bind\":0}");
        assertEquals("", serverUser().get("equipmentNo").getAsString());

        LoginAct login = loginScreen(server.seedPhone(), server.seedPassword());
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(login::isFinishing);
        assertTrue(SPHelper.getBoolean("symenex_user", "isNeedCar"));
        CarTipAct tip = next(CarTipAct.class);
        Button choose = tip.findViewById(R.id.act_car_tip_btn_choose);
        waitFor(() -> choose.getVisibility() == View.VISIBLE);
        click(choose);
        ChooseCarAct chooseCar = next(ChooseCarAct.class);
        LinearLayout wheels = chooseCar.findViewById(R.id.frg_car_ll_wheelview);
        waitFor(() -> wheels.getChildCount() > 0);
        ((WheelView) wheels.getChildAt(0)).setSelection(1);
        click(chooseCar.findViewById(R.id.frg_car_btn_confirm_choose));
        assertEquals("粤A67890", ((TextView) chooseCar.findViewById(R.id.frg_car_tv_number)).getText().toString());
        click(chooseCar.findViewById(R.id.frg_car_btn_confirm_commit));
        waitFor(() -> "EQ-1002".equals(serverUser().get("equipmentNo").getAsString())
                && "粤A67890".equals(SPHelper.getString("symenex_user", "carPlateNo")));
        assertEquals("EQ-1002", serverUser().get("equipmentNo").getAsString());
        assertEquals("EQ-1002", SPHelper.getString("symenex_user", "equipmentNo"));
        assertFalse(SPHelper.getBoolean("symenex_user", "isNeedCar"));
        assertEquals("粤A67890", DatabaseHelper.getInstance(app).selectCar().get(0).getCarPlateNo());

        SetCarSuccessDialog success = awaitStarted(SetCarSuccessDialog.class);
        assertEquals(app.getString(R.string.dialog_set_car_success_tv_car, "粤A67890"),
                ((TextView) success.findViewById(R.id.dialog_set_car_success_tv_car)).getText().toString());
        waitFor(success::isFinishing);
        HomeAct home = next(HomeAct.class);
        assertEquals("粤A67890", ((TextView) home.findViewById(R.id.navigation_header_tv_car)).getText().toString());
    }

    // A6 personal info
    @Test
    public void a6PersonalInfo() throws Exception {
        HomeAct home = logIn();
        click(home.findViewById(R.id.nav_header));
        PersonalInfoAct info = next(PersonalInfoAct.class);
        assertEquals("张伟", text(info, R.id.act_personal_info_tv_name));
        assertEquals(server.seedPhone(), text(info, R.id.act_personal_info_tv_phone));
        assertEquals("救援技师", text(info, R.id.act_personal_info_role_name));
        assertEquals("广州市天河区中山大道西89号城东救援站", text(info, R.id.act_personal_info_parking_place));

        SPHelper.save("symenex_user", "parkingSpotAddress", "null");
        PersonalInfoAct.startActivity(home);
        assertEquals("暂无信息", text(next(PersonalInfoAct.class), R.id.act_personal_info_parking_place));
    }

    // A7 voice prompts on/off, honoured by MusicPlayer
    @Test
    public void a7VoicePromptsOnAndOff() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Field player = MusicPlayer.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        player.set(null, null);
        HomeAct home = logIn();
        ImageView icon = home.findViewById(R.id.navigation_header_music_choose);
        assertEquals(R.drawable.music_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        new MusicPlayer().startPlay(R.raw.new_task);
        assertNull(player.get(null));

        click(home.findViewById(R.id.navigation_header_ll_music_select));
        assertTrue(SPHelper.getBoolean("symenex_user", "isMusic"));
        assertEquals(R.drawable.music_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
        new MusicPlayer().startPlay(R.raw.new_task);
        assertTrue(MusicPlayer.getInstance().isPlaying());

        click(home.findViewById(R.id.navigation_header_ll_music_select));
        assertFalse(SPHelper.getBoolean("symenex_user", "isMusic"));
        assertEquals(R.drawable.music_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // A8 log out: truck unbound, push alias and tag cleared, keys removed, services stopped
    @Test
    public void a8LogOut() throws Exception {
        HomeAct home = logIn();
        assertEquals(server.seedPhone(), PushServiceFactory.getCloudPushService().getAccount());
        assertTrue(PushServiceFactory.getCloudPushService().getTags().contains("C100_tech"));
        click(home.findViewById(R.id.navigation_exit_tv));
        LogoutDialog cancelled = next(LogoutDialog.class);
        click(cancelled.findViewById(R.id.dialog_logout_btn_cancel));
        assertTrue(cancelled.isFinishing());
        assertNotNull(SPHelper.getString("symenex_user", "sessionId"));

        click(home.findViewById(R.id.navigation_exit_tv));
        LogoutDialog logout = next(LogoutDialog.class);
        click(logout.findViewById(R.id.dialog_logout_btn_confirm));
        waitFor(home::isFinishing);
        assertTrue(logout.isFinishing());
        assertTrue(ShadowToast.showedToast("车辆解除绑定成功"));
        assertEquals("", serverUser().get("equipmentNo").getAsString());
        assertEquals("", serverUser().get("sessionId").getAsString());
        assertNull(SPHelper.getString("symenex_user", "sessionId"));
        assertNull(SPHelper.getString("symenex_user", "cno"));
        assertNull(SPHelper.getString("symenex_user", "carPlateNo"));
        assertEquals(server.seedPhone(), SPHelper.getString("symenex_user", "phone"));
        assertNull(PushServiceFactory.getCloudPushService().getAccount());
        assertFalse(PushServiceFactory.getCloudPushService().getTags().contains("C100_tech"));
        List<String> stopped = stoppedServices();
        assertTrue(stopped.contains(HeartBeatService.class.getName()));
        assertTrue(stopped.contains(StatusRecordService.class.getName()));
        assertNotNull(next(LoginAct.class));
    }

    // A9 exit with ExitConfirmDialog
    @Test
    public void a9ExitConfirm() throws Exception {
        HomeAct home = logIn();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ExitConfirmDialog cancelled = next(ExitConfirmDialog.class);
        click(cancelled.findViewById(R.id.dialog_exit_btn_cancel));
        assertTrue(cancelled.isFinishing());
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ExitConfirmDialog exit = next(ExitConfirmDialog.class);
        click(exit.findViewById(R.id.dialog_exit_btn_confirm));
        assertTrue(home.isFinishing());
        assertTrue(exit.isFinishing());
        List<String> stopped = stoppedServices();
        assertTrue(stopped.contains(HeartBeatService.class.getName()));
        assertTrue(stopped.contains(DownloadAPKService.class.getName()));
    }

    // A10 forced re-login: push type 9 from a login on another phone
    @Test
    public void a10LoggedInElsewhere() throws Exception {
        HomeAct home = logIn();
        post("/v1/user/login", loginBody("860000000000999"));
        waitFor(home::isFinishing);
        assertTrue(home.isFinishing());
        assertTrue(ShadowToast.showedToast("该账户已经在其他手机上登录！"));
        assertNull(SPHelper.getString("symenex_user", "sessionId"));
        assertNull(PushServiceFactory.getCloudPushService().getAccount());
        assertNotNull(next(LoginAct.class));
    }

    // A10 a type-9 push naming another phone's IMEI leaves this one logged in
    @Test
    public void a10KickForAnotherPhoneIsIgnored() throws Exception {
        HomeAct home = logIn();
        post("/v1/user/logout", "{\"sessionId\":\"" + SPHelper.getString("symenex_user", "sessionId") + "\"}");
        post("/v1/user/login", loginBody("860000000000998"));
        post("/v1/user/login", loginBody("860000000000999"));
        waitFor(() -> serverList("pushQueue").isEmpty());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertEquals(server.seedPhone(), PushServiceFactory.getCloudPushService().getAccount());
    }

    // A10 forced re-login: any 605 reply
    @Test
    public void a10SessionTimeout605() throws Exception {
        HomeAct home = logIn();
        post("/v1/user/login", loginBody(DEVICE_ID));
        AnnouncementAct.startActivity(home);
        AnnouncementAct announcements = next(AnnouncementAct.class);
        waitFor(home::isFinishing);
        assertTrue(home.isFinishing());
        assertTrue(announcements.isFinishing());
        assertTrue(ShadowToast.showedToast("登录超时，请重新登录"));
        assertNull(SPHelper.getString("symenex_user", "sessionId"));
        assertNotNull(next(LoginAct.class));
    }

    // A11 update check at home start, download of the offered file
    @Test
    public void a11UpdateAtHomeStartDownloadsTheFile() throws Exception {
        HomeAct home = logIn();
        UpdateApkDialog update = awaitStarted(UpdateApkDialog.class);
        assertEquals("1.优化派单提醒\n2.修复费用登记偶发闪退", text(update, R.id.dialog_update_apk_tv_tip_detail));
        click(update.findViewById(R.id.dialog_update_apk_btn_download));
        assertTrue(update.isFinishing());
        DownloadApkDialog progress = next(DownloadApkDialog.class);
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !DownloadAPKService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        Robolectric.buildService(DownloadAPKService.class, start).create().startCommand(0, 1);
        waitFor(progress::isFinishing);
        assertTrue(progress.isFinishing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dialog_download_apk_progress)).getProgress());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "technical_1.0.1.apk");
        assertEquals("stand-in package of version 1.0.1 served by the stand-in server",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = awaitIntent("android.intent.action.VIEW");
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());   // the installer is given a link that it may read
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), app.getContentResolver().openInputStream(install.getData()).readAllBytes());

        UpdateApkDialog.startActivity(home, "desc", "", "1.0.1");
        click(next(UpdateApkDialog.class).findViewById(R.id.dialog_update_apk_btn_download));
        assertTrue(ShadowToast.showedToast("下载地址有误"));
    }

    // B7 announcements: new-message mark on push type 6, paged list, empty state
    @Test
    public void b7AnnouncementsPagedWithNewMarkAndEmptyState() throws Exception {
        HomeAct home = logIn();
        ImageView mark = home.findViewById(R.id.tb_current_task_image_message);
        for (int i = 1; i <= 10; i++) {
            server.announce("公告" + i, "内容" + i);
        }
        waitFor(() -> mark.getDrawable() != null
                && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.current_task_message_new);
        assertEquals(R.drawable.current_task_message_new, shadowOf(mark.getDrawable()).getCreatedFromResId());
        click(home.findViewById(R.id.tb_current_task_message));
        assertEquals(R.drawable.current_task_message_normal, shadowOf(mark.getDrawable()).getCreatedFromResId());

        AnnouncementAct act = next(AnnouncementAct.class);
        ListView list = act.findViewById(R.id.act_announcement_listview);
        waitFor(() -> rows(list) == 10);   // the list shows its pull header and load-more footer before the first page
        assertEquals(10, rows(list));
        act.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows(list) == 13);
        assertEquals(13, rows(list));

        serverList("announcements").clear();
        act.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView empty = act.findViewById(R.id.act_announcement_tv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.act_announcement_tv_errot), empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    // F5 about us, and the update check from it (A11)
    @Test
    public void f5AboutUsAndUpdateCheck() throws Exception {
        HomeAct home = logIn();
        ListView menu = home.findViewById(R.id.act_home_navi_listview);
        int about = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (HomeAct.NAVIGATION_ABOUT.equals(menu.getAdapter().getItem(i))) {
                about = i;
            }
        }
        menu.performItemClick(null, about, about);
        waitFor(() -> home.findViewById(R.id.frg_about_us_introduce_detail) != null
                && text(home, R.id.frg_about_us_introduce_detail).length() > 0);
        TextView company = home.findViewById(R.id.frg_about_us_introduce_detail);
        assertEquals("V 1.0.0", text(home, R.id.frg_about_us_version));
        assertEquals("城东道路救援服务有限公司，提供7x24小时拖车、搭电、换胎、送油等道路救援服务。", company.getText().toString());
        assertEquals("道路救援技术团队\n技术支持：020-88886666", text(home, R.id.frg_about_us_team_detail));

        awaitStarted(UpdateApkDialog.class);
        click(home.findViewById(R.id.tb_about_us_update));
        UpdateApkDialog update = awaitStarted(UpdateApkDialog.class);
        assertEquals(server.baseUrl() + "/download/technician-1.0.1.apk", update.getIntent().getStringExtra("appPath"));
        assertEquals("1.0.1", update.getIntent().getStringExtra("version"));

        ((JsonObject) serverState("seed")).getAsJsonObject("appVersion").addProperty("version", "1.0.0");
        click(home.findViewById(R.id.tb_about_us_update));
        waitFor(() -> ShadowToast.showedToast("当前已经是最新版本"));
        assertTrue(ShadowToast.showedToast("当前已经是最新版本"));
    }

    // ------------------------------------------------------------------ helpers

    private LoginAct loginScreen(String phone, String password) {
        shadowOf(app).grantPermissions(StartTest.PERMISSIONS);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        setText(login, R.id.act_login_edit_phone, phone);
        setText(login, R.id.act_login_edit_psw, password);
        return login;
    }

    // ButterKnife takes one tap per main-looper turn
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T awaitStarted(Class<T> type) throws Exception {
        List<Intent> seen = new ArrayList<>();
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                seen.add(i);
            }
            return seen.stream().anyMatch(x -> x.getComponent() != null
                    && type.getName().equals(x.getComponent().getClassName()));
        });
        for (Intent i : seen) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, i).setup().get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private Intent awaitIntent(String action) throws Exception {
        List<Intent> seen = new ArrayList<>();
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                seen.add(i);
            }
            return seen.stream().anyMatch(x -> action.equals(x.getAction()));
        });
        return seen.stream().filter(x -> action.equals(x.getAction())).findFirst()
                .orElseThrow(() -> new AssertionError(action + " was not started"));
    }

    private List<String> stoppedServices() {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static String loginBody(String imei) {
        return "{\"phone\":\"" + server.seedPhone() + "\",\"password\":\""
                + StringUtils.string2MD5(server.seedPassword()) + "\",\"imei\":\"" + imei + "\"}";
    }

    private static Object serverState(String field) {
        try {
            Field state = RescueServer.class.getDeclaredField("state");
            state.setAccessible(true);
            Object s = state.get(server);
            Field f = s.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static JsonObject serverUser() {
        return ((Map<String, JsonObject>) serverState("users")).get(server.seedPhone());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> serverList(String field) {
        return (List<JsonObject>) serverState(field);
    }

    @SuppressWarnings("unchecked")
    private static String phoneOfSession(String sessionId) {
        return ((Map<String, String>) serverState("sessions")).get(sessionId);
    }
}
