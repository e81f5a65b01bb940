/*
 * Holds the subscription page data in three fields that have only getters: the column groups, the
 * articles and the count. The two nested types are Parcelable so they can travel in a Bundle. Each
 * writes its fields in a fixed order in writeToParcel, its Parcel constructor reads them back in
 * that same order, and the framework rebuilds it through its CREATOR. RecommendSubTitle writes its
 * columns with writeTypedList, which depends on RecommendSubItem's own writeToParcel and CREATOR.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscriptions: the groups of columns one can subscribe to (list), and the articles of the
 * subscribed columns with the number updated today (count).
 */
public class SubscribeArticlesInfo {

    private List<RecommendSubTitle> list;
    private List<RecommendInfo> articles;
    private int count;

    public List<RecommendSubTitle> getList() {
        return list;
    }

    public List<RecommendInfo> getArticles() {
        return articles;
    }

    public int getCount() {
        return count;
    }

    /**
     * A group of subscribable columns under a title. Parcelable, as it is handed to its page in the
     * fragment arguments.
     */
    public static class RecommendSubTitle implements Parcelable {
        private String title;
        private List<RecommendSubItem> list;

        public RecommendSubTitle() {
        }

        /**
         * Reads title first and then the columns, mirroring writeToParcel. The list is created
         * before readTypedList because that call fills an existing list. A null list that was
         * written out therefore comes back as an empty list, not null.
         */
        protected RecommendSubTitle(Parcel in) {
            title = in.readString();
            list = new ArrayList<>();
            in.readTypedList(list, RecommendSubItem.CREATOR);
        }

        public String getTitle() {
            return title;
        }

        public List<RecommendSubItem> getList() {
            return list;
        }

        public void setList(List<RecommendSubItem> list) {
            this.list = list;
        }

        /**
         * Returns 0 because neither type holds file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(list);
        }

        public static final Creator<RecommendSubTitle> CREATOR = new Creator<RecommendSubTitle>() {
            @Override
            public RecommendSubTitle createFromParcel(Parcel in) {
                return new RecommendSubTitle(in);
            }

            @Override
            public RecommendSubTitle[] newArray(int size) {
                return new RecommendSubTitle[size];
            }
        };
    }

    /**
     * A subscribable column: id, name, description, avatar, and whether the reader subscribed to
     * it. Two items are equal when their ids are, so a list can be updated from fresh copies.
     */
    public static class RecommendSubItem implements Parcelable {
        private String _id;
        private String name;
        private String desc;
        private String avatar;
        private boolean selected;

        public RecommendSubItem() {
        }

        /**
         * The read order must match writeToParcel exactly: id, name, desc, avatar, then the
         * selected flag as one byte.
         */
        protected RecommendSubItem(Parcel in) {
            _id = in.readString();
            name = in.readString();
            desc = in.readString();
            avatar = in.readString();
            // Any nonzero byte counts as selected, so the 1 or 0 written by writeToParcel maps
            // back to true or false.
            selected = in.readByte() != 0;
        }

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Compares only _id, so name, desc, avatar and selected are ignored. Two copies of a
         * column with different selected states are equal, and two items with null ids are equal
         * to each other.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RecommendSubItem)) {
                return false;
            }
            String otherId = ((RecommendSubItem) o)._id;
            return _id == null ? otherId == null : _id.equals(otherId);
        }

        /**
         * Hashes only _id, matching equals, so equal items land in the same bucket of a HashSet or
         * HashMap; a null id hashes to 0.
         */
        @Override
        public int hashCode() {
            return _id == null ? 0 : _id.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(_id);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(avatar);
            // The flag goes out as one byte, 1 or 0, and the Parcel constructor turns it back into
            // a boolean.
            dest.writeByte((byte) (selected ? 1 : 0));
        }

        public static final Creator<RecommendSubItem> CREATOR = new Creator<RecommendSubItem>() {
            @Override
            public RecommendSubItem createFromParcel(Parcel in) {
                return new RecommendSubItem(in);
            }

            @Override
            public RecommendSubItem[] newArray(int size) {
                return new RecommendSubItem[size];
            }
        };
    }
}
