/*
 * Describes how a web page screen is shown: URL, title, orientation, which toolbar buttons appear,
 * whether back is intercepted, a toolbar status and a status bar color. Callers build it with the
 * six-argument constructor or with the no-arg one plus chained setters, and it is passed between
 * components as a Parcelable. Setters store values exactly as given, and only the Parcel
 * constructor normalizes them. A config read back from a parcel can therefore differ from the one
 * that was written.
 */
package vip.qufenqian.sdk.page.model.deliver;

import android.os.Parcel;
import android.os.Parcelable;

public class QFQWebConfig implements Parcelable {

    private String url;
    private String title;
    /**
     * These initializers are the defaults kept by the no-arg constructor: orientation 0, all flags
     * false, toolbarStatus 0 and statusBarColor null.
     */
    private int orientation = 0;
    private boolean hasRefresh = false;
    private boolean hasBack = false;
    private boolean hasClose = false;
    private boolean hasInterceptBackBtn = false;
    private int toolbarStatus = 0;
    private String statusBarColor;

    public QFQWebConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, and any nonzero byte means true.
     */
    public QFQWebConfig(Parcel parcel) {
        url = parcel.readString();
        title = parcel.readString();
        orientation = parcel.readInt();
        hasRefresh = parcel.readByte()!=0;
        hasBack = parcel.readByte()!=0;
        hasClose = parcel.readByte()!=0;
        hasInterceptBackBtn = parcel.readByte()!=0;
        toolbarStatus = parcel.readInt();
        // Negative statuses are clamped, so a written -3 is read back as 0, while positive values
        // pass through unchanged.
        if (toolbarStatus<0){
            toolbarStatus = 0;
        }
        statusBarColor = parcel.readString();
        // A color survives only if it starts with '#': "#FF0000" is kept and "FF0000" becomes
        // null. An empty string or null is kept as is.
        if (statusBarColor!=null) {
            if (!statusBarColor.equals("")&&!statusBarColor.startsWith("#")) {statusBarColor=null;}
        }
    }

    public QFQWebConfig(String url, String title, int orientation, boolean hasRefresh, boolean hasBack, boolean hasClose) {
        this.url = url;
        this.title = title;
        this.orientation = orientation;
        this.hasRefresh = hasRefresh;
        this.hasBack = hasBack;
        this.hasClose = hasClose;
        // The three fields that are not constructor arguments are reset to their defaults
        // explicitly.
        this.hasInterceptBackBtn = false;
        this.toolbarStatus = 0;
        this.statusBarColor = null;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * QFQWebConfig().url(u).hasBack(true).
     */
    public QFQWebConfig url(String url) {
        this.url = url;
        return this;
    }

    public QFQWebConfig title(String title) {
        this.title = title;
        return this;
    }

    public QFQWebConfig orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public QFQWebConfig hasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        return this;
    }

    public QFQWebConfig hasBack(boolean hasBack) {
        this.hasBack = hasBack;
        return this;
    }

    public QFQWebConfig hasClose(boolean hasClose) {
        this.hasClose = hasClose;
        return this;
    }

    public QFQWebConfig hasInterceptBackBtn(boolean hasInterceptBackBtn) {
        this.hasInterceptBackBtn = hasInterceptBackBtn;
        return this;
    }

    public QFQWebConfig statusBarColor(String color) {
        this.statusBarColor = color;
        return this;
    }

    public QFQWebConfig toolbarStatus(int toolbarStatus) {
        this.toolbarStatus = toolbarStatus;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHasRefresh() {
        return hasRefresh;
    }

    public boolean isHasBack() {
        return hasBack;
    }

    public boolean isHasClose() {
        return hasClose;
    }

    public boolean isHasInterceptBackBtn() {
        return hasInterceptBackBtn;
    }

    public int getToolbarStatus() {
        return toolbarStatus;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(orientation);
        // Each boolean is written as one byte, 1 or 0, which matches the readByte()!=0 checks in
        // the Parcel constructor.
        dest.writeByte(hasRefresh?(byte)0x001:(byte)0x000);
        dest.writeByte(hasBack?(byte)0x001:(byte)0x000);
        dest.writeByte(hasClose?(byte)0x001:(byte)0x000);
        dest.writeByte(hasInterceptBackBtn?(byte)0x001:(byte)0x000);
        dest.writeInt(toolbarStatus);
        dest.writeString(statusBarColor);
    }

    public  static final Creator<QFQWebConfig> CREATOR = new Creator<QFQWebConfig>() {
        @Override
        public QFQWebConfig createFromParcel(Parcel source) {
            return readConfig(source);
        }

        @Override
        public QFQWebConfig[] newArray(int size) {
            return newConfigArray(size);
        }

        public QFQWebConfig readConfig(final Parcel parcel) {
            return new QFQWebConfig(parcel);
        }

        public QFQWebConfig[] newConfigArray(int size) {
            return new QFQWebConfig[size];
        }
    };
}
