package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the trend data handed to the trend pages in a Bundle. It holds no fields of its own, so
 * there is nothing to read back from a parcel here; subclasses write and read their own.
 */
public abstract class TrendBaseInfo implements Parcelable {

    protected TrendBaseInfo(Parcel in) {
    }
}
