/*
 * Keeps a local SQLite store of dispatch tasks and the data around them: announcements, two
 * parallel photo tables, call recordings, status records with their detail rows, per-task
 * parameters and two vehicle tables. A single helper is built by getInstance, and every method
 * then calls getWritableDatabase. That call opens the file on first use, runs onCreate or
 * onUpgrade as the stored version requires, and afterwards returns the same open connection. Rows
 * in different tables are linked only by text keys: photo rows carry the task uuid in id, detail
 * rows carry the status_record uuid in id, and recordings are grouped by orderNumber. No method
 * opens a transaction, so each insert, update or delete commits on its own.
 */
package com.symenex.technical.road.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.model.bean.Announcement;
import com.symenex.technical.road.model.bean.Car;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.RecordFile;
import com.symenex.technical.road.model.bean.StatusRecord;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.utils.StatusUils;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is private, so getInstance is the only way to obtain a helper. The CREATE
 * strings define the schema for a fresh install, and onUpgrade brings an older file to the same
 * shape. A new column therefore has to go into three places: the CREATE string, a new onUpgrade
 * case, and a raised DATABASE_VERSION. It also has to be added to the insert and select methods
 * that copy that table, because each of them names every column explicitly.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * uuid is the only constraint, so a second insert with the same uuid is rejected and every
     * other column accepts NULL. The level column is never taken from the caller: insertNewTask
     * and updateTaskStatus compute it from currentStatus. estimatedAcceptanceTime is declared as
     * text but holds a long, which is written as decimal text and parsed back with Long.parseLong.
     * The coordinates and receiveAmount are real columns and are read with getDouble.
     */
    public static final String CREATE_TASK = "create table task ("
            + "uuid text primary key ,"                 // 任务ID
            + "orderNumber text ,"                      // 救援单号
            + "dispatchCarNumber text, "                 // 调度编号
            + "serviceType text, "                       // 服务类别
            + "dispatchCarTime text ,"                  // 调度时间
            + "estimatedAcceptanceTime text ,"          // 预计到场时间
            + "currentStatus text ,"                    // 当前状态
            + "level integer,"                          // 任务级别
            + "rescueRoad text ,"
            + "rescuePlace text ,"                      // 故障地址
            + "rescueLongitude real ,"
            + "rescueLatitude real ,"
            + "destinationRoad text ,"
            + "destinationPlace text ,"                 // 目的地地址
            + "destinationLongitude real ,"
            + "destinationLatitude real ,"
            + "carType text ,"                          // 车型
            + "dispatchNote text ,"                     // 调度备注
            + "ownerName text ,"                        // 车主姓名
            + "carNumber text ,"                        // 车牌号
            + "carBrand text ,"                         // 车辆品牌
            + "dispatcher text ,"                       // 调度员
            + "appointPeople text ,"                    // 预约人
            + "ownerPhone text ,"                       // 车主联系方式
            + "appointPhone text ,"                     // 预约人联系方式
            + "cno text ,"
            + "driverPhone text ,"                      // 司机联系方式
            + "isDistination integer,"                  // 是否改变目的地 1 改  0 未改
            + "uploadFailureNum integer , "             // 失败上传次数
            + "orderType text , "                       // 单类
            + "oneOrWholeCourse text , "                // 一口价还是全程计费
            + "toRescueDistance text ,"                 // 到故障地址途中里程
            + "toDestinationDistance text ,"            // 到目的地途中里程

            + "actId integer,"                          // 任务活动id
            + "isDial integer,"                         // 呼车记录
            + "arriveMileage text,"                     // 目的地里程

            + "estimatedRescueTime text,"                // 预计救援时间

            + "isFailure integer,"                       // 是否救援失败

            + "feeRcord text,"                          // 费用租赁

            + "receiveAmount real,"                      // 应收金额

            + "returnFeeRecord text,"                   // 费用回传

            + "orderClerk text,"                        // 业务员

            + "chargeType text,"                        // 收费方式

            + "rescueQuote text,"                       // 救援报价

            + "financialNumer text,"                    // 财务单号

            + "caseNumber text,"                        // 案件编号

            + "customerName text,"                      // 报案人

            + "isFinish integer,"                        // 是否完成支付

            + "cancelReason text,"                     // 取消理由

            + "isLocalRecord integer,"                 // 是否是本地录单

            + "acceptCarPeople text,"                  // 接车人

            + "acceptCarPhone text"                    // 联络电话

            + ")";

    /**
     * Announcements are keyed by uuid. insertAnnoncement and updateAnnouncement are the two write
     * paths, and isAnnouncementExists decides between them. selectAllAnnouncement sorts on
     * pushDate, and deleteAnnouncementByDate compares failDate against the current timestamp bound
     * as text, so both are text comparisons on these columns.
     */
    private static final String CREATE_ANNOUNCEMENT = "create table announcement ("
            + "uuid text primary key,"                  // 公告id
            + "pushDate text ,"                         // 推送日期
            + "title text ,"                            // 标题
            + "content text ,"                          // 内容
            + "failDate text"                       // 失效时间
            + ")";

    /**
     * The id column holds the owning task's uuid. selectImageListById, checkTaskImage and
     * deleteImageByTaskUuid use it to find a task's photos. isSuccess is an integer state that the
     * queries below filter on by literal value (0, 2 and 3). autoUploadNum is the counter that
     * selectAllImage caps at 5.
     */
    private static final String CREATE_IMAGE = "create table image("
            + "uuid text primary key,"                  // uuid
            + "cno text,"                               // cno
            + "status text,"                            // 节点状态
            + "type text,"                              // 图片类型
            + "description text,"                       // 图片描述
            + "id text,"                                // 任务ID
            + "path text,"                              // 路径
            + "compressPath text,"                      // 压缩路径
            + "name text,"                              // 图片名
            + "time text,"                              // 拍摄时间
            + "isSuccess integer,"                      // 是否上传
            + "isSnap integer,"                         // 是否拍照
            + "imgUrl text,"                            // 图片url
            + "precautions text,"                       // 提示语
            + "wkText text,"                            // 备注
            + "wkSubText text,"                         // 备注内容
            + "autoUploadNum integer,"                  // 自动上传次数

            + "isMore integer,"                         // 是否是作业图片

            + "isCompress integer,"                     // 是否压缩

            + "isGallery integer"                       // 是否从相册中选择

            + ")";

    /**
     * failure_image has the same columns as image, and every image method below has a
     * failure_image twin. A column change therefore touches both CREATE strings, both insert
     * methods, every row-copying select and onUpgrade for both tables, as the existing upgrade
     * steps already do pairwise.
     */
    private static final String CREATE_FAILURE_IMAGE = "create table failure_image("
            + "uuid text primary key,"                  // uuid
            + "cno text,"                               // cno
            + "status text,"                              // 节点状态
            + "type text,"                              // 图片类型
            + "description text,"                       // 图片描述
            + "id text,"                                // 任务ID
            + "path text,"                              // 路径
            + "compressPath text,"                      // 压缩路径
            + "name text,"                              // 图片名
            + "time text,"                              // 拍摄时间
            + "isSuccess integer,"                      // 是否上传
            + "isSnap integer,"                         // 是否拍照
            + "imgUrl text,"                            // 图片url
            + "precautions text,"                       // 提示语
            + "wkText text,"                            // 备注
            + "wkSubText text,"                         // 备注内容
            + "autoUploadNum integer,"                  // 自动上传次数

            + "isMore integer,"                         // 是否是作业图片

            + "isCompress integer,"                     // 是否压缩

            + "isGallery integer"                       // 是否从相册中选择

            + ")";

    /**
     * Recordings are grouped by orderNumber rather than by task uuid. The selects filter isSuccess
     * on the literal values 1, 3 and 4. updateRecordFileIsSuccess rewrites time with the current
     * timestamp every time the state changes, so time reflects the last state change rather than
     * when the recording was made.
     */
    private static final String CREATE_RECORD_FILE = "create table record_file("
            + "uuid text primary key,"                  // uuid
            + "status text,"                            // 节点状态
            + "path text,"                              // 路径
            + "name text,"                              // 录音名字
            + "isSuccess integer,"                      // 是否上传
            + "time text,"                              // 时间戳
            + "orderNumber text,"                       // 救援单号
            + "callPhone text,"                         // 呼车方电话
            + "answerPhone text,"                       // 接听方电话
            + "callStartTime text,"                     // 呼车开始时间
            + "callEndTime text"                        // 呼车结束时间
            + ")";

    /**
     * The code keeps one row per (orderNumber, dispatchCarNumber) pair. The schema does not
     * enforce this; the lookup in insertStatusRecord does, by returning the existing uuid for a
     * repeated pair. That uuid is the value stored in status_record_detail.id, and it is the value
     * deleteStatusRecordDetail needs.
     */
    private static final String CREATE_STATE_RECORD = "create table status_record("
            + "uuid text primary key,"                  // uuid
            + "orderNumber text,"                       // 救援单号
            + "dispatchCarNumber text,"                 // 调度编号
            + "isFinish integer,"                       // 是否完成
            + "autoUploadNum integer"                   // 自动上传次数
            + ")";

    /**
     * Detail rows are deduplicated by uuid in insertStatusRecordDetail. updateStatusRecordDetail
     * addresses them by the (id, status) pair, and updateAllStatusRecordDetail and
     * deleteStatusRecordDetail address them by id alone, so one call can change or remove several
     * rows.
     */
    private static final String CREATE_STATE_RECORD_DETAIL = "create table status_record_detail("
            + "uuid text primary key,"                  // uuid
            + "status text,"                            // 节点状态
            + "time text,"                              // 时间戳
            + "content text,"                           // 内容
            + "id text,"                                // status_record表uuid
            + "isFailure integer"                       // 是否失败
            + ")";

    /**
     * The key column is quoted with backticks in this CREATE statement. Rows are read back in full
     * by selectSysParams, filtered by key in selectSysParamsByKey, and checked and deleted by id
     * in isSysParamExists and deleteSysParamByTaskId.
     */
    private static final String CREATE_SYS_PARAM = "create table sys_param("
            + "uuid text primary key,"                  // uuid
            + "`key` text,"                             // key
            + "value text,"                             // value
            + "description text,"                       // 参数描述
            + "id text"                                 // taskId
            + ")";

    /**
     * updateCar finds car rows by the carNumber and carPlateNo pair and changes only equipmentNo.
     * selectCar lists them by time descending as text. The table is created both by onCreate and
     * by the upgrade step from version 5, from this same string.
     */
    private static final String CREATE_CAR = "create table car("
            + "uuid text primary key,"                  // uuid
            + "equipmentNo text,"                       // 设备编号
            + "carNumber text,"                         // 车牌号
            + "carPlate text,"                          // 车牌
            + "carPlateNo text,"                        // 车牌号码
            + "time text"                               // 记录时间
            + ")";

    /**
     * car_cache has the same columns as car but is read differently. selectCarCache does a
     * substring match on carPlateNo, and selectCarFromCache does an exact match. deleteCarCache
     * empties the whole table.
     */
    private static final String CREATE_CAR_CACHE = "create table car_cache("
            + "uuid text primary key,"                  // uuid
            + "equipmentNo text,"                       // 设备编号
            + "carNumber text,"                         // 车牌号
            + "carPlate text,"                          // 车牌
            + "carPlateNo text,"                        // 车牌号码
            + "time text"                               // 记录时间
            + ")";


    /**
     * This field holds the one helper for the process. It is read and written only inside the
     * synchronized getInstance, so all callers share one SQLiteDatabase and its connection pool
     * instead of opening the file several times.
     */
    private static DatabaseHelper sInstance;

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file. A file at 5, for
     * example, gets onUpgrade(db, 5, 8) on its next open. After raising this number, add a case
     * for the old value to onUpgrade, or files at the previous version will open with their old
     * columns.
     */
    public static final int DATABASE_VERSION = 8;

    /**
     * The method is synchronized so that two threads making the first call at the same time cannot
     * build two helpers. After the first call the context argument is ignored and the cached
     * instance is returned.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            // The file name is "wstechdb" followed by the phone stored under the symenex_user
            // preferences. Each stored phone gets its own database file. The name is fixed when
            // the first instance is built and then kept for the life of the process, because later
            // calls return the cached instance.
            String tree = "wstechdb" + SPHelper.getString("symenex_user", "phone");
            // The application context is stored instead of the caller's context, because the
            // helper lives as long as the process and must not hold on to an Activity.
            sInstance = new DatabaseHelper(context.getApplicationContext(), tree);
        }
        return sInstance;
    }

    private DatabaseHelper(Context context, String fileTree) {
        // Passing a null CursorFactory selects the default cursors. Nothing touches the disk here;
        // the file is opened lazily on the first getWritableDatabase call.
        super(context, fileTree, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // onCreate runs only when the file has no version yet. It creates all ten tables in their
        // current shape, and onUpgrade does not run for that file afterwards. SQLiteOpenHelper
        // runs this inside a transaction, so if one statement throws, none of the tables remain
        // and the next open tries again.
        database.execSQL(CREATE_TASK);
        database.execSQL(CREATE_ANNOUNCEMENT);
        database.execSQL(CREATE_IMAGE);
        database.execSQL(CREATE_FAILURE_IMAGE);
        database.execSQL(CREATE_RECORD_FILE);
        database.execSQL(CREATE_STATE_RECORD);
        database.execSQL(CREATE_STATE_RECORD_DETAIL);
        database.execSQL(CREATE_SYS_PARAM);
        database.execSQL(CREATE_CAR);
        database.execSQL(CREATE_CAR_CACHE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // None of the cases has a break. Each case applies the change from its version to the next
        // one and then falls into the later cases. With oldVersion 4, cases 4, 5, 6 and 7 run:
        // isMore on both photo tables, isLocalRecord, status_record.autoUploadNum, the two car
        // tables, isCompress and isGallery, then acceptCarPeople and acceptCarPhone. oldVersion 7
        // runs only case 7, and any value outside 1 to 7 reaches default and changes nothing.
        switch (oldVersion) {
            case 1:
                // ALTER TABLE ADD COLUMN throws SQLiteException when the column already exists, so
                // a case may add only what its version lacked. Adding a break would leave later
                // columns missing, and getColumnIndex would then return -1 for them in the read
                // methods. Because the whole upgrade runs in one transaction, a failure rolls back
                // every step and the file keeps its old version.
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "financialNumer text");
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "caseNumber text");
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "isFinish integer");
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "customerName text");

                // This step adds isFailure to status_record_detail, which selectStatusRecordDetail
                // filters on. Rows that existed before the upgrade hold NULL in the new column. A
                // NULL compares as neither equal nor unequal to the bound value, so those rows are
                // not returned for either isFailure value until updateAllStatusRecordDetail or
                // updateStatusRecordDetail writes it.
                database.execSQL("ALTER TABLE " + "status_record_detail" + " ADD COLUMN " + "isFailure integer");
            case 2:
                // Existing photo rows get NULL in autoUploadNum. The filter autoUploadNum <= 5 in
                // selectAllImage and selectAllFailureImage is not true for NULL, so those rows are
                // not retried until the counter is written. The Android cursor returns 0 from
                // getInt for NULL, so the first updateImageUploadNum call on such a row stores 1.
                database.execSQL("ALTER TABLE " + "image" + " ADD COLUMN " + "autoUploadNum integer");
                database.execSQL("ALTER TABLE " + "failure_image" + " ADD COLUMN " + "autoUploadNum integer");
            case 3:
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "cancelReason text");
                database.execSQL("ALTER TABLE " + "status_record" + " ADD COLUMN " + "isFinish integer");
            case 4:
                database.execSQL("ALTER TABLE " + "image" + " ADD COLUMN " + "isMore integer");
                database.execSQL("ALTER TABLE " + "failure_image" + " ADD COLUMN " + "isMore integer");
            case 5:
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "isLocalRecord integer");
                database.execSQL("ALTER TABLE " + "status_record" + " ADD COLUMN " + "autoUploadNum integer");
                // The car tables are built from the same constants that onCreate uses, so a file
                // upgraded from 5 matches a fresh install. If these strings gain columns later,
                // the file also gets them here, and a later case that adds the same columns with
                // ALTER would then fail as a duplicate.
                database.execSQL(CREATE_CAR);
                database.execSQL(CREATE_CAR_CACHE);
            case 6:
                // The compression and gallery flags go onto both photo tables in the same step, so
                // the insert and select methods, which read these columns from both tables, find
                // them on either table after an upgrade from 6 or earlier.
                database.execSQL("ALTER TABLE " + "image" + " ADD COLUMN " + "isCompress integer");
                database.execSQL("ALTER TABLE " + "failure_image" + " ADD COLUMN " + "isCompress integer");
                database.execSQL("ALTER TABLE " + "image" + " ADD COLUMN " + "isGallery integer");
                database.execSQL("ALTER TABLE " + "failure_image" + " ADD COLUMN " + "isGallery integer");
            case 7:
                // The final step adds the two columns that insertNewTask, updateTask and the three
                // task selects copy. Without it, a task read would hit a missing column on files
                // upgraded from 7.
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "acceptCarPeople text");
                database.execSQL("ALTER TABLE " + "task" + " ADD COLUMN " + "acceptCarPhone text");
            default:
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Write-ahead logging lets readers run while one writer is active. Many methods here read
        // through getWritableDatabase on possibly different threads. From API 16 the helper
        // setting is also recorded so later opens keep it; older releases only offer the
        // per-database call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setWriteAheadLoggingEnabled(true);
            db.enableWriteAheadLogging();
        } else {
            db.enableWriteAheadLogging();
        }
    }

    /**
     * 新增一条任务
     * @param task
     */
    public void insertNewTask(Task task) {
        // The row is built from the bean field by field. The only columns whose value differs from
        // the matching getter are level, which is recomputed, and estimatedAcceptanceTime, which
        // is converted to text.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // uuid is the primary key. If a task with this uuid is already stored, the insert is
        // rejected and the old row stays unchanged. isTaskExists followed by updateTask covers
        // that case.
        values.put("uuid", task.getUuid());
        values.put("orderNumber", task.getOrderNumber());
        values.put("dispatchCarNumber", task.getDispatchCarNumber());
        values.put("serviceType", task.getServiceType());
        values.put("dispatchCarTime", task.getDispatchCarTime());
        // Concatenating with the empty string stores the long as decimal text, so 90 becomes "90".
        // The three task selects parse it back with Long.parseLong, so the column must keep
        // holding a plain base-10 integer.
        values.put("estimatedAcceptanceTime", "" + task.getEstimatedAcceptanceTime());
        values.put("currentStatus", task.getCurrentStatus());
        // level comes from StatusUils.getLevel on the status rather than from any level the bean
        // carries, so the sort in selectAllTask always follows currentStatus. updateTaskStatus
        // recomputes it the same way.
        values.put("level", StatusUils.getLevel(task.getCurrentStatus()));
        values.put("rescueRoad", task.getRescueRoad());
        values.put("rescuePlace", task.getRescuePlace());
        values.put("rescueLongitude", task.getRescueLongitude());
        values.put("rescueLatitude", task.getRescueLatitude());
        values.put("destinationRoad", task.getDestinationRoad());
        values.put("destinationPlace", task.getDestinationPlace());
        values.put("destinationLongitude", task.getDestinationLongitude());
        values.put("destinationLatitude", task.getDestinationLatitude());
        values.put("carType", task.getCarType());
        values.put("dispatchNote", task.getDispatchNote());
        values.put("ownerName", task.getOwnerName());
        values.put("carNumber", task.getCarNumber());
        values.put("carBrand", task.getCarBrand());
        values.put("dispatcher", task.getDispatcher());
        values.put("appointPeople", task.getAppointPeople());
        values.put("ownerPhone", task.getOwnerPhone());
        values.put("appointPhone", task.getAppointPhone());
        values.put("cno", task.getCno());
        values.put("isDistination", task.getIsDistination());
        values.put("driverPhone", task.getDriverPhone());
        values.put("uploadFailureNum", task.getUploadFailureNum());
        values.put("orderType", task.getOrderType());
        values.put("oneOrWholeCourse", task.getOneOrWholeCourse());
        values.put("toRescueDistance", task.getToRescueDistance());
        values.put("toDestinationDistance", task.getToDestinationDistance());
        values.put("actId", task.getActId());
        values.put("isDial", task.getIsDial());
        values.put("arriveMileage", task.getArriveMileage());
        values.put("estimatedRescueTime", task.getEstimatedRescueTime());
        values.put("isFailure", task.getIsFailure());
        values.put("receiveAmount", task.getReceiveAmount());
        values.put("feeRcord", task.getFeeRcord());
        values.put("returnFeeRecord", task.getReturnFeeRecord());
        values.put("orderClerk", task.getOrderClerk());
        values.put("chargeType", task.getChargeType());
        values.put("rescueQuote", task.getRescueQuote());
        values.put("financialNumer", task.getFinancialNumer());
        values.put("caseNumber", task.getCaseNumber());
        values.put("customerName", task.getCustomerName());
        values.put("isFinish", task.getIsFinish());
        values.put("cancelReason", task.getCancelReason());
        values.put("isLocalRecord", task.getIsLocalRecord());
        values.put("acceptCarPeople", task.getAcceptCarPeople());
        values.put("acceptCarPhone", task.getAcceptCarPhone());
        // SQLiteDatabase.insert reports a rejected row by returning -1 instead of throwing, and
        // that result is discarded here. A duplicate uuid therefore returns normally and leaves
        // the stored task as it was.
        sqLiteDatabase.insert("task", null, values);
    }

    /**
     * 查询所有任务
     * @return
     */
    public List<Task> selectAllTask() {
        // One Task is built per row. An empty table yields an empty list, never null.
        List<Task> taskList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The desc applies only to dispatchCarTime, and level sorts ascending. For example, rows
        // (2, "08:00"), (1, "09:00") and (1, "10:30") come back as (1, "10:30"), (1, "09:00"), (2,
        // "08:00"). dispatchCarTime is text and is compared character by character, so
        // newest-first holds for strings of equal width.
        Cursor cursor = sqLiteDatabase.query("task", null, null, null, null, null, "level,dispatchCarTime desc");
        if (cursor.moveToFirst()) {
            do {
                Task task = new Task();
                task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                task.setOrderNumber(cursor.getString(cursor.getColumnIndex("orderNumber")));
                task.setDispatchCarNumber(cursor.getString(cursor.getColumnIndex("dispatchCarNumber")));
                task.setServiceType(cursor.getString(cursor.getColumnIndex("serviceType")));
                task.setDispatchCarTime(cursor.getString(cursor.getColumnIndex("dispatchCarTime")));
                // Long.parseLong throws NumberFormatException for NULL or non-numeric text.
                // Nothing here catches it, so one such row makes the whole call throw instead of
                // returning the other tasks.
                task.setEstimatedAcceptanceTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("estimatedAcceptanceTime"))));
                task.setCurrentStatus(cursor.getString(cursor.getColumnIndex("currentStatus")));
                task.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                task.setRescueRoad(cursor.getString(cursor.getColumnIndex("rescueRoad")));
                task.setRescuePlace(cursor.getString(cursor.getColumnIndex("rescuePlace")));
                // The Android cursor returns 0.0 from getDouble for NULL, so a task stored without
                // coordinates reads back at 0.0 rather than as absent.
                task.setRescueLongitude(cursor.getDouble(cursor.getColumnIndex("rescueLongitude")));
                task.setRescueLatitude(cursor.getDouble(cursor.getColumnIndex("rescueLatitude")));
                task.setDestinationRoad(cursor.getString(cursor.getColumnIndex("destinationRoad")));
                task.setDestinationPlace(cursor.getString(cursor.getColumnIndex("destinationPlace")));
                task.setDestinationLongitude(cursor.getDouble(cursor.getColumnIndex("destinationLongitude")));
                task.setDestinationLatitude(cursor.getDouble(cursor.getColumnIndex("destinationLatitude")));
                task.setCarType(cursor.getString(cursor.getColumnIndex("carType")));
                task.setDispatchNote(cursor.getString(cursor.getColumnIndex("dispatchNote")));
                task.setOwnerName(cursor.getString(cursor.getColumnIndex("ownerName")));
                task.setCarNumber(cursor.getString(cursor.getColumnIndex("carNumber")));
                task.setCarBrand(cursor.getString(cursor.getColumnIndex("carBrand")));
                task.setDispatcher(cursor.getString(cursor.getColumnIndex("dispatcher")));
                task.setAppointPeople(cursor.getString(cursor.getColumnIndex("appointPeople")));
                task.setOwnerPhone(cursor.getString(cursor.getColumnIndex("ownerPhone")));
                task.setAppointPhone(cursor.getString(cursor.getColumnIndex("appointPhone")));
                task.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                task.setIsDistination(cursor.getInt(cursor.getColumnIndex("isDistination")));
                task.setDriverPhone(cursor.getString(cursor.getColumnIndex("driverPhone")));
                task.setUploadFailureNum(cursor.getInt(cursor.getColumnIndex("uploadFailureNum")));
                task.setOrderType(cursor.getString(cursor.getColumnIndex("orderType")));
                task.setOneOrWholeCourse(cursor.getString(cursor.getColumnIndex("oneOrWholeCourse")));
                task.setToRescueDistance(cursor.getString(cursor.getColumnIndex("toRescueDistance")));
                task.setToDestinationDistance(cursor.getString(cursor.getColumnIndex("toDestinationDistance")));
                task.setActId(cursor.getInt(cursor.getColumnIndex("actId")));
                task.setIsDial(cursor.getInt(cursor.getColumnIndex("isDial")));
                task.setArriveMileage(cursor.getString(cursor.getColumnIndex("arriveMileage")));
                task.setEstimatedRescueTime(cursor.getString(cursor.getColumnIndex("estimatedRescueTime")));
                task.setIsFailure(cursor.getInt(cursor.getColumnIndex("isFailure")));
                task.setReceiveAmount(cursor.getDouble(cursor.getColumnIndex("receiveAmount")));
                task.setFeeRcord(cursor.getString(cursor.getColumnIndex("feeRcord")));
                task.setReturnFeeRecord(cursor.getString(cursor.getColumnIndex("returnFeeRecord")));
                task.setOrderClerk(cursor.getString(cursor.getColumnIndex("orderClerk")));
                task.setChargeType(cursor.getString(cursor.getColumnIndex("chargeType")));
                task.setRescueQuote(cursor.getString(cursor.getColumnIndex("rescueQuote")));
                task.setFinancialNumer(cursor.getString(cursor.getColumnIndex("financialNumer")));
                task.setCaseNumber(cursor.getString(cursor.getColumnIndex("caseNumber")));
                task.setCustomerName(cursor.getString(cursor.getColumnIndex("customerName")));
                task.setIsFinish(cursor.getInt(cursor.getColumnIndex("isFinish")));
                task.setCancelReason(cursor.getString(cursor.getColumnIndex("cancelReason")));
                task.setIsLocalRecord(cursor.getInt(cursor.getColumnIndex("isLocalRecord")));
                task.setAcceptCarPeople(cursor.getString(cursor.getColumnIndex("acceptCarPeople")));
                task.setAcceptCarPhone(cursor.getString(cursor.getColumnIndex("acceptCarPhone")));
                taskList.add(task);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return taskList;
    }

    /**
     * 根据uuid查询任务
     * @param uuid
     * @return
     */
    public Task selectTaskByUuid(String uuid) {
        // Binding a null selection argument throws IllegalArgumentException, so a null uuid is
        // answered with null before any query runs.
        if (uuid == null) {
            return null;
        }
        Task task = null;
        Cursor cursor = null;
        // Any exception in the block makes the method return null, including the
        // NumberFormatException from estimatedAcceptanceTime. A caller therefore gets the same
        // null for an unreadable row as for a missing one. The finally block closes the cursor on
        // both paths.
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            cursor = sqLiteDatabase.query("task", null, "uuid = ?", new String[]{uuid}, null, null, null);
            // uuid is the primary key, so at most one row matches and the loop runs at most once.
            // With no match, task stays null.
            if (cursor.moveToFirst()) {
                do {
                    task = new Task();
                    task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                    task.setOrderNumber(cursor.getString(cursor.getColumnIndex("orderNumber")));
                    task.setDispatchCarNumber(cursor.getString(cursor.getColumnIndex("dispatchCarNumber")));
                    task.setServiceType(cursor.getString(cursor.getColumnIndex("serviceType")));
                    task.setDispatchCarTime(cursor.getString(cursor.getColumnIndex("dispatchCarTime")));
                    task.setEstimatedAcceptanceTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("estimatedAcceptanceTime"))));
                    task.setCurrentStatus(cursor.getString(cursor.getColumnIndex("currentStatus")));
                    task.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                    task.setRescueRoad(cursor.getString(cursor.getColumnIndex("rescueRoad")));
                    task.setRescuePlace(cursor.getString(cursor.getColumnIndex("rescuePlace")));
                    task.setRescueLongitude(cursor.getDouble(cursor.getColumnIndex("rescueLongitude")));
                    task.setRescueLatitude(cursor.getDouble(cursor.getColumnIndex("rescueLatitude")));
                    task.setDestinationRoad(cursor.getString(cursor.getColumnIndex("destinationRoad")));
                    task.setDestinationPlace(cursor.getString(cursor.getColumnIndex("destinationPlace")));
                    task.setDestinationLongitude(cursor.getDouble(cursor.getColumnIndex("destinationLongitude")));
                    task.setDestinationLatitude(cursor.getDouble(cursor.getColumnIndex("destinationLatitude")));
                    task.setCarType(cursor.getString(cursor.getColumnIndex("carType")));
                    task.setDispatchNote(cursor.getString(cursor.getColumnIndex("dispatchNote")));
                    task.setOwnerName(cursor.getString(cursor.getColumnIndex("ownerName")));
                    task.setCarNumber(cursor.getString(cursor.getColumnIndex("carNumber")));
                    task.setCarBrand(cursor.getString(cursor.getColumnIndex("carBrand")));
                    task.setDispatcher(cursor.getString(cursor.getColumnIndex("dispatcher")));
                    task.setAppointPeople(cursor.getString(cursor.getColumnIndex("appointPeople")));
                    task.setOwnerPhone(cursor.getString(cursor.getColumnIndex("ownerPhone")));
                    task.setAppointPhone(cursor.getString(cursor.getColumnIndex("appointPhone")));
                    task.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                    task.setIsDistination(cursor.getInt(cursor.getColumnIndex("isDistination")));
                    task.setDriverPhone(cursor.getString(cursor.getColumnIndex("driverPhone")));
                    task.setUploadFailureNum(cursor.getInt(cursor.getColumnIndex("uploadFailureNum")));
                    task.setOrderType(cursor.getString(cursor.getColumnIndex("orderType")));
                    task.setOneOrWholeCourse(cursor.getString(cursor.getColumnIndex("oneOrWholeCourse")));
                    task.setToRescueDistance(cursor.getString(cursor.getColumnIndex("toRescueDistance")));
                    task.setToDestinationDistance(cursor.getString(cursor.getColumnIndex("toDestinationDistance")));
                    task.setActId(cursor.getInt(cursor.getColumnIndex("actId")));
                    task.setIsDial(cursor.getInt(cursor.getColumnIndex("isDial")));
                    task.setArriveMileage(cursor.getString(cursor.getColumnIndex("arriveMileage")));
                    task.setEstimatedRescueTime(cursor.getString(cursor.getColumnIndex("estimatedRescueTime")));
                    task.setIsFailure(cursor.getInt(cursor.getColumnIndex("isFailure")));
                    task.setReceiveAmount(cursor.getDouble(cursor.getColumnIndex("receiveAmount")));
                    task.setFeeRcord(cursor.getString(cursor.getColumnIndex("feeRcord")));
                    task.setReturnFeeRecord(cursor.getString(cursor.getColumnIndex("returnFeeRecord")));
                    task.setOrderClerk(cursor.getString(cursor.getColumnIndex("orderClerk")));
                    task.setChargeType(cursor.getString(cursor.getColumnIndex("chargeType")));
                    task.setRescueQuote(cursor.getString(cursor.getColumnIndex("rescueQuote")));
                    task.setFinancialNumer(cursor.getString(cursor.getColumnIndex("financialNumer")));
                    task.setCaseNumber(cursor.getString(cursor.getColumnIndex("caseNumber")));
                    task.setCustomerName(cursor.getString(cursor.getColumnIndex("customerName")));
                    task.setIsFinish(cursor.getInt(cursor.getColumnIndex("isFinish")));
                    task.setCancelReason(cursor.getString(cursor.getColumnIndex("cancelReason")));
                    task.setIsLocalRecord(cursor.getInt(cursor.getColumnIndex("isLocalRecord")));
                    task.setAcceptCarPeople(cursor.getString(cursor.getColumnIndex("acceptCarPeople")));
                    task.setAcceptCarPhone(cursor.getString(cursor.getColumnIndex("acceptCarPhone")));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return task;
    }

    /**
     * 根据调度编号查询任务
     * @param dispatchCarNumber
     * @return
     */
    public Task selectTaskByDispatchCarNumber(String dispatchCarNumber) {
        Task task = null;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // dispatchCarNumber is not unique. Each matching row replaces task, so with several
        // matches the last row in cursor order is returned, and without ORDER BY that order is
        // whatever SQLite produces. No match returns null. Unlike selectTaskByUuid, exceptions
        // here reach the caller, and a null argument throws on binding.
        Cursor cursor = sqLiteDatabase.query("task", null, "dispatchCarNumber = ?", new String[]{dispatchCarNumber}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                task = new Task();
                task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                task.setOrderNumber(cursor.getString(cursor.getColumnIndex("orderNumber")));
                task.setDispatchCarNumber(cursor.getString(cursor.getColumnIndex("dispatchCarNumber")));
                task.setServiceType(cursor.getString(cursor.getColumnIndex("serviceType")));
                task.setDispatchCarTime(cursor.getString(cursor.getColumnIndex("dispatchCarTime")));
                task.setEstimatedAcceptanceTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("estimatedAcceptanceTime"))));
                task.setCurrentStatus(cursor.getString(cursor.getColumnIndex("currentStatus")));
                task.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                task.setRescueRoad(cursor.getString(cursor.getColumnIndex("rescueRoad")));
                task.setRescuePlace(cursor.getString(cursor.getColumnIndex("rescuePlace")));
                task.setRescueLongitude(cursor.getDouble(cursor.getColumnIndex("rescueLongitude")));
                task.setRescueLatitude(cursor.getDouble(cursor.getColumnIndex("rescueLatitude")));
                task.setDestinationRoad(cursor.getString(cursor.getColumnIndex("destinationRoad")));
                task.setDestinationPlace(cursor.getString(cursor.getColumnIndex("destinationPlace")));
                task.setDestinationLongitude(cursor.getDouble(cursor.getColumnIndex("destinationLongitude")));
                task.setDestinationLatitude(cursor.getDouble(cursor.getColumnIndex("destinationLatitude")));
                task.setCarType(cursor.getString(cursor.getColumnIndex("carType")));
                task.setDispatchNote(cursor.getString(cursor.getColumnIndex("dispatchNote")));
                task.setOwnerName(cursor.getString(cursor.getColumnIndex("ownerName")));
                task.setCarNumber(cursor.getString(cursor.getColumnIndex("carNumber")));
                task.setCarBrand(cursor.getString(cursor.getColumnIndex("carBrand")));
                task.setDispatcher(cursor.getString(cursor.getColumnIndex("dispatcher")));
                task.setAppointPeople(cursor.getString(cursor.getColumnIndex("appointPeople")));
                task.setOwnerPhone(cursor.getString(cursor.getColumnIndex("ownerPhone")));
                task.setAppointPhone(cursor.getString(cursor.getColumnIndex("appointPhone")));
                task.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                task.setIsDistination(cursor.getInt(cursor.getColumnIndex("isDistination")));
                task.setDriverPhone(cursor.getString(cursor.getColumnIndex("driverPhone")));
                task.setUploadFailureNum(cursor.getInt(cursor.getColumnIndex("uploadFailureNum")));
                task.setOrderType(cursor.getString(cursor.getColumnIndex("orderType")));
                task.setOneOrWholeCourse(cursor.getString(cursor.getColumnIndex("oneOrWholeCourse")));
                task.setToRescueDistance(cursor.getString(cursor.getColumnIndex("toRescueDistance")));
                task.setToDestinationDistance(cursor.getString(cursor.getColumnIndex("toDestinationDistance")));
                task.setActId(cursor.getInt(cursor.getColumnIndex("actId")));
                task.setIsDial(cursor.getInt(cursor.getColumnIndex("isDial")));
                task.setArriveMileage(cursor.getString(cursor.getColumnIndex("arriveMileage")));
                task.setEstimatedRescueTime(cursor.getString(cursor.getColumnIndex("estimatedRescueTime")));
                task.setIsFailure(cursor.getInt(cursor.getColumnIndex("isFailure")));
                task.setReceiveAmount(cursor.getDouble(cursor.getColumnIndex("receiveAmount")));
                task.setFeeRcord(cursor.getString(cursor.getColumnIndex("feeRcord")));
                task.setReturnFeeRecord(cursor.getString(cursor.getColumnIndex("returnFeeRecord")));
                task.setOrderClerk(cursor.getString(cursor.getColumnIndex("orderClerk")));
                task.setChargeType(cursor.getString(cursor.getColumnIndex("chargeType")));
                task.setRescueQuote(cursor.getString(cursor.getColumnIndex("rescueQuote")));
                task.setFinancialNumer(cursor.getString(cursor.getColumnIndex("financialNumer")));
                task.setCaseNumber(cursor.getString(cursor.getColumnIndex("caseNumber")));
                task.setCustomerName(cursor.getString(cursor.getColumnIndex("customerName")));
                task.setIsFinish(cursor.getInt(cursor.getColumnIndex("isFinish")));
                task.setCancelReason(cursor.getString(cursor.getColumnIndex("cancelReason")));
                task.setIsLocalRecord(cursor.getInt(cursor.getColumnIndex("isLocalRecord")));
                task.setAcceptCarPeople(cursor.getString(cursor.getColumnIndex("acceptCarPeople")));
                task.setAcceptCarPhone(cursor.getString(cursor.getColumnIndex("acceptCarPhone")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return task;
    }

    /**
     * 更新任务信息
     * @param task
     */
    public void updateTask(Task task) {
        // Only dispatch-side columns are written. currentStatus, level, uploadFailureNum, actId,
        // isDial, arriveMileage, isFailure, receiveAmount, feeRcord, returnFeeRecord, isFinish,
        // cancelReason and isLocalRecord keep their stored values. Each of those is changed only
        // through its own method: updateTaskStatus, updateTaskUploadFailureNum, updateTaskActId,
        // setIsDial, updateArriveMileage, updateTaskIsFailure, updateReceiveAmount,
        // updateFeeRecord, updateReturnFeeRecord, updateTaskFinish, updateCancelReason and
        // updateIsLocalRecord.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("orderNumber", task.getOrderNumber());
        values.put("dispatchCarNumber", task.getDispatchCarNumber());
        values.put("serviceType", task.getServiceType());
        values.put("dispatchCarTime", task.getDispatchCarTime());
        // This uses the same decimal-text conversion as insertNewTask, so the select methods can
        // keep parsing the column with Long.parseLong.
        values.put("estimatedAcceptanceTime", "" + task.getEstimatedAcceptanceTime());
        values.put("rescueRoad", task.getRescueRoad());
        values.put("rescuePlace", task.getRescuePlace());
        values.put("rescueLongitude", task.getRescueLongitude());
        values.put("rescueLatitude", task.getRescueLatitude());
        values.put("destinationRoad", task.getDestinationRoad());
        values.put("destinationPlace", task.getDestinationPlace());
        values.put("destinationLongitude", task.getDestinationLongitude());
        values.put("destinationLatitude", task.getDestinationLatitude());
        values.put("carType", task.getCarType());
        values.put("dispatchNote", task.getDispatchNote());
        values.put("ownerName", task.getOwnerName());
        values.put("carNumber", task.getCarNumber());
        values.put("carBrand", task.getCarBrand());
        values.put("dispatcher", task.getDispatcher());
        values.put("appointPeople", task.getAppointPeople());
        values.put("ownerPhone", task.getOwnerPhone());
        values.put("appointPhone", task.getAppointPhone());
        values.put("cno", task.getCno());
        values.put("isDistination", task.getIsDistination());
        values.put("driverPhone", task.getDriverPhone());
        values.put("orderType", task.getOrderType());
        values.put("oneOrWholeCourse", task.getOneOrWholeCourse());
        values.put("toRescueDistance", task.getToRescueDistance());
        values.put("toDestinationDistance", task.getToDestinationDistance());
        values.put("estimatedRescueTime", task.getEstimatedRescueTime());
        values.put("orderClerk", task.getOrderClerk());
        values.put("chargeType", task.getChargeType());
        values.put("rescueQuote", task.getRescueQuote());
        values.put("financialNumer", task.getFinancialNumer());
        values.put("caseNumber", task.getCaseNumber());
        values.put("customerName", task.getCustomerName());
        values.put("acceptCarPeople", task.getAcceptCarPeople());
        values.put("acceptCarPhone", task.getAcceptCarPhone());
        // The update addresses the row by uuid and never inserts. An unknown uuid changes zero
        // rows and returns normally, and a null uuid throws on binding.
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {task.getUuid()});
    }

    /**
     * 根据uuid更新任务节点
     * @param taskUuid
     * @param status
     */
    public void updateTaskStatus(String taskUuid, String status) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // currentStatus and level are written in one statement, with level recomputed by the same
        // function as on insert, so a status change moves the task to its new place in the
        // selectAllTask order.
        values.put("currentStatus", status);
        values.put("level", StatusUils.getLevel(status));
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 更新任务是否发生故障
     * @param taskUuid
     * @param isFailure
     */
    public void updateTaskIsFailure(String taskUuid, int isFailure) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only isFailure is written. The value is stored as given, and an unknown uuid changes
        // nothing.
        values.put("isFailure", isFailure);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 更新任务费用记录
     * @param taskUuid
     * @param recordJson
     */
    public void updateFeeRecord(String taskUuid, String recordJson) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The text is stored exactly as passed in. Nothing in these methods parses it, and
        // selectAllTask and the other task selects return it unchanged through setFeeRcord.
        values.put("feeRcord", recordJson);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 更新任务费用回传
     * @param taskUuid
     * @param returnFeeRecord
     */
    public void updateReturnFeeRecord(String taskUuid, String returnFeeRecord) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // returnFeeRecord is a separate column from feeRcord, so the two records are updated
        // independently and neither call touches the other.
        values.put("returnFeeRecord", returnFeeRecord);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 更新任务上传失败次数
     * @param taskUuid
     * @param num
     */
    public void updateTaskUploadFailureNum(String taskUuid, int num) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // This sets the count outright instead of adding to it, so the caller must pass the new
        // total, for example 3 after reading 2. updateImageUploadNum, by contrast, does its own
        // increment.
        values.put("uploadFailureNum", num);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 更新目的地里程
     * @param taskUuid
     * @param arriveMileage
     */
    public void updateArriveMileage(String taskUuid, String arriveMileage) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The value written here is what selectArriveMileage returns for the same uuid.
        values.put("arriveMileage", arriveMileage);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * isLocalRecord = 1 is part of the filter in selectTaskOrderNumberByPhone, so writing 1 makes
     * the task findable there by phone and any other value hides it. updateTask leaves this column
     * alone.
     */
    public void updateIsLocalRecord(String uuid, int isLocalRecord) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isLocalRecord", isLocalRecord);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据uuid查询里程
     * @param taskUuid
     * @return
     */
    public String selectArriveMileage(String taskUuid) {
        // The result has three cases: "" when no task has this uuid, null when the task exists but
        // the column is NULL (getString returns null), and otherwise the stored text.
        String mileage = "";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("task", null, "uuid = ?", new String[]{taskUuid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                mileage = cursor.getString(cursor.getColumnIndex("arriveMileage"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return mileage;
    }

    /**
     * The same phone is bound three times, once for each phone column, and only tasks with
     * isLocalRecord = 1 qualify. If several tasks match, the loop keeps overwriting, so the order
     * number of the last row in cursor order is returned. "" means no match. A null phone throws
     * on binding.
     */
    public String selectTaskOrderNumberByPhone(String phone) {
        String orderNumber = "";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("task", null, "isLocalRecord = 1 AND (ownerPhone = ? OR appointPhone = ? OR acceptCarPhone = ?)", new String[]{phone, phone, phone}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return orderNumber;
    }

    /**
     * 根据uuid查询actId
     * @param taskUuid
     * @return
     */
    public int selectTaskActId(String taskUuid) {
        // 1 is returned when no task has this uuid. A task whose actId is NULL reads back as 0,
        // because getInt returns 0 for NULL.
        int actId = 1;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("task", null, "uuid = ?", new String[]{taskUuid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                actId = cursor.getInt(cursor.getColumnIndex("actId"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return actId;
    }

    /**
     * 根据uuid查询当前任务是否存在
     * @param taskUuid
     * @return
     */
    public boolean isTaskExists(String taskUuid) {
        // getCount runs the query to the end, and because uuid is the primary key the count is 0
        // or 1. A count below 1 gives false.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("task", null, "uuid = ?", new String[]{taskUuid}, null, null, null);
        boolean isExists = true;
        if (cursor.getCount() < 1) {
            isExists = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isExists;
    }

    /**
     * 更新任务活动类型
     * @param taskUuid
     * @param actId
     */
    public void updateTaskActId(String taskUuid, int actId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The value set here is what selectTaskActId returns. insertNewTask writes the bean's
        // actId on creation, and updateTask never touches the column.
        values.put("actId", actId);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 根据uuid更新任务阶段
     * @param taskUuid
     * @param isFinish
     */
    public void updateTaskFinish(String taskUuid, int isFinish) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // isFinish is written on its own. selectAllTask and the other task selects expose it
        // through setIsFinish, and updateTask leaves it unchanged.
        values.put("isFinish", isFinish);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 更新任务应收金额
     * @param taskUuid
     * @param receiveAmount
     */
    public void updateReceiveAmount(String taskUuid, double receiveAmount) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // receiveAmount is a real column, so a double goes in and comes back out unchanged by
        // getDouble in the task selects.
        values.put("receiveAmount", receiveAmount);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 根据uuid更新任务原因
     * @param taskUuid
     * @param cancelReason
     */
    public void updateCancelReason(String taskUuid, String cancelReason) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only cancelReason changes. Passing null stores NULL, and the task selects then return
        // null for it.
        values.put("cancelReason", cancelReason);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 设置是否呼车
     * @param taskUuid
     * @param isDial
     */
    public void setIsDial(String taskUuid, int isDial) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // isDial is written only here and by insertNewTask, and updateTask does not reset it.
        values.put("isDial", isDial);
        sqLiteDatabase.update("task", values, "uuid = ?", new String[] {taskUuid});
    }

    /**
     * 查询任务图片上传是否完成
     * @param taskId
     * @return
     */
    public int checkTaskImage(String taskId) {
        // This counts the task's photo rows that have a state other than 0 or 2 and a stored file.
        // For rows (isSuccess 1, path "a"), (2, "b") and (3, path "", compressPath null), only the
        // first counts, so the result is 1. A task with no photos gives 0.
        int number = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("image", null, "id = ?", new String[]{taskId}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                int isSuccess = cursor.getInt(cursor.getColumnIndex("isSuccess"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String compressPath = cursor.getString(cursor.getColumnIndex("compressPath"));
                // The empty branch skips states 0 and 2. A NULL isSuccess reads as 0 through
                // getInt, so it is skipped as well.
                if (isSuccess == 2 || isSuccess == 0) {

                } else if (!(TextUtils.isEmpty(path) && TextUtils.isEmpty(compressPath))) {
                    number++;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return number;
    }

    /**
     * 查询故障图片上传是否完成
     * @param taskId
     * @return
     */
    public int checkTaskFailureImage(String taskId) {
        // This applies the same rule as checkTaskImage, on failure_image. The trailing space in
        // the selection is ignored by SQLite.
        int number = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("failure_image", null, "id = ? ", new String[]{taskId}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                int isSuccess = cursor.getInt(cursor.getColumnIndex("isSuccess"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String compressPath = cursor.getString(cursor.getColumnIndex("compressPath"));
                if (isSuccess == 2 || isSuccess == 0) {

                } else if (!(TextUtils.isEmpty(path) && TextUtils.isEmpty(compressPath))) {
                    number++;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return number;
    }


    /**
     * 根据uuid删除任务
     * @param taskUuid
     */
    public void deleteTaskByUuid(String taskUuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Only the task row is removed. There are no foreign keys, so photos, failure photos and
        // status rows for the task stay until deleteImageByTaskUuid, deleteFailureImageByTaskUuid
        // and the status delete methods are called.
        sqLiteDatabase.delete("task", "uuid = ?", new String[]{taskUuid});
    }

    /**
     * 根据调度编号删除任务
     * @param dispatchCarNumber
     */
    public void deleteTaskByDispatchCarNumber(String dispatchCarNumber) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Every task with this dispatch number is removed, not just one, since the column is not
        // unique.
        sqLiteDatabase.delete("task", "dispatchCarNumber = ?", new String[]{dispatchCarNumber});
    }

    /**
     * 新增公告
     * @param announcement
     */
    public void insertAnnoncement(Announcement announcement) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uuid", announcement.getUuid());
        values.put("pushDate", announcement.getPushDate());
        values.put("title", announcement.getTitle());
        values.put("content", announcement.getContent());
        values.put("failDate", announcement.getFailDate());
        // A uuid that is already stored is rejected without an exception and the old row stays.
        // isAnnouncementExists decides when updateAnnouncement should be used instead.
        sqLiteDatabase.insert("announcement", null, values);
    }

    /**
     * 根据uuid查询该公告是否存在
     * @param uuid
     * @return
     */
    public boolean isAnnouncementExists(String uuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The method reports true only when a matching row has a non-empty uuid, so a row stored
        // under "" is reported as absent.
        Cursor cursor = sqLiteDatabase.query("announcement", null, "uuid = ? ", new String[]{uuid}, null, null, null);
        boolean isExists = false;
        if (cursor.moveToFirst()) {
            do {
                String announcementUuid = cursor.getString(cursor.getColumnIndex("uuid"));
                if (!TextUtils.isEmpty(announcementUuid)) {
                    isExists = true;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return isExists;
    }

    /**
     * 更新公告信息
     * @param announcement
     */
    public void updateAnnouncement(Announcement announcement) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pushDate", announcement.getPushDate());
        values.put("title", announcement.getTitle());
        values.put("content", announcement.getContent());
        values.put("failDate", announcement.getFailDate());
        // Every column except uuid is rewritten from the bean, so null fields in the bean store
        // NULL over the old values.
        sqLiteDatabase.update("announcement", values, "uuid = ?", new String[] {announcement.getUuid()});
    }

    /**
     * 查询所有公告
     * @return
     */
    public List<Announcement> selectAllAnnouncement() {
        List<Announcement> announcementList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // pushDate is text and sorts descending character by character. An empty table gives an
        // empty list.
        Cursor cursor = sqLiteDatabase.query("announcement", null, null, null, null, null, "pushDate desc");
        if (cursor.moveToFirst()) {
            do {
                Announcement announcement = new Announcement();
                announcement.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                announcement.setPushDate(cursor.getString(cursor.getColumnIndex("pushDate")));
                announcement.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                announcement.setContent(cursor.getString(cursor.getColumnIndex("content")));
                announcement.setFailDate(cursor.getString(cursor.getColumnIndex("failDate")));
                announcementList.add(announcement);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return announcementList;
    }

    /**
     * 删除失效公告
     */
    public void deleteAnnouncementByDate() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The current announcements are read first, and the delete is issued inside the loop over
        // them. An empty table therefore sends no delete. Each delete removes every row whose
        // failDate is at or before the timestamp, which is bound as text.
        List<Announcement> announcements = selectAllAnnouncement();
        for (int i = 0; i < announcements.size(); i++) {
            long currentTime = StringUtils.getCurrentTimeStamp();
            sqLiteDatabase.delete("announcement", "failDate <= ?", new String[]{currentTime + ""});
        }
    }

    /**
     * 新增图片
     * @param imageInfo
     */
    public void insertImage(ImageInfo imageInfo) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // This is the same column-by-column copy as insertNewTask. id must hold the task uuid for
        // the task-scoped queries to find the photo, and a duplicate uuid is rejected silently.
        values.put("uuid", imageInfo.getUuid());
        values.put("cno", imageInfo.getCno());
        values.put("status", imageInfo.getStatus());
        values.put("type", imageInfo.getType());
        values.put("description", imageInfo.getDescription());
        values.put("id", imageInfo.getId());
        values.put("path", imageInfo.getPath());
        values.put("compressPath", imageInfo.getCompressPath());
        values.put("name", imageInfo.getName());
        values.put("time", imageInfo.getTime());
        values.put("isSuccess", imageInfo.getIsSuccess());
        values.put("isSnap", imageInfo.getIsSnap());
        values.put("imgUrl", imageInfo.getImgUrl());
        values.put("precautions", imageInfo.getPrecautions());
        values.put("wkText", imageInfo.getWkText());
        values.put("wkSubText", imageInfo.getWkSubText());
        values.put("autoUploadNum", imageInfo.getAutoUploadNum());
        values.put("isMore", imageInfo.getIsMore());
        values.put("isCompress", imageInfo.getIsCompress());
        values.put("isGallery", imageInfo.getIsGallery());
        sqLiteDatabase.insert("image", null, values);
    }

    /**
     * Only isGallery changes. insertImage writes it initially, and clearImageCache does not reset
     * it.
     */
    public void updateImageIsGallery(String uuid, int isGallery) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isGallery", isGallery);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * 根据uuid更新图片拍摄时间
     * @param uuid
     * @param time
     */
    public void updateImageTime(String uuid, String time) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // time is the sort key of selectUploadImageListById, so changing it moves the photo in
        // that list.
        values.put("time", time);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * 根据uuid查询图片
     * @param uuid
     * @return
     */
    public ImageInfo selectImageByUuid(String uuid) {
        // An ImageInfo is created before the query and returned even when no row matches, so the
        // result is never null. A missing photo shows up as an object whose fields were never set.
        // updateImageUploadNum reads autoUploadNum from this object.
        ImageInfo imageInfo = new ImageInfo();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("image", null, "uuid = ?", new String[]{uuid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfo;
    }

    /**
     * 根据任务id查询所有图片
     * @param id
     * @return
     */
    public List<ImageInfo> selectImageListById(String id) {
        // This returns every photo of the task in any state, with no ORDER BY. An unknown id gives
        // an empty list.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("image", null, "id = ?", new String[]{id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据任务id查询上传失败的图片
     * @param id
     * @return
     */
    public List<ImageInfo> selectUnUploadImageListById(String id, String status) {
        // The status argument is written to the debug log before the query.
        LogUtils.d("status-->" + status);
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // "0" is bound as text. Because isSuccess has integer affinity, SQLite converts the bound
        // value before comparing, so it matches stored 0. A NULL isSuccess matches neither this
        // query nor the != query in selectUploadImageListById.
        Cursor cursor = sqLiteDatabase.query("image", null, "id = ? and isSuccess = ? and status = ?", new String[]{id, "0", status}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据任务id查询上传失败和正在上传的图片
     * @param id
     * @return
     */
    public List<ImageInfo> selectUploadImageListById(String id, String status) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This returns every state except 0 for the task and status, ordered by time ascending.
        // SQLite sorts NULL time first, and text times in character order.
        Cursor cursor = sqLiteDatabase.query("image", null, "id = ? and isSuccess != ? and status = ?", new String[]{id, "0", status}, null, null, "time");
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 更新图片是否拍照
     * @param uuid
     * @param isSnap
     * @param path
     * @param name
     */
    public void updateImage(String uuid, int isSnap, String path, String name) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // isSnap, path and name are written together. compressPath and time keep their values and
        // are set through updateImageCompressPath and updateImageTime.
        values.put("isSnap", isSnap);
        values.put("path", path);
        values.put("name", name);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据uuid更新图片是否上传
     * @param uuid
     * @param isUpload
     */
    public void updateImageIsSuccess(String uuid, int isUpload) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only isSuccess changes. time is left as it is, unlike updateFailureImageIsSuccess, so
        // the order of selectUploadImageListById is not shifted by state updates.
        values.put("isSuccess", isUpload);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * Only isCompress changes. compressPath is a separate column, written by
     * updateImageCompressPath.
     */
    public void updateImageIsCompress(String uuid, int isCompress) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isCompress", isCompress);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 更新图片压缩路径
     * @param uuid
     * @param path
     */
    public void updateImageCompressPath(String uuid, String path) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The compressed path counts toward checkTaskImage just like path does, and
        // clearImageCache blanks it.
        values.put("compressPath", path);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据任务id查询所有图片
     * @param id
     * @return
     */
    public List<ImageInfo> selectAllImageListByuuId(String id) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This is the same query as selectImageListById; only the trailing space in the selection
        // differs, so the two return the same rows.
        Cursor cursor = sqLiteDatabase.query("image", null, "id = ? ", new String[]{id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据uuid更新图片备注
     * @param uuid
     * @param wkText
     */
    public void updateImageWKText(String uuid, String wkText, String wkSubText) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Both note columns are written at once, so passing null for one stores NULL over its
        // previous text.
        values.put("wkText", wkText);
        values.put("wkSubText", wkSubText);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据uuid更新图片自动上传次数
     *
     * @param uuid
     */
    public void updateImageUploadNum(String uuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The counter is read and then written back in a separate statement, for example 2 becomes
        // 3. A NULL counter reads as 0 and becomes 1. An unknown uuid makes the update change no
        // row. Once the counter passes 5, selectAllImage stops returning the photo.
        ImageInfo imageInfo = selectImageByUuid(uuid);
        int autoUploadNum = imageInfo.getAutoUploadNum();
        values.put("autoUploadNum", autoUploadNum + 1);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据任务id删除图片
     * @param id
     */
    public void deleteImageByTaskUuid(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Every photo row of the task is removed whatever its state. The failure_image version
        // keeps rows with isSuccess 0.
        sqLiteDatabase.delete("image", "id = ?", new String[]{id});
    }

    public List<ImageInfo> selectAllImage() {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Only rows in state 3 whose counter is at most 5 are returned, across all tasks. Combined
        // with updateImageUploadNum, a photo starting at 0 is returned for counts 0 through 5,
        // which is six rounds, and drops out at 6.
        Cursor cursor = sqLiteDatabase.query("image", null, "isSuccess = 3 and autoUploadNum <= 5", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据uuid清除图片缓存
     * @param uuid
     */
    public void clearImageCache(String uuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The file fields are blanked and isSuccess and isSnap are reset to 0, while uuid, id,
        // type, description, status and the note columns stay. The photo row is kept without a
        // file, and checkTaskImage stops counting it.
        values.put("path", "");
        values.put("compressPath", "");
        values.put("name", "");
        values.put("time", "");
        values.put("isSuccess", 0);
        values.put("isSnap", 0);
        sqLiteDatabase.update("image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * 根据uuid新增故障图片
     * @param imageInfo
     */
    public void insertFailureImage(ImageInfo imageInfo) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // This mirrors insertImage column for column, but targets failure_image. Duplicate uuids
        // are rejected without an exception.
        values.put("uuid", imageInfo.getUuid());
        values.put("cno", imageInfo.getCno());
        values.put("status", imageInfo.getStatus());
        values.put("type", imageInfo.getType());
        values.put("description", imageInfo.getDescription());
        values.put("id", imageInfo.getId());
        values.put("path", imageInfo.getPath());
        values.put("compressPath", imageInfo.getCompressPath());
        values.put("name", imageInfo.getName());
        values.put("time", imageInfo.getTime());
        values.put("isSuccess", imageInfo.getIsSuccess());
        values.put("isSnap", imageInfo.getIsSnap());
        values.put("imgUrl", imageInfo.getImgUrl());
        values.put("precautions", imageInfo.getPrecautions());
        values.put("wkText", imageInfo.getWkText());
        values.put("wkSubText", imageInfo.getWkSubText());
        values.put("autoUploadNum", imageInfo.getAutoUploadNum());
        values.put("isMore", imageInfo.getIsMore());
        values.put("isCompress", imageInfo.getIsCompress());
        values.put("isGallery", imageInfo.getIsGallery());
        sqLiteDatabase.insert("failure_image", null, values);
    }

    /**
     * Only isCompress changes on the failure photo. The matching path is set by
     * updateFailureImageCompressPath.
     */
    public void updateFailureImageIsCompress(String uuid, int isCompress) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isCompress", isCompress);
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * Only isGallery changes. Neither clearFailureImageCache nor clearAllFailureImageCache resets
     * it.
     */
    public void updateFailureImageIsGallery(String uuid, int isGallery) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isGallery", isGallery);
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * 根据uuid查询故障图片
     * @param uuid
     * @return
     */
    public ImageInfo selectFailureImageByUuid(String uuid) {
        // As with selectImageByUuid, an empty ImageInfo is returned when nothing matches, never
        // null. updateFailureImageUploadNum depends on this.
        ImageInfo imageInfo = new ImageInfo();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("failure_image", null, "uuid = ?", new String[]{uuid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfo;
    }

    /**
     * 根据任务id查询所有故障图片
     * @param id
     * @return
     */
    public List<ImageInfo> selectAllFailureImageListById(String id) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This returns every failure photo of the task in any state, unordered.
        Cursor cursor = sqLiteDatabase.query("failure_image", null, "id = ?", new String[]{id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    public List<ImageInfo> selectAllFailureImage() {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This uses the same retry filter as selectAllImage: state 3 and a counter of at most 5,
        // across all tasks. A NULL counter never matches.
        Cursor cursor = sqLiteDatabase.query("failure_image", null, "isSuccess = 3 and autoUploadNum <= 5", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据任务id和节点状态查询所有故障图片
     * @param id
     * @param status
     * @return
     */
    public List<ImageInfo> selectFailureImageListById(String id, String status) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This filters by task and status only, so every isSuccess value, including NULL, is
        // returned.
        Cursor cursor = sqLiteDatabase.query("failure_image", null, "id = ? and status = ?", new String[]{id, status}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据任务id查询上传失败的故障图片
     * @param id
     * @return
     */
    public List<ImageInfo> selectUnUploadFailureImageListById(String id, String status) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The text "0" is compared after integer conversion, so this returns the state-0 failure
        // photos for the task and status.
        Cursor cursor = sqLiteDatabase.query("failure_image", null, "id = ? and isSuccess = ? and status = ?", new String[]{id, "0", status}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据任务id查询上传失败和正在上传的故障图片
     * @param id
     * @return
     */
    public List<ImageInfo> selectUploadFailureImageListById(String id, String status) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This returns every state except 0. Unlike the image version there is no ORDER BY, so the
        // row order is whatever SQLite produces.
        Cursor cursor = sqLiteDatabase.query("failure_image", null, "id = ? and isSuccess != ? and status = ?", new String[]{id, "0", status}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                imageInfo.setCno(cursor.getString(cursor.getColumnIndex("cno")));
                imageInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                imageInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                imageInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                imageInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                imageInfo.setCompressPath(cursor.getString(cursor.getColumnIndex("compressPath")));
                imageInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                imageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                imageInfo.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                imageInfo.setIsSnap(cursor.getInt(cursor.getColumnIndex("isSnap")));
                imageInfo.setPrecautions(cursor.getString(cursor.getColumnIndex("precautions")));
                imageInfo.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                imageInfo.setWkText(cursor.getString(cursor.getColumnIndex("wkText")));
                imageInfo.setWkSubText(cursor.getString(cursor.getColumnIndex("wkSubText")));
                imageInfo.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                imageInfo.setIsMore(cursor.getInt(cursor.getColumnIndex("isMore")));
                imageInfo.setIsCompress(cursor.getInt(cursor.getColumnIndex("isCompress")));
                imageInfo.setIsGallery(cursor.getInt(cursor.getColumnIndex("isGallery")));
                imageInfoList.add(imageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageInfoList;
    }

    /**
     * 根据uuid是否拍照、图片path、图片name
     * @param uuid
     * @param isSnap
     * @param path
     * @param name
     */
    public void updateFailureImage(String uuid, int isSnap, String path, String name) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // isSnap, path and name change together. compressPath, time and isSuccess are left to
        // their own methods.
        values.put("isSnap", isSnap);
        values.put("path", path);
        values.put("name", name);
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * 根据uuid更新图片自动上传次数
     *
     * @param uuid
     */
    public void updateFailureImageUploadNum(String uuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The counter is read through selectFailureImageByUuid and written back plus one, for
        // example 4 becomes 5. That row is still returned by selectAllFailureImage, and the next
        // call moves it to 6, after which it is not.
        int autoUploadNum = selectFailureImageByUuid(uuid).getAutoUploadNum();
        values.put("autoUploadNum", autoUploadNum + 1);
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据uuid更新图片压缩路径
     * @param uuid
     * @param path
     */
    public void updateFailureImageCompressPath(String uuid, String path) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // This is the compressed-path column that checkTaskFailureImage accepts in place of path.
        values.put("compressPath", path);
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据uuid是否上传
     * @param uuid
     * @param isUpload
     */
    public void updateFailureImageIsSuccess(String uuid, int isUpload) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Besides the state, time is overwritten with the current timestamp, so after this call
        // time holds the moment of the last state change rather than the capture time.
        values.put("isSuccess", isUpload);
        values.put("time", StringUtils.getCurrentTimeStamp());
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * 根据uuid清除图片缓存
     * @param uuid
     */
    public void clearFailureImageCache(String uuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // This resets one failure photo, whatever its isMore value, by blanking the file fields
        // and setting both flags to 0.
        values.put("path", "");
        values.put("compressPath", "");
        values.put("name", "");
        values.put("time", "");
        values.put("isSuccess", 0);
        values.put("isSnap", 0);
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[]{uuid});
    }

    /**
     * 清除所有图片缓存
     * @param id
     */
    public void clearAllFailureImageCache(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("path", "");
        values.put("compressPath", "");
        values.put("name", "");
        values.put("time", "");
        values.put("isSuccess", 0);
        values.put("isSnap", 0);
        // The bulk reset covers only rows with isMore = 0 for the task. Rows with isMore = 1 are
        // left for deleteMoreFailureImage, and rows with NULL isMore match neither method.
        sqLiteDatabase.update("failure_image", values, "id = ? and isMore = 0", new String[]{id});
    }

    /**
     * This deletes the task's extra failure photos (isMore = 1) whose state is not 0. For a task
     * with rows (isMore 1, state 3), (1, 0) and (0, 3), only the first is removed.
     */
    public void deleteMoreFailureImage(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete("failure_image", "id = ? and isSuccess != ? and isMore = 1", new String[]{id, "0"});
    }

    /**
     * This is the failure_image counterpart of updateImageWKText. Both note columns are written
     * together.
     */
    public void updateFailureImageWKText(String uuid, String wkText, String wkSubText) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("wkText", wkText);
        values.put("wkSubText", wkSubText);
        sqLiteDatabase.update("failure_image", values, "uuid = ?", new String[] {uuid});
    }

    /**
     * 根据任务uuid删除所有图片
     * @param id
     */
    public void deleteFailureImageByTaskUuid(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Rows whose state is not 0 are removed. Rows in state 0, or with NULL state, stay behind
        // for the same task id.
        sqLiteDatabase.delete("failure_image", "id = ? and isSuccess != ?", new String[]{id, "0"});
    }

    /**
     * Recordings are keyed by uuid, so a repeated uuid is rejected silently. orderNumber must be
     * set for the per-order selects to find the row.
     */
    public void insertRecordFile(RecordFile recordFile) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uuid", recordFile.getUuid());
        values.put("status", recordFile.getStatus());
        values.put("path", recordFile.getPath());
        values.put("name", recordFile.getName());
        values.put("isSuccess", recordFile.getIsSuccess());
        values.put("time", recordFile.getTime());
        values.put("orderNumber", recordFile.getOrderNumber());
        values.put("callPhone", recordFile.getCallPhone());
        values.put("answerPhone", recordFile.getAnswerPhone());
        values.put("callStartTime", recordFile.getCallStartTime());
        values.put("callEndTime", recordFile.getCallEndTime());
        sqLiteDatabase.insert("record_file", null, values);
    }


    /**
     * This returns the order's recordings except those in state 3. NULL states are left out too,
     * because NULL != 3 is not true.
     */
    public List<RecordFile> selectRecordFileList(String orderNumber) {
        List<RecordFile> recordFiles = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("record_file", null, "orderNumber = ? and isSuccess != ?", new String[]{orderNumber, "3"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                RecordFile recordFile = new RecordFile();
                recordFile.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                recordFile.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                recordFile.setPath(cursor.getString(cursor.getColumnIndex("path")));
                recordFile.setName(cursor.getString(cursor.getColumnIndex("name")));
                recordFile.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                recordFile.setTime(cursor.getString(cursor.getColumnIndex("time")));
                recordFile.setOrderNumber(cursor.getString(cursor.getColumnIndex("orderNumber")));
                recordFile.setCallPhone(cursor.getString(cursor.getColumnIndex("callPhone")));
                recordFile.setAnswerPhone(cursor.getString(cursor.getColumnIndex("answerPhone")));
                recordFile.setCallStartTime(cursor.getString(cursor.getColumnIndex("callStartTime")));
                recordFile.setCallEndTime(cursor.getString(cursor.getColumnIndex("callEndTime")));
                recordFiles.add(recordFile);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return recordFiles;
    }

    /**
     * This returns recordings in state 4 or 1 across all orders, unordered, independently of the
     * per-order overloads.
     */
    public List<RecordFile> selectAllRecordFileList() {
        List<RecordFile> recordFiles = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("record_file", null, "isSuccess = ? or isSuccess = ?", new String[]{"4", "1"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                RecordFile recordFile = new RecordFile();
                recordFile.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                recordFile.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                recordFile.setPath(cursor.getString(cursor.getColumnIndex("path")));
                recordFile.setName(cursor.getString(cursor.getColumnIndex("name")));
                recordFile.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                recordFile.setTime(cursor.getString(cursor.getColumnIndex("time")));
                recordFile.setOrderNumber(cursor.getString(cursor.getColumnIndex("orderNumber")));
                recordFile.setCallPhone(cursor.getString(cursor.getColumnIndex("callPhone")));
                recordFile.setAnswerPhone(cursor.getString(cursor.getColumnIndex("answerPhone")));
                recordFile.setCallStartTime(cursor.getString(cursor.getColumnIndex("callStartTime")));
                recordFile.setCallEndTime(cursor.getString(cursor.getColumnIndex("callEndTime")));
                recordFiles.add(recordFile);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return recordFiles;
    }

    /**
     * This overload returns every recording of the order in any state, NULL included.
     */
    public List<RecordFile> selectAllRecordFileList(String orderNumber) {
        List<RecordFile> recordFiles = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("record_file", null, "orderNumber = ? ", new String[]{orderNumber}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                RecordFile recordFile = new RecordFile();
                recordFile.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                recordFile.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                recordFile.setPath(cursor.getString(cursor.getColumnIndex("path")));
                recordFile.setName(cursor.getString(cursor.getColumnIndex("name")));
                recordFile.setIsSuccess(cursor.getInt(cursor.getColumnIndex("isSuccess")));
                recordFile.setTime(cursor.getString(cursor.getColumnIndex("time")));
                recordFile.setOrderNumber(cursor.getString(cursor.getColumnIndex("orderNumber")));
                recordFile.setCallPhone(cursor.getString(cursor.getColumnIndex("callPhone")));
                recordFile.setAnswerPhone(cursor.getString(cursor.getColumnIndex("answerPhone")));
                recordFile.setCallStartTime(cursor.getString(cursor.getColumnIndex("callStartTime")));
                recordFile.setCallEndTime(cursor.getString(cursor.getColumnIndex("callEndTime")));
                recordFiles.add(recordFile);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return recordFiles;
    }

    public void updateRecordFileIsSuccess(String uuid, int isSuccess) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isSuccess", isSuccess);
        // time is replaced with the current timestamp on every state change, as in
        // updateFailureImageIsSuccess.
        values.put("time", StringUtils.getCurrentTimeStamp());
        sqLiteDatabase.update("record_file", values, "uuid = ?", new String[]{uuid});
    }

    public void deleteRecordFileById(String uuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A single recording is deleted by uuid. Other recordings of the same order are untouched.
        sqLiteDatabase.delete("record_file", "uuid = ?", new String[]{uuid});
    }

    /**
     * The pair (orderNumber, dispatchCarNumber) is checked first. If it is already stored, the
     * existing uuid is returned and nothing is inserted. For example, a first call for ("A", "D")
     * with uuid "u1" inserts and returns "u1", and a later call for the same pair with uuid "u2"
     * also returns "u1". The returned uuid is the id to use for detail rows.
     */
    public String insertStatusRecord(StatusRecord statusRecord) {
        String time = isStatusRecordExists(statusRecord);
        if (!TextUtils.isEmpty(time)) {
            return time;
        }
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uuid", statusRecord.getUuid());
        values.put("orderNumber", statusRecord.getOrderNumber());
        values.put("dispatchCarNumber", statusRecord.getDispatchCarNumber());
        values.put("isFinish", statusRecord.getIsFinish());
        values.put("autoUploadNum", statusRecord.getAutoUploadNum());
        sqLiteDatabase.insert("status_record", null, values);
        // These debug lines run only on the insert path; an existing pair returns earlier.
        LogUtils.d("statusRecord.getUuid()-->" + statusRecord.getUuid());
        LogUtils.d("statusRecord.getOrderNumber()-->" + statusRecord.getOrderNumber());
        LogUtils.d("statusRecord.getDispatchCarNumber()-->" + statusRecord.getDispatchCarNumber());
        return statusRecord.getUuid();
    }

    public String isStatusRecordExists(StatusRecord statusRecord) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Both values come from the record. A null in either one makes binding throw
        // IllegalArgumentException, so insertStatusRecord needs both set.
        Cursor cursor = sqLiteDatabase.query("status_record", null, "orderNumber = ? and dispatchCarNumber = ?", new String[]{statusRecord.getOrderNumber(), statusRecord.getDispatchCarNumber()}, null, null, null);
        String time = "";
        // The variable holds the matching uuid, not a time. With several rows for the pair, the
        // last in cursor order is returned, and "" means there is none.
        if (cursor.moveToFirst()) {
            do {
                String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                time = uuid;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return time;
    }

    /**
     * This returns every status record regardless of isFinish or counter, unordered. An empty
     * table gives an empty list.
     */
    public List<StatusRecord> selectAllRecordStatus() {
        List<StatusRecord> statusRecords = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("status_record", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRecord statusRecord = new StatusRecord();
                statusRecord.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                statusRecord.setOrderNumber(cursor.getString(cursor.getColumnIndex("orderNumber")));
                statusRecord.setDispatchCarNumber(cursor.getString(cursor.getColumnIndex("dispatchCarNumber")));
                statusRecord.setIsFinish(cursor.getInt(cursor.getColumnIndex("isFinish")));
                statusRecord.setAutoUploadNum(cursor.getInt(cursor.getColumnIndex("autoUploadNum")));
                statusRecords.add(statusRecord);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return statusRecords;
    }

    /**
     * This runs the same lookup as isStatusRecordExists, but takes the two keys as plain
     * arguments. It returns "" when the pair is not stored.
     */
    public String selectStatusTaskUuid(String orderNumber, String dispatchCarNumber) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("status_record", null, "orderNumber = ? and dispatchCarNumber = ?", new String[]{orderNumber, dispatchCarNumber}, null, null, null);
        String uuid = "";
        if (cursor.moveToFirst()) {
            do {
                uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return uuid;
    }

    public void updateStatusRecord(String uuid, int isFinish) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isFinish", isFinish);
        // Only isFinish changes. The trailing space in the selection is ignored by SQLite.
        sqLiteDatabase.update("status_record", values, "uuid = ? ", new String[]{uuid});
    }

    public void updateStatusRecordNum(String uuid, int autoUploadNum) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The counter is set to the passed value rather than incremented, so the caller supplies
        // the new total.
        values.put("autoUploadNum", autoUploadNum);
        sqLiteDatabase.update("status_record", values, "uuid = ? ", new String[]{uuid});
    }

    public void deleteStatusRecord(String uuid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Only the parent row is removed. Its detail rows are removed by deleteStatusRecordDetail
        // with this same uuid as id.
        sqLiteDatabase.delete("status_record", "uuid = ?", new String[]{uuid});
    }

    /**
     * A detail whose uuid is already stored is skipped before any insert, so calling this twice
     * with the same detail leaves one row. The caller's object is not checked against the stored
     * content.
     */
    public void insertStatusRecordDetail(StatusRecordDetail statusRecordDetail) {
        if (isStatusRecordListExists(statusRecordDetail)) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uuid", statusRecordDetail.getUuid());
        values.put("status", statusRecordDetail.getStatus());
        values.put("time", statusRecordDetail.getTime());
        values.put("content", statusRecordDetail.getContent());
        values.put("id", statusRecordDetail.getId());
        values.put("isFailure", statusRecordDetail.getIsFailure());
        sqLiteDatabase.insert("status_record_detail", null, values);
        LogUtils.d("statusRecordDetail.getUuid()-->" + statusRecordDetail.getUuid());
        LogUtils.d("statusRecordDetail.getStatus()-->" + statusRecordDetail.getStatus());
        LogUtils.d("statusRecordDetail.getTime()-->" + statusRecordDetail.getTime());
        LogUtils.d("statusRecordDetail.getContent()-->" + statusRecordDetail.getContent());
        LogUtils.d("statusRecordDetail.getId()-->" + statusRecordDetail.getId());
        LogUtils.d("statusRecordDetail.getIsFailure()-->" + statusRecordDetail.getIsFailure());
    }

    public boolean isStatusRecordListExists(StatusRecordDetail statusRecordDetail) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A null uuid on the detail throws on binding, so every detail needs a uuid before
        // insertStatusRecordDetail is called.
        Cursor cursor = sqLiteDatabase.query("status_record_detail", null, "uuid = ?", new String[]{statusRecordDetail.getUuid()}, null, null, null);
        boolean isExists = true;
        if (cursor.getCount() < 1) {
            isExists = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isExists;
    }

    public List<StatusRecordDetail> selectStatusRecordDetail(String id, int isFailure) {
        List<StatusRecordDetail> statusRecordDetailList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // isFailure is concatenated into text, for example 1 becomes "1". Integer affinity on the
        // column converts it back for the comparison, so it matches stored 1. Rows with NULL
        // isFailure match no value.
        Cursor cursor = sqLiteDatabase.query("status_record_detail", null, "id = ? and isFailure = ?", new String[]{id, isFailure + ""}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRecordDetail statusRecordDetail = new StatusRecordDetail();
                statusRecordDetail.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                statusRecordDetail.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                statusRecordDetail.setTime(cursor.getString(cursor.getColumnIndex("time")));
                statusRecordDetail.setId(cursor.getString(cursor.getColumnIndex("id")));
                statusRecordDetail.setContent(cursor.getString(cursor.getColumnIndex("content")));
                statusRecordDetail.setIsFailure(cursor.getInt(cursor.getColumnIndex("isFailure")));
                statusRecordDetailList.add(statusRecordDetail);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return statusRecordDetailList;
    }

    public List<StatusRecordDetail> selectAllStatusRecordDetail(String id) {
        List<StatusRecordDetail> statusRecordDetailList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This returns all details of one status record, whatever their isFailure value,
        // unordered.
        Cursor cursor = sqLiteDatabase.query("status_record_detail", null, "id = ? ", new String[]{id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRecordDetail statusRecordDetail = new StatusRecordDetail();
                statusRecordDetail.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                statusRecordDetail.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                statusRecordDetail.setTime(cursor.getString(cursor.getColumnIndex("time")));
                statusRecordDetail.setId(cursor.getString(cursor.getColumnIndex("id")));
                statusRecordDetail.setContent(cursor.getString(cursor.getColumnIndex("content")));
                statusRecordDetail.setIsFailure(cursor.getInt(cursor.getColumnIndex("isFailure")));
                statusRecordDetailList.add(statusRecordDetail);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return statusRecordDetailList;
    }

    public void updateStatusRecordDetail(String id, String status, String content, int isFailure) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every detail with this id and status gets the current timestamp, the new content and the
        // new isFailure value. The status column itself is not changed, and zero matches change
        // nothing.
        values.put("time", StringUtils.getCurrentTimeStamp());
        values.put("content", content);
        values.put("isFailure", isFailure);
        sqLiteDatabase.update("status_record_detail", values, "id = ? and status = ?", new String[]{id, status});
    }

    public void updateAllStatusRecordDetail(String id, int isFailure) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every detail of the record gets the same isFailure value, including rows whose value was
        // NULL after the upgrade.
        values.put("isFailure", isFailure);
        sqLiteDatabase.update("status_record_detail", values, "id = ? ", new String[]{id});
    }

    public void deleteStatusRecordDetail(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The id here is the parent status_record uuid, so this clears all of that record's
        // details.
        sqLiteDatabase.delete("status_record_detail", "id = ?", new String[]{id});
    }

    public void insertSysParams(TaskParam taskParam) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // This method does no existence check of its own. Only a repeated uuid is rejected, so
        // several rows may share a key or id.
        values.put("uuid", taskParam.getUuid());
        values.put("key", taskParam.getKey());
        values.put("value", taskParam.getValue());
        values.put("description", taskParam.getDescription());
        values.put("id", taskParam.getId());
        sqLiteDatabase.insert("sys_param", null, values);
    }

    public List<TaskParam> selectSysParams() {
        List<TaskParam> params = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This returns every parameter row for all ids, unordered.
        Cursor cursor = sqLiteDatabase.query("sys_param", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                TaskParam param = new TaskParam();
                param.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                param.setKey(cursor.getString(cursor.getColumnIndex("key")));
                param.setValue(cursor.getString(cursor.getColumnIndex("value")));
                param.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                param.setId(cursor.getString(cursor.getColumnIndex("id")));
                params.add(param);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return params;
    }

    public List<TaskParam> selectSysParamsByKey(String key) {
        List<TaskParam> params = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // This calls the query overload that takes a limit. Passing null means no limit, so every
        // row with this key is returned.
        Cursor cursor = sqLiteDatabase.query("sys_param", null, "key= ?", new String[]{key}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                TaskParam param = new TaskParam();
                param.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                param.setKey(cursor.getString(cursor.getColumnIndex("key")));
                param.setValue(cursor.getString(cursor.getColumnIndex("value")));
                param.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                param.setId(cursor.getString(cursor.getColumnIndex("id")));
                params.add(param);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return params;
    }

    public boolean isSysParamExists(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The check is by id rather than uuid. true means at least one row has this id.
        Cursor cursor = sqLiteDatabase.query("sys_param", null, "id = ?", new String[]{id}, null, null, null);
        boolean isExists = true;
        if (cursor.getCount() < 1) {
            isExists = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isExists;
    }

    public void deleteSysParamByTaskId(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // All parameter rows with this id are removed in one statement.
        sqLiteDatabase.delete("sys_param", "id = ?", new String[]{id});
    }

    public void deleteSysParam() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A null where clause deletes every row in sys_param.
        sqLiteDatabase.delete("sys_param", null, null);
    }

    public void insertCar(Car car) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The car is stored with all six fields. A repeated uuid is rejected silently.
        values.put("uuid", car.getUuid());
        values.put("equipmentNo", car.getEquipmentNo());
        values.put("carNumber", car.getCarNumber());
        values.put("carPlate", car.getCarPlate());
        values.put("carPlateNo", car.getCarPlateNo());
        values.put("time", car.getTime());
        sqLiteDatabase.insert("car", null, values);
    }

    public List<Car> selectCar() {
        List<Car> carList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // time is text and sorts descending character by character, so the newest first holds for
        // fixed-width times.
        Cursor cursor = sqLiteDatabase.query("car", null, null, null, null, null, "time desc");
        if (cursor.moveToFirst()) {
            do {
                Car car = new Car();
                car.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                car.setEquipmentNo(cursor.getString(cursor.getColumnIndex("equipmentNo")));
                car.setCarNumber(cursor.getString(cursor.getColumnIndex("carNumber")));
                car.setCarPlate(cursor.getString(cursor.getColumnIndex("carPlate")));
                car.setCarPlateNo(cursor.getString(cursor.getColumnIndex("carPlateNo")));
                car.setTime(cursor.getString(cursor.getColumnIndex("time")));
                carList.add(car);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return carList;
    }

    public void updateCar(Car car) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only equipmentNo is written. The row is found by the carNumber and carPlateNo pair, and
        // every car matching that pair is updated. A null in either value throws on binding.
        values.put("equipmentNo", car.getEquipmentNo());
        sqLiteDatabase.update("car", values, "carNumber = ? and carPlateNo = ?", new String[]{car.getCarNumber(), car.getCarPlateNo()});
    }

    public void deleteCar() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // With a null where clause, every row in car is deleted.
        sqLiteDatabase.delete("car", null, null);
    }

    public void insertCarCache(Car car) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // This fills car_cache with the same six fields as insertCar.
        values.put("uuid", car.getUuid());
        values.put("equipmentNo", car.getEquipmentNo());
        values.put("carNumber", car.getCarNumber());
        values.put("carPlate", car.getCarPlate());
        values.put("carPlateNo", car.getCarPlateNo());
        values.put("time", car.getTime());
        sqLiteDatabase.insert("car_cache", null, values);
    }

    public List<Car> selectCarCache(String carPlateNo) {
        List<Car> carList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The argument is wrapped in % so any plate containing it matches; "12" finds "AB123". %
        // and _ typed by the caller act as wildcards. SQLite LIKE ignores ASCII case by default. A
        // null argument becomes the text "%null%" through string concatenation.
        Cursor cursor = sqLiteDatabase.query("car_cache", null, "carPlateNo LIKE ?", new String[]{"%" + carPlateNo + "%"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Car car = new Car();
                car.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                car.setEquipmentNo(cursor.getString(cursor.getColumnIndex("equipmentNo")));
                car.setCarNumber(cursor.getString(cursor.getColumnIndex("carNumber")));
                car.setCarPlate(cursor.getString(cursor.getColumnIndex("carPlate")));
                car.setCarPlateNo(cursor.getString(cursor.getColumnIndex("carPlateNo")));
                car.setTime(cursor.getString(cursor.getColumnIndex("time")));
                carList.add(car);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return carList;
    }

    public Car selectCarFromCache(String carPlateNo) {
        // The Car is created before the query and returned even without a match, so the result is
        // never null. An exact plate match is required, and with several matches the last row in
        // cursor order fills the object.
        Car car = new Car();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("car_cache", null, "carPlateNo = ?", new String[]{carPlateNo}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                car.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                car.setEquipmentNo(cursor.getString(cursor.getColumnIndex("equipmentNo")));
                car.setCarNumber(cursor.getString(cursor.getColumnIndex("carNumber")));
                car.setCarPlate(cursor.getString(cursor.getColumnIndex("carPlate")));
                car.setCarPlateNo(cursor.getString(cursor.getColumnIndex("carPlateNo")));
                car.setTime(cursor.getString(cursor.getColumnIndex("time")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return car;
    }

    public void deleteCarCache() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // With a null where clause, every cached car is deleted; the car table is not affected.
        sqLiteDatabase.delete("car_cache", null, null);
    }

}
