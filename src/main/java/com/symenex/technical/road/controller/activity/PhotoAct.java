package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.net.BasicHttp;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateImageStatusReceiver;
import com.symenex.technical.road.net.HistoryImageAPI;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.StatusUils;
import com.symenex.technical.road.widget.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务照片（actId 19）：按节点分组显示，当前任务可重传失败的照片；历史订单从服务端取
 */
public class PhotoAct extends BasicAct implements HistoryImageAPI.HistoryImageListener, UpdateImageStatusReceiver.UpdateImageStatusListener {

    private LinearLayout ll_photo;
    private RelativeLayout rl_empty;
    private ProgressDialog progressDialog;
    private DatabaseHelper dbHelper;
    private UpdateImageStatusReceiver updateImageStatusReceiver;
    /**
     * photoItemIndex given to each PhotoAdapter is the position in this list.
     */
    private List<PhotoItem> photoItemList = new ArrayList<>();
    private boolean isCurrent = false;
    private String uuid;
    private String orderNumber;

    public PhotoAct() {
        super(R.layout.act_photo, R.string.title_activity_photo);
    }

    /**
     * 当前任务的照片
     *
     * @param uuid      任务uuid
     * @param isCurrent 是否当前任务
     */
    public static void startActivity(Context context, String uuid, boolean isCurrent) {
        Intent intent = new Intent(context, PhotoAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isCurrent", isCurrent);
        context.startActivity(intent);
    }

    /**
     * 历史订单的照片
     *
     * @param orderNumber 订单号
     */
    public static void startActivity(Context context, String orderNumber) {
        Intent intent = new Intent(context, PhotoAct.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("isCurrent", false);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        ll_photo = findViewById(R.id.act_photo_ll);
        rl_empty = findViewById(R.id.act_photo_rl_empty);
        progressDialog = UIUtils.getProgressDialog(this);
        dbHelper = DatabaseHelper.getInstance(this);
        isCurrent = getIntent().getBooleanExtra("isCurrent", false);
        uuid = getIntent().getStringExtra("uuid");
        orderNumber = getIntent().getStringExtra("orderNumber");

        if (isCurrent) {
            Task task = dbHelper.selectTaskByUuid(uuid);
            if (task == null) {
                ActivityCollector.goBackHomeAct();
                return;
            }
            updateImageStatusReceiver = new UpdateImageStatusReceiver(this);
            UpdateImageStatusReceiver.register(this, updateImageStatusReceiver);
            initCurrentPhoto();
        } else {
            progressDialog.show();
            new HistoryImageAPI(this, orderNumber);
        }
    }

    /**
     * 本地照片：节点照片和失败（取消/救援失败）照片，只显示已拍的
     */
    public void initCurrentPhoto() {
        addPhotoItems(groupByStatus(dbHelper.selectAllImageListByuuId(uuid), true), false);
        addPhotoItems(groupByStatus(dbHelper.selectAllFailureImageListById(uuid), true), true);
        showEmpty();
    }

    /**
     * Groups in the order the nodes first appear.
     */
    public Map<String, List<ImageInfo>> groupByStatus(List<ImageInfo> list, boolean onlySnap) {
        Map<String, List<ImageInfo>> map = new LinkedHashMap<>();
        for (ImageInfo imageInfo : list) {
            if (onlySnap && (imageInfo.getIsSnap() != 1 || TextUtils.isEmpty(imageInfo.getPath()))) {
                continue;
            }
            String status = imageInfo.getStatus() == null ? "" : imageInfo.getStatus();
            List<ImageInfo> group = map.get(status);
            if (group == null) {
                group = new ArrayList<>();
                map.put(status, group);
            }
            group.add(imageInfo);
        }
        return map;
    }

    public void addPhotoItems(Map<String, List<ImageInfo>> map, boolean isFailure) {
        for (Map.Entry<String, List<ImageInfo>> entry : map.entrySet()) {
            PhotoItem photoItem = new PhotoItem(this);
            photoItem.tv_type.setText(StatusUils.getStatus(entry.getKey()));
            photoItem.tv_time.setText(getGroupTime(entry.getValue()));
            // 第一组不显示分割线
            photoItem.line.setVisibility(photoItemList.size() == 0 ? View.GONE : View.VISIBLE);
            photoItem.initGridView(photoItemList.size(), entry.getValue(), isCurrent, isFailure);
            photoItemList.add(photoItem);
            ll_photo.addView(photoItem);
        }
    }

    /**
     * 组内第一张有时间的照片的拍摄时间
     */
    public String getGroupTime(List<ImageInfo> list) {
        for (ImageInfo imageInfo : list) {
            String time = imageInfo.getTime();
            if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
                return StringUtils.getDateFromMileSecond(Long.parseLong(time));
            }
        }
        return "";
    }

    public void showEmpty() {
        rl_empty.setVisibility(photoItemList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * content[]：status（节点）、tag（图片类型）、name、imgUrl、uploadTime（毫秒）
     */
    @Override
    public void historyImageSuccess(JSONArray content) {
        UIUtils.closeProgressDialog(this, progressDialog);
        List<ImageInfo> list = new ArrayList<>();
        try {
            for (int i = 0; i < content.length(); i++) {
                JSONObject object = content.getJSONObject(i);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setStatus(JSONUtils.getString(object, "status"));
                // The upload carries only the template's image type, which is also the label shown.
                imageInfo.setType(JSONUtils.getString(object, "tag"));
                imageInfo.setDescription(JSONUtils.getString(object, "tag"));
                imageInfo.setName(JSONUtils.getString(object, "name"));
                imageInfo.setTime(JSONUtils.getLong(object, "uploadTime") + "");
                // Shown as given by PhotoAdapter, so point it at the configured server.
                imageInfo.setPath(BasicHttp.url(JSONUtils.getString(object, "imgUrl")));
                imageInfo.setIsSuccess(2);
                list.add(imageInfo);
            }
        } catch (JSONException e) {
            LogUtils.e("[history-image-parse]" + e.toString());
        }
        addPhotoItems(groupByStatus(list, false), false);
        showEmpty();
    }

    @Override
    public void historyImageError(long errorNo, String errorMsg) {
        UIUtils.closeProgressDialog(this, progressDialog);
        // 204 = 没有照片
        if (errorNo != 204) {
            TipUtils.showTip(errorMsg);
        }
        showEmpty();
    }

    /**
     * 重传结果（SendPhotoService）：更新对应照片的上传状态
     */
    @Override
    public void receivedImageUpdateStatus(int photoItemIndex, int position, int transferStatus) {
        if (photoItemIndex < 0 || photoItemIndex >= photoItemList.size()) {
            return;
        }
        PhotoItem photoItem = photoItemList.get(photoItemIndex);
        if (position < 0 || position >= photoItem.getData().size()) {
            return;
        }
        photoItem.getData().get(position).setIsSuccess(transferStatus);
        photoItem.updateGridView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateImageStatusReceiver.unregister(this, updateImageStatusReceiver);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ActivityCollector.removeActivity(this);
    }
}
