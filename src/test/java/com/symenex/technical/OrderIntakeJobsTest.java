package com.symenex.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.TaskBasicInfoAct;
import com.symenex.technical.road.controller.activity.TaskDetailAct;
import com.symenex.technical.road.controller.activity.TaskFailureReasonAct;
import com.symenex.technical.road.controller.dialog.FeedbackByClientDialog;
import com.symenex.technical.road.controller.dialog.RescueingTaskDialog;
import com.symenex.technical.road.controller.dialog.SystemAnnouceDialog;
import com.symenex.technical.road.controller.dialog.UnAcceptTaskDialog;
import com.symenex.technical.road.controller.fragment.CurrentTaskFrg;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Jobs B1-B8: current orders on Home, dispatched orders by push, accepting and losing them. */
public class OrderIntakeJobsTest extends JobTest {
    // B1 current orders, pull to refresh; an order the server no longer has is reconciled away
    @Test
    public void b1CurrentOrdersAndPullToRefresh() throws Exception {
        HomeAct home = logIn();
        CurrentTaskFrg frg = frg(home);
        Task gone = new Task();
        gone.setUuid("gone-" + System.nanoTime());
        gone.setDispatchCarNumber("DC-GONE");
        gone.setDispatchCarTime("" + System.currentTimeMillis());
        gone.setCurrentStatus("SETOFFED");
        gone.setActId(5);
        db().insertNewTask(gone);
        String dcn = server.dispatchOrder();
        pullToRefresh(home);
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null && !db().isTaskExists(gone.getUuid()));
        assertFalse(db().isTaskExists(gone.getUuid()));
        Task task = db().selectTaskByDispatchCarNumber(dcn);
        assertEquals("UN_ACCEPT", task.getCurrentStatus());
        assertEquals(1, task.getActId());
        int row = row(frg, dcn);
        View item = item(home, row);
        assertEquals(server.order(dcn).get("rescuePlace").getAsString(),
                ((TextView) item.findViewById(R.id.item_current_task_tv_address)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.act_current_task_image_no_task).getVisibility());
        assertEquals("UN_ACCEPT", server.orderStatus(dcn));
    }

    // B1 an order in progress that the phone no longer holds comes back at its stage, photo templates included
    @Test
    public void b1OrderInProgressRebuiltOnRefresh() throws Exception {
        HomeAct home = logIn();
        String dcn = server.dispatchOrder();
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null);
        TaskDetailAct detail = openRow(home, dcn, TaskDetailAct.class);
        tap(detail.findViewById(R.id.act_task_detail_btn_accept));
        waitFor(detail::isFinishing);
        String uuid = db().selectTaskByDispatchCarNumber(dcn).getUuid();
        db().deleteTaskByUuid(uuid);
        db().deleteImageByTaskUuid(uuid);
        db().deleteFailureImageByTaskUuid(uuid);
        pullToRefresh(home);
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null && !db().selectImageListById(uuid).isEmpty());
        Task task = db().selectTaskByDispatchCarNumber(dcn);
        assertEquals("ACCEPTED", task.getCurrentStatus());
        assertEquals(2, task.getActId());
        assertFalse(db().selectUnUploadImageListById(uuid, "SETOFFED").isEmpty());
        assertFalse(db().selectAllFailureImageListById(uuid).isEmpty());
        assertNotNull(openRow(home, dcn, TaskBasicInfoAct.class));
    }

    // B2 a dispatched order arrives by push: banner, grab countdown, expiry
    @Test
    public void b2DispatchedOrderArrivesCountsDownAndExpires() throws Exception {
        HomeAct home = logIn();
        CurrentTaskFrg frg = frg(home);
        String dcn = server.dispatchOrder();
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null);
        Task task = db().selectTaskByDispatchCarNumber(dcn);
        assertNotNull(task);
        assertEquals("UN_ACCEPT", task.getCurrentStatus());
        long deadline = Long.parseLong(task.getDispatchCarTime()) + 300_000L;
        assertEquals(deadline, task.getEstimatedAcceptanceTime());
        assertEquals(View.VISIBLE, home.findViewById(R.id.frg_current_task_rl_new_task).getVisibility());
        assertEquals("您有1个新工单", ((TextView) home.findViewById(R.id.frg_current_task_tv_new_task)).getText().toString());
        TextView countDown = item(home, row(frg, dcn)).findViewById(R.id.item_current_task_tv_count_down);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("0(4:[3-5][0-9]|5:00)"));
        // the grab window runs out: the order leaves the list and the database
        task.setEstimatedAcceptanceTime(System.currentTimeMillis() + 1500);
        db().updateTask(task);
        frg.updateListView();
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) == null);
        assertNull(db().selectTaskByDispatchCarNumber(dcn));
        assertEquals(-1, row(frg, dcn));
    }

    // B3 + B4 open the new order from its row (act 1) and accept it; the next stage opens
    @Test
    public void b4AcceptOrderFromItsRow() throws Exception {
        HomeAct home = logIn();
        String dcn = server.dispatchOrder();
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null);
        TaskDetailAct detail = openRow(home, dcn, TaskDetailAct.class);
        Task task = db().selectTaskByDispatchCarNumber(dcn);
        assertEquals(task.getUuid(), com.symenex.technical.core.db.SPHelper.getString("symenex_user", "currentUuid"));
        assertEquals(task.getCarNumber(), ((TextView) detail.findViewById(R.id.act_task_detail_tv_car_number)).getText().toString());
        tap(detail.findViewById(R.id.act_task_detail_btn_accept));
        waitFor(detail::isFinishing);
        assertEquals("ACCEPTED", server.orderStatus(dcn));
        task = db().selectTaskByDispatchCarNumber(dcn);
        assertEquals("ACCEPTED", task.getCurrentStatus());
        assertEquals(2, task.getActId());
        assertFalse(db().selectUnUploadImageListById(task.getUuid(), "SETOFFED").isEmpty());
        assertNotNull(next(TaskBasicInfoAct.class));
        // B3 resume: the row now opens the stage it was left at
        TaskBasicInfoAct again = openRow(home, dcn, TaskBasicInfoAct.class);
        assertNotNull(again);
    }

    // B4 refused: a second order while one is being rescued (406), an order taken meanwhile (409)
    @Test
    public void b4AcceptRefusedWhileRescuingOrWhenGone() throws Exception {
        HomeAct home = logIn();
        String first = server.dispatchOrder();
        String second = server.dispatchOrder();
        waitFor(() -> db().selectTaskByDispatchCarNumber(first) != null && db().selectTaskByDispatchCarNumber(second) != null);
        TaskDetailAct detail = openRow(home, first, TaskDetailAct.class);
        tap(detail.findViewById(R.id.act_task_detail_btn_accept));
        waitFor(detail::isFinishing);
        assertEquals("ACCEPTED", server.orderStatus(first));
        detail = openRow(home, second, TaskDetailAct.class);
        tap(detail.findViewById(R.id.act_task_detail_btn_accept));
        waitFor(() -> peek(RescueingTaskDialog.class));
        assertNotNull(next(RescueingTaskDialog.class));
        assertEquals("UN_ACCEPT", server.orderStatus(second));
        assertTrue(detail.findViewById(R.id.act_task_detail_btn_accept).isEnabled());
        // the order goes to another technician before the push arrives
        server.takenByOther(second);
        tap(detail.findViewById(R.id.act_task_detail_btn_accept));
        waitFor(() -> peek(UnAcceptTaskDialog.class));
        UnAcceptTaskDialog gone = next(UnAcceptTaskDialog.class);
        assertNull(db().selectTaskByDispatchCarNumber(second));
        tap(gone.findViewById(R.id.dialog_unaccept_task_btn_confirm));
        assertTrue(detail.isFinishing());
    }

    // B4 the grab window has run out: TaskDetailAct locks Accept
    @Test
    public void b4ExpiredOrderCannotBeAccepted() throws Exception {
        HomeAct home = logIn();
        String dcn = server.dispatchOrder();
        waitFor(() -> db().selectTaskByDispatchCarNumber(dcn) != null);
        Task task = db().selectTaskByDispatchCarNumber(dcn);
        task.setEstimatedAcceptanceTime(System.currentTimeMillis() - 1000);
        db().updateTask(task);
        TaskDetailAct.startActivity(home, task.getUuid());
        TaskDetailAct detail = next(TaskDetailAct.class);
        assertEquals("接单时间已过", ((TextView) detail.findViewById(R.id.act_task_detail_tv_count_down)).getText().toString());
        assertFalse(detail.findViewById(R.id.act_task_detail_btn_accept).isEnabled());
        assertEquals("UN_ACCEPT", server.orderStatus(dcn));
    }

    // B5 taken by another (push 8, the open order returns Home), pre-send car cancelled (10), cancelled by the 4S shop (11)
    @Test
    public void b5OrdersClosedFromOutsideLeaveTheList() throws Exception {
        HomeAct home = logIn();
        String taken = server.dispatchOrder();
        String preSend = server.dispatchOrder();
        String byShop = server.dispatchOrder();
        waitFor(() -> db().selectTaskByDispatchCarNumber(byShop) != null);
        TaskDetailAct detail = openRow(home, taken, TaskDetailAct.class);
        assertTrue(server.takenByOther(taken));
        waitFor(() -> db().selectTaskByDispatchCarNumber(taken) == null);
        assertTrue(detail.isFinishing());
        assertFalse(home.isFinishing());
        assertTrue(server.cancelPreSendCar(preSend));
        waitFor(() -> db().selectTaskByDispatchCarNumber(preSend) == null);
        assertTrue(server.cancelByShop(byShop));
        waitFor(() -> db().selectTaskByDispatchCarNumber(byShop) == null);
        assertNull(db().selectTaskByDispatchCarNumber(byShop));
        assertEquals("OTHER", server.order(taken).get("closedBy").getAsString());
        assertEquals("CACELRESCUE", server.orderStatus(preSend));
        assertEquals("CACELRESCUE", server.orderStatus(byShop));
        CurrentTaskFrg frg = frg(home);
        assertEquals(-1, row(frg, taken));
        assertEquals(-1, row(frg, preSend));
        assertEquals(-1, row(frg, byShop));
    }

    // B6 the client's outcome (push 12): 取消无费 ends an order; 救援失败 reopens the open order on the failure page
    @Test
    public void b6ClientOutcomeReachesTheOrders() throws Exception {
        HomeAct home = logIn();
        String failed = server.dispatchOrder();
        String free = server.dispatchOrder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> db().selectTaskByDispatchCarNumber(free) != null && db().selectTaskByDispatchCarNumber(failed) != null);
        assertTrue(server.clientFeedback(free, "取消无费"));
        waitFor(() -> db().selectTaskByDispatchCarNumber(free) == null);
        assertNull(db().selectTaskByDispatchCarNumber(free));
        assertEquals("任务在客户端已完成", ShadowToast.getTextOfLatestToast());
        assertEquals("CACELRESCUE", server.orderStatus(free));
        TaskDetailAct detail = openRow(home, failed, TaskDetailAct.class);
        tap(detail.findViewById(R.id.act_task_detail_btn_accept));
        waitFor(detail::isFinishing);
        TaskBasicInfoAct basic = openRow(home, failed, TaskBasicInfoAct.class);
        assertTrue(server.clientFeedback(failed, "救援失败"));
        waitFor(() -> db().selectTaskByDispatchCarNumber(failed).getActId() == 24);
        Task task = db().selectTaskByDispatchCarNumber(failed);
        assertEquals("RETURN_TASK", task.getCurrentStatus());
        assertEquals(1, task.getIsFailure());
        assertTrue(basic.isFinishing());
        FeedbackByClientDialog dialog = next(FeedbackByClientDialog.class);
        assertEquals(home.getString(R.string.dialog_feedback_by_client_tip),
                ((TextView) dialog.findViewById(R.id.dialog_feedback_by_client_tv_title)).getText().toString());
        assertNotNull(next(TaskFailureReasonAct.class));
        assertEquals("ACCEPTED", server.orderStatus(failed));
    }

    // B8 a system notice by push 0 opens SystemAnnouceDialog with its title and content
    @Test
    public void b8SystemNoticeDialog() throws Exception {
        logIn();
        server.systemNotice("系统维护", "今晚22点系统维护");
        waitFor(() -> peek(SystemAnnouceDialog.class));
        SystemAnnouceDialog dialog = next(SystemAnnouceDialog.class);
        assertEquals("系统维护", ((TextView) dialog.findViewById(R.id.dialog_system_announce_tv_title)).getText().toString());
        assertEquals("今晚22点系统维护", ((TextView) dialog.findViewById(R.id.dialog_system_announce_tv_tip_detail)).getText().toString());
        tap(dialog.findViewById(R.id.dialog_system_announce_btn_cancel));
        assertTrue(dialog.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** A tap once the main looper has caught up: ButterKnife drops taps until its last one is handled. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static CurrentTaskFrg frg(HomeAct home) {
        return (CurrentTaskFrg) home.getSupportFragmentManager().findFragmentById(R.id.act_home_frg);
    }

    static int row(CurrentTaskFrg frg, String dcn) {
        ListView list = frg.getView().findViewById(R.id.frg_current_task_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (dcn.equals(((Task) list.getAdapter().getItem(i)).getDispatchCarNumber())) {
                return i;
            }
        }
        return -1;
    }

    static View item(HomeAct home, int row) {
        ListView list = home.findViewById(R.id.frg_current_task_listview);
        return list.getAdapter().getView(row, null, list);
    }

    /** The technician pulls the list down; the request goes out 3 s later. */
    static void pullToRefresh(HomeAct home) throws Exception {
        SwipeRefreshLayout swipe = home.findViewById(R.id.act_current_task_refresh);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Taps the order's row in the Home list and brings up the screen that it opens. */
    static <T extends android.app.Activity> T openRow(HomeAct home, String dcn, Class<T> type) {
        CurrentTaskFrg frg = frg(home);
        frg.updateListView();
        ListView list = home.findViewById(R.id.frg_current_task_listview);
        int row = row(frg, dcn);
        assertTrue(dcn + " not listed", row >= 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(type);
    }

    static boolean peek(Class<?> type) {
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
    }
}
