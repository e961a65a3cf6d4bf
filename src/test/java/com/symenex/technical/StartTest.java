package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.LoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: App and the launcher activity under Robolectric, the first screen's texts printed and
 * saved as a PNG (target/start-login.png); then the seeded account logs in and reaches HomeAct.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends JobTest {

    static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CALL_PHONE", "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.RECORD_AUDIO"};

    @Test
    public void appStartsOnLoginAndTheSeededAccountReachesHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        View root = login.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("LoginAct shows:" + texts);
        savePng(root, new File("target/start-login.png"));

        EditText phone = login.findViewById(R.id.act_login_edit_phone);
        EditText psw = login.findViewById(R.id.act_login_edit_psw);
        phone.setText(server.seedPhone());
        psw.setText(server.seedPassword());
        login.findViewById(R.id.act_login_btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());

        HomeAct home = next(HomeAct.class);
        ListView menu = home.findViewById(R.id.act_home_navi_listview);
        assertTrue(menu.getAdapter().getCount() > 0);
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.act_home_frg));
        TextView user = home.findViewById(R.id.navigation_header_tv_username);
        assertEquals(false, user.getText().toString().isEmpty());
    }

    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void savePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }
}
