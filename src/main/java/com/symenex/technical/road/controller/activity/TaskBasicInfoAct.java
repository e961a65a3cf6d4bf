/*
 * Shows one rescue task's stored details and lets the user move on to the phone-call step.
 * BasicAct receives the layout and the title. initView plays an audio prompt, loads the task by
 * the "uuid" extra from DatabaseHelper, fills the bound views and hides rows that have no data. It
 * also turns phone numbers in the dispatch note into tappable spans. Taps on the rescue or
 * destination item open MapAct, and the continue button records the next step for the task, starts
 * that step and closes this screen.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.MusicPlayer;
import com.symenex.technical.road.widget.TaskDetailItem;

import java.util.List;

/**
 * 订单基本信息页
 */
public class TaskBasicInfoAct extends BasicAct {

  @BindView(R.id.act_task_basic_info_item_rescue)
  TaskDetailItem rescueItem;
  @BindView(R.id.act_task_basic_info_item_dest)
  TaskDetailItem destItem;
  @BindView(R.id.act_task_basic_info_tv_owner_type)
  TextView tv_owner_type;
  @BindView(R.id.act_task_basic_info_tv_number)
  TextView tv_number;
  @BindView(R.id.act_task_basic_info_tv_brand)
  TextView tv_brand;
  @BindView(R.id.act_task_basic_info_tv_type)
  TextView tv_type;
  @BindView(R.id.act_task_basic_info_tv_dispatcher)
  TextView tv_dispatcher;
  @BindView(R.id.act_task_basic_info_tv_appointer)
  TextView tv_appointer;
  @BindView(R.id.act_task_basic_info_tv_financial)
  TextView tv_financial;
  @BindView(R.id.act_task_basic_info_tv_case)
  TextView tv_case;
  @BindView(R.id.act_task_basic_info_ll_financial)
  LinearLayout ll_financial;
  @BindView(R.id.act_task_basic_info_ll_case)
  LinearLayout ll_case;
  @BindView(R.id.act_task_basic_info_tv_charge_type)
  TextView tv_charge_type;
  @BindView(R.id.act_task_basic_info_tv_quote)
  TextView tv_quote;
  @BindView(R.id.act_task_basic_info_tv_customer_name)
  TextView tv_customer_name;
  @BindView(R.id.act_task_basic_info_tv_dispatch_time)
  TextView tv_dispatch_time;
  @BindView(R.id.act_task_basic_info_tv_note)
  TextView tv_note;
  @BindView(R.id.act_task_basic_info_btn_continue)
  Button btn_continue;

  private DatabaseHelper dbHelper;
  private String uuid;
  /**
   * This row is loaded in initView, and the click handlers read its coordinates and roads from it.
   */
  private Task task;
  private MusicPlayer musicPlayer;

  public TaskBasicInfoAct() {
    super(R.layout.act_task_basic_info, R.string.title_activity_task_basic_info);
  }

  /**
   * Callers pass the task uuid, and initView reads it back from the same "uuid" extra.
   */
  public static void startActivity(Context context, String uuid) {
    Intent intent = new Intent(context, TaskBasicInfoAct.class);
    intent.putExtra("uuid", uuid);
    context.startActivity(intent);
  }

  @Override
  public void initView() {
    // The audio prompt starts as soon as the view is set up, before the task row has been checked.
    musicPlayer = new MusicPlayer();
    musicPlayer.startPlay(R.raw.contact_owner);
    uuid = getIntent().getStringExtra("uuid");
    SPHelper.getString("symenex_user", "phone");
    dbHelper = DatabaseHelper.getInstance(this);
    task = dbHelper.selectTaskByUuid(uuid);
    // A missing row sends the user back to the home screen. Returning here keeps the code below
    // from using a null task.
    if (task == null) {
      ActivityCollector.goBackHomeAct();
      return;
    }
    rescueItem.address.setText(task.getRescueRoad());
    rescueItem.address_detail.setText(task.getRescuePlace());
    rescueItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToRescueDistance()) + "KM");
    // Only the value 1 shows the destination item. Any other value hides it, so goToDest cannot be
    // reached by a tap.
    if (task.getIsDistination() == 1) {
      destItem.address.setText(task.getDestinationRoad());
      destItem.address_detail.setText(task.getDestinationPlace());
      destItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToDestinationDistance()) + "KM");
    } else {
      // 未选择目的地
      destItem.setVisibility(View.GONE);
    }

    // stringNoNull is applied to both numbers before the emptiness checks. An empty value hides
    // its whole row instead of showing a blank label.
    String financial = StringUtils.stringNoNull(task.getFinancialNumer());
    String caseNumber = StringUtils.stringNoNull(task.getCaseNumber());
    if (TextUtils.isEmpty(financial)) {
      ll_financial.setVisibility(View.GONE);
    } else {
      tv_financial.setText(financial);
    }
    if (TextUtils.isEmpty(caseNumber)) {
      ll_case.setVisibility(View.GONE);
    } else {
      tv_case.setText(caseNumber);
    }
    tv_charge_type.setText(task.getChargeType());
    tv_quote.setText(task.getRescueQuote());
    tv_owner_type.setText(task.getOwnerName() + "(" + task.getServiceType() + ")");
    tv_number.setText(task.getCarNumber());
    tv_brand.setText(task.getCarBrand());
    tv_type.setText(task.getCarType());
    tv_dispatcher.setText(task.getDispatcher());
    tv_appointer.setText(task.getAppointPeople());
    tv_note.setText(task.getDispatchNote());
    // The estimated rescue time is stored as text. parseLong needs a plain decimal number of
    // milliseconds and throws NumberFormatException for anything else.
    tv_dispatch_time.setText(StringUtils.getDateFromMileSecond(Long.parseLong(task.getEstimatedRescueTime())));
    String customerName = StringUtils.stringNoNull(task.getCustomerName());
    // If the customer name is empty, the view keeps whatever text the layout gave it.
    if (!TextUtils.isEmpty(customerName)) {
      tv_customer_name.setText(customerName);
    }
    // This replaces the plain note text set above with a version whose phone numbers are
    // clickable.
    initNotoPhone();
  }

  public void initNotoPhone() {
    // getPhoneNumbers pulls the numbers out of the note, and addClickablePart marks each one
    // inside that same text.
    List<String> phones = StringUtils.getPhoneNumbers(task.getDispatchNote());
    tv_note.setText(SpanStringUtils.addClickablePart(this, task.getDispatchNote(), phones));
    // 必须设置，否则点击不会响应
    tv_note.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @OnClick(R.id.act_task_basic_info_btn_continue)
  public void dialPhone() {
    // The task row is moved to the dial-phone step first. Then ActUtils starts the screen for this
    // uuid, and this screen finishes.
    dbHelper.updateTaskActId(uuid, ActUtils.DialPhoneActId);
    ActUtils.startActivity(TaskBasicInfoAct.this, uuid, false);
    finish();
    // The button is disabled after finish() is requested, so a further tap cannot run the update
    // and launch again.
    btn_continue.setEnabled(false);
  }

  @OnClick(R.id.act_task_basic_info_item_rescue)
  public void goToRescue() {
    // Opens the map on the rescue point, labelled with its road. The trailing true separates this
    // single-point call from the two-point call in goToDest.
    MapAct.startActivity(TaskBasicInfoAct.this, "救援地", new LatLng(task.getRescueLatitude(), task.getRescueLongitude()), task.getRescueRoad(), true);
  }

  @OnClick(R.id.act_task_basic_info_item_dest)
  public void goToDest() {
    // Both points are passed with their roads, rescue point first, and the flag is false.
    MapAct.startActivity(TaskBasicInfoAct.this, "目的地", new LatLng(task.getRescueLatitude(), task.getRescueLongitude()), new LatLng(task.getDestinationLatitude(), task.getDestinationLongitude())
        , task.getRescueRoad(), task.getDestinationRoad(), false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes this screen from ActivityCollector's tracking once it is destroyed.
    ActivityCollector.removeActivity(this);
  }
}
