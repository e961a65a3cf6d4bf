package com.symenex.technical.road.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节点图片 / 收据图片. Stored in the image and failure_image tables; a Parcelable so that it can
 * travel in a Bundle to SendPhotoService.
 */
public class ImageInfo implements Parcelable {
    private String uuid;
    private String cno;
    private String status;//节点状态
    private String type;//图片类型
    private String description;//图片描述
    private String id;//任务ID(收据为报销单号)
    private String path;//路径
    private String compressPath;//压缩路径
    private String name;//图片名
    private String time;//拍摄时间
    private int isSuccess;//0 未上传 1 上传中 2 已上传 3 失败
    private int isSnap;//是否拍照
    private String imgUrl;//示例图片url
    private String precautions;//提示语
    private String wkText;//水印
    private String wkSubText;//水印内容
    private int autoUploadNum;//自动上传次数
    private int isMore;//是否是作业图片
    private int isCompress;//是否压缩
    private int isGallery;//是否从相册中选择

    public ImageInfo() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getIsSnap() {
        return isSnap;
    }

    public void setIsSnap(int isSnap) {
        this.isSnap = isSnap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrecautions() {
        return precautions;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public String getWkText() {
        return wkText;
    }

    public void setWkText(String wkText) {
        this.wkText = wkText;
    }

    public String getWkSubText() {
        return wkSubText;
    }

    public void setWkSubText(String wkSubText) {
        this.wkSubText = wkSubText;
    }

    public int getAutoUploadNum() {
        return autoUploadNum;
    }

    public void setAutoUploadNum(int autoUploadNum) {
        this.autoUploadNum = autoUploadNum;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public int getIsCompress() {
        return isCompress;
    }

    public void setIsCompress(int isCompress) {
        this.isCompress = isCompress;
    }

    public int getIsGallery() {
        return isGallery;
    }

    public void setIsGallery(int isGallery) {
        this.isGallery = isGallery;
    }

    protected ImageInfo(Parcel in) {
        uuid = in.readString();
        cno = in.readString();
        status = in.readString();
        type = in.readString();
        description = in.readString();
        id = in.readString();
        path = in.readString();
        compressPath = in.readString();
        name = in.readString();
        time = in.readString();
        isSuccess = in.readInt();
        isSnap = in.readInt();
        imgUrl = in.readString();
        precautions = in.readString();
        wkText = in.readString();
        wkSubText = in.readString();
        autoUploadNum = in.readInt();
        isMore = in.readInt();
        isCompress = in.readInt();
        isGallery = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor
        dest.writeString(uuid);
        dest.writeString(cno);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(name);
        dest.writeString(time);
        dest.writeInt(isSuccess);
        dest.writeInt(isSnap);
        dest.writeString(imgUrl);
        dest.writeString(precautions);
        dest.writeString(wkText);
        dest.writeString(wkSubText);
        dest.writeInt(autoUploadNum);
        dest.writeInt(isMore);
        dest.writeInt(isCompress);
        dest.writeInt(isGallery);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ImageInfo{" +
                "uuid='" + uuid + '\'' +
                ", cno='" + cno + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", id='" + id + '\'' +
                ", path='" + path + '\'' +
                ", compressPath='" + compressPath + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", isSuccess=" + isSuccess +
                ", isSnap=" + isSnap +
                ", imgUrl='" + imgUrl + '\'' +
                ", precautions='" + precautions + '\'' +
                ", wkText='" + wkText + '\'' +
                ", wkSubText='" + wkSubText + '\'' +
                ", autoUploadNum=" + autoUploadNum +
                ", isMore=" + isMore +
                ", isCompress=" + isCompress +
                ", isGallery=" + isGallery +
                '}';
    }
}
