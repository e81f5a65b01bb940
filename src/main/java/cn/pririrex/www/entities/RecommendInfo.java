/*
 * Recommendation row that Android can parcel. The protected constructor reads fields in exactly
 * the order writeToParcel writes them, and CREATOR rebuilds instances from a Parcel. Most getters
 * return fields as stored. The submit time is cut to its first ten characters, and the thumbnail
 * is passed through CommonUtils.getFullImageUrl.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

import cn.pririrex.www.utils.CommonUtils;

public class RecommendInfo implements Parcelable {

    private String _id;
    private String type;
    private String articleId;
    private String title;
    private String thumbnail;
    private String submitTime;
    private String introduction;
    private int commentCount;
    private String part;
    private String link;
    private int count;
    private String category; //方案分类
    private boolean isFirst;

    public RecommendInfo() {
    }

    /**
     * Reads must match writeToParcel field for field. submitTime precedes thumbnail here, unlike
     * the declaration order. Swapping any pair would shift every later value.
     */
    protected RecommendInfo(Parcel in) {
        _id = in.readString();
        type = in.readString();
        articleId = in.readString();
        title = in.readString();
        submitTime = in.readString();
        thumbnail = in.readString();
        introduction = in.readString();
        commentCount = in.readInt();
        part = in.readString();
        // isFirst travels as a byte, 1 for true and 0 for false.
        isFirst = in.readByte() != 0;
        link = in.readString();
        count = in.readInt();
        category = in.readString();
    }

    public static final Creator<RecommendInfo> CREATOR = new Creator<RecommendInfo>() {
        @Override
        public RecommendInfo createFromParcel(Parcel in) {
            return new RecommendInfo(in);
        }

        @Override
        public RecommendInfo[] newArray(int size) {
            return new RecommendInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(type);
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(submitTime);
        dest.writeString(thumbnail);
        dest.writeString(introduction);
        dest.writeInt(commentCount);
        dest.writeString(part);
        dest.writeByte((byte) (isFirst ? 1 : 0));
        dest.writeString(link);
        dest.writeInt(count);
        dest.writeString(category);
    }

    public String getLink() {
        return link;
    }

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubmitTime() {
        // A null time falls back to today's date from CommonUtils. Otherwise the first ten
        // characters are kept, so a value in the pattern yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. A
        // value shorter than ten characters throws StringIndexOutOfBoundsException.
        return submitTime == null ? CommonUtils.getTodayDate() : submitTime.substring(0, 10);
    }


    public String getThumbnail() {
        return CommonUtils.getFullImageUrl(thumbnail);
    }


    public String getIntroduction() {
        return introduction;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
