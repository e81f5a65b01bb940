/*
 * Carries a package download request (URL, package name, callback, JSON options and an integer
 * progress) between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must stay in step: both handle four strings and then one int, in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package vip.qufenqian.sdk.page.model.deliver;

import android.os.Parcel;
import android.os.Parcelable;

public class QFQDownloadModel implements Parcelable{
    public String pkUrl;
    public String pkName;
    public String pgCallback;
    public String jsonOpt;
    public int progress;

    public QFQDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt,int progress) {
        this.pkUrl = pkUrl;
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        this.progress=progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order in the Parcel constructor. Adding or reordering a
        // field means changing both places, or values land in the wrong fields.
        parcel.writeString(pkUrl);
        parcel.writeString(pkName);
        parcel.writeString(pgCallback);
        parcel.writeString(jsonOpt);
        parcel.writeInt(progress);
    }

    /**
     * {@linkplain Parcelable#CREATOR}
     */
    public static final Creator<QFQDownloadModel> CREATOR = new Creator<QFQDownloadModel>(){

        @Override
        public QFQDownloadModel createFromParcel(final Parcel parcel) {
            return readModel(parcel);
        }

        @Override
        public QFQDownloadModel[] newArray(final int size) {
            return newModelArray(size);
        }

        // Both Creator overrides delegate to these helpers, and readModel just calls the Parcel
        // constructor.
        public QFQDownloadModel readModel(final Parcel parcel) {
            return new QFQDownloadModel(parcel);
        }

        public QFQDownloadModel[] newModelArray(final int size) {
            return new QFQDownloadModel[size];
        }
    };

    public QFQDownloadModel(Parcel parcel) {
        this.pkUrl = parcel.readString();
        this.pkName = parcel.readString();
        this.pgCallback = parcel.readString();
        this.jsonOpt = parcel.readString();
        this.progress=parcel.readInt();
    }
}
