/*
 * Holds the qxc trend data and moves it across a Bundle as a Parcel. The outer object writes its
 * summary and then its issue list, and each nested type writes its own fields. Every Parcel
 * constructor reads back in exactly the order its writeToParcel wrote. Lists of lists have no
 * single Parcel call, so writeLists, readLists and the matching code in SummaryEntity write a
 * count first (-1 for null) and then each inner list, and the reader loops that many times. The
 * summary reuses TrendSsqInfo.SummaryEntity.RedEntity and its CREATOR for the per-digit
 * statistics.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Trend data of the seven-digit lottery (qxc): per issue the drawn numbers and, for each of the
 * seven positions, how long each digit has been missing and the digits drawn repeatedly; plus the
 * summary per position.
 */
public class TrendQxcInfo extends TrendBaseInfo {

    private SummaryEntity summary;
    private List<TrendEntity> trend;

    public SummaryEntity getSummary() {
        return summary;
    }

    public List<TrendEntity> getTrend() {
        return trend;
    }

    /**
     * For Gson, which fills the fields itself.
     */
    protected TrendQxcInfo() {
        // TrendBaseInfo's constructor ignores its parcel, so passing null here reads nothing and
        // cannot fail.
        super(null);
    }

    /**
     * super(in) reads nothing, so summary is the first value taken from the parcel. The order must
     * stay summary, then trend, to match writeToParcel.
     */
    protected TrendQxcInfo(Parcel in) {
        super(in);
        summary = in.readParcelable(SummaryEntity.class.getClassLoader());
        trend = in.createTypedArrayList(TrendEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written for TrendBaseInfo because it has no fields. writeParcelable also
        // records the class name of summary, so readParcelable can find its CREATOR through the
        // given class loader.
        dest.writeParcelable(summary, flags);
        dest.writeTypedList(trend);
    }

    public static final Creator<TrendQxcInfo> CREATOR = new Creator<TrendQxcInfo>() {
        @Override
        public TrendQxcInfo createFromParcel(Parcel in) {
            return new TrendQxcInfo(in);
        }

        @Override
        public TrendQxcInfo[] newArray(int size) {
            return new TrendQxcInfo[size];
        }
    };

    /**
     * Writes one list of integer lists: the count, then each inner list.
     */
    static void writeLists(Parcel dest, List<List<Integer>> lists) {
        // A null list is written as -1 and an empty one as 0, so readLists can tell them apart.
        // For example, seven positions write 7 followed by seven lists, while null writes only -1.
        dest.writeInt(lists == null ? -1 : lists.size());
        if (lists != null) {
            for (List<Integer> list : lists) {
                dest.writeList(list);
            }
        }
    }

    /**
     * Reads a list written by writeLists; null when null was written.
     */
    static List<List<Integer>> readLists(Parcel in) {
        int size = in.readInt();
        // Any negative count means null. Otherwise a fresh inner list is filled on each of the
        // size passes, so an empty outer list comes back empty, not null.
        if (size < 0) {
            return null;
        }
        List<List<Integer>> lists = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<Integer> list = new ArrayList<>();
            // readList appends to the list it is given, which is why a new list is made on each
            // pass. The Integer class loader is enough because the values are boxed integers.
            in.readList(list, Integer.class.getClassLoader());
            lists.add(list);
        }
        return lists;
    }

    /**
     * One issue: its number, the drawn digits, and per position (0 to 6) the missing counts and the
     * repeated digits.
     */
    public static class TrendEntity implements Parcelable {
        private String issue;
        private List<String> numbers;
        private PositionsEntity miss;
        private PositionsEntity comboNumbers;

        /**
         * Reads issue, numbers, miss and comboNumbers in the order writeToParcel writes them;
         * createStringArrayList returns a new ArrayList for numbers.
         */
        protected TrendEntity(Parcel in) {
            issue = in.readString();
            numbers = in.createStringArrayList();
            miss = in.readParcelable(PositionsEntity.class.getClassLoader());
            comboNumbers = in.readParcelable(PositionsEntity.class.getClassLoader());
        }

        public String getIssue() {
            return issue;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        public PositionsEntity getMiss() {
            return miss;
        }

        public PositionsEntity getComboNumbers() {
            return comboNumbers;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(issue);
            dest.writeStringList(numbers);
            dest.writeParcelable(miss, flags);
            dest.writeParcelable(comboNumbers, flags);
        }

        public static final Creator<TrendEntity> CREATOR = new Creator<TrendEntity>() {
            @Override
            public TrendEntity createFromParcel(Parcel in) {
                return new TrendEntity(in);
            }

            @Override
            public TrendEntity[] newArray(int size) {
                return new TrendEntity[size];
            }
        };
    }

    /**
     * One list of integers per position of the seven digits.
     */
    public static class PositionsEntity implements Parcelable {
        private List<List<Integer>> positions;

        protected PositionsEntity(Parcel in) {
            // Because readLists returns null for a negative count, a null positions list stays
            // null after a round trip.
            positions = readLists(in);
        }

        /**
         * Missing counts of the digits 0 to 9 at the given position.
         */
        public List<Integer> getMiss(int position) {
            // position indexes the outer list, so it must be from 0 to size minus 1, or get throws
            // IndexOutOfBoundsException; a null positions list throws NullPointerException.
            return positions.get(position);
        }

        /**
         * Digits drawn repeatedly at the given position.
         */
        public List<Integer> getCombo(int position) {
            // Follows the same index range as getMiss.
            return positions.get(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            writeLists(dest, positions);
        }

        public static final Creator<PositionsEntity> CREATOR = new Creator<PositionsEntity>() {
            @Override
            public PositionsEntity createFromParcel(Parcel in) {
                return new PositionsEntity(in);
            }

            @Override
            public PositionsEntity[] newArray(int size) {
                return new PositionsEntity[size];
            }
        };
    }

    /**
     * Per position, the statistics of each digit over the counted issues.
     */
    public static class SummaryEntity implements Parcelable {
        private List<List<TrendSsqInfo.SummaryEntity.RedEntity>> positions;

        protected SummaryEntity(Parcel in) {
            // Uses the same count-then-lists layout as writeLists, but reads each inner list as
            // typed RedEntity objects; a negative count leaves positions null.
            int size = in.readInt();
            if (size >= 0) {
                positions = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    positions.add(
                            in.createTypedArrayList(TrendSsqInfo.SummaryEntity.RedEntity.CREATOR));
                }
            }
        }

        /**
         * position must be a valid index into positions, from 0 to size minus 1.
         */
        public List<TrendSsqInfo.SummaryEntity.RedEntity> getSummary(int position) {
            return positions.get(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes -1 for null so the constructor leaves positions null. Otherwise it writes the
            // count and then each list through writeTypedList; for example, seven positions give 7
            // followed by seven typed lists.
            dest.writeInt(positions == null ? -1 : positions.size());
            if (positions != null) {
                for (List<TrendSsqInfo.SummaryEntity.RedEntity> list : positions) {
                    dest.writeTypedList(list);
                }
            }
        }

        public static final Creator<SummaryEntity> CREATOR = new Creator<SummaryEntity>() {
            @Override
            public SummaryEntity createFromParcel(Parcel in) {
                return new SummaryEntity(in);
            }

            @Override
            public SummaryEntity[] newArray(int size) {
                return new SummaryEntity[size];
            }
        };
    }
}
