/*
 * Models a trend response in three parts: summary and all hold per-number statistics split into
 * red and blue lists, and trend holds one entry per issue with its numbers, miss and combo lists
 * and ratio strings. Gson fills these objects from JSON (the SerializedName annotation is Gson's),
 * or they are rebuilt from an Android Parcel. TrendSsqInfo and each nested class write their
 * fields in writeToParcel in a fixed order, read them back in that same order in a protected
 * Parcel constructor, and expose a static CREATOR that the framework calls to rebuild them. Nested
 * objects go through writeParcelable or writeTypedList, so each nested class's write and read
 * order must stay matched as well.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors pass null to the TrendBaseInfo constructor, and writeToParcel writes only the
 * three fields declared here.
 */
public class TrendSsqInfo extends TrendBaseInfo {


    private SummaryEntity summary;
    /**
     * One entry per issue; written with writeTypedList, which calls each element's own
     * writeToParcel, and read back with TrendEntity.CREATOR.
     */
    private List<TrendEntity> trend;
    private AllEntity all;

    /**
     * Getters return the stored references, not copies, so a caller that edits the returned list
     * or entity changes this object.
     */
    public SummaryEntity getSummary() {
        return summary;
    }


    public List<TrendEntity> getTrend() {
        return trend;
    }

    public AllEntity getAll() {
        return all;
    }

    /**
     * Zero means the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is summary, trend, all, and the Parcel constructor must read in exactly that
        // order because a Parcel carries no field names. For example, if a new field were written
        // between trend and all but not read back, readParcelable for all would start at that
        // field's bytes and all would come back wrong; a new field needs the same position in both
        // methods.
        dest.writeParcelable(this.summary, flags);
        dest.writeTypedList(this.trend);
        dest.writeParcelable(this.all, flags);
    }

    /**
     * Protected, so code in other packages cannot construct one directly. The fields have no
     * setters, so only reflection such as Gson's, a subclass, or the Parcel constructor fills them.
     */
    protected TrendSsqInfo() {
        super(null);
    }

    /**
     * Reads summary, trend and all in the order writeToParcel wrote them; each nested class loader
     * lets readParcelable load the class whose name was written ahead of the contents.
     */
    protected TrendSsqInfo(Parcel in) {
        super(null);
        this.summary = in.readParcelable(SummaryEntity.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so a null trend stays
        // null after the round trip.
        this.trend = in.createTypedArrayList(TrendEntity.CREATOR);
        this.all = in.readParcelable(AllEntity.class.getClassLoader());
    }

    /**
     * The framework finds this public static final CREATOR by name to rebuild the object; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TrendSsqInfo> CREATOR = new Parcelable.Creator<TrendSsqInfo>() {
        @Override
        public TrendSsqInfo createFromParcel(Parcel source) {
            return new TrendSsqInfo(source);
        }

        @Override
        public TrendSsqInfo[] newArray(int size) {
            // Lets the framework allocate a typed array of the requested size, with every slot
            // null.
            return new TrendSsqInfo[size];
        }
    };


    /**
     * Aggregate statistics for one game: id, game, issue count and last issue as strings, plus
     * per-number stats in red and blue. Both lists hold SummaryEntity.RedEntity, whereas AllEntity
     * uses a separate BlueEntity class for its blue list.
     */
    public static class SummaryEntity implements Parcelable {

        private String _id;
        private String game;
        /**
         * Kept as a String, so callers must parse it themselves before doing arithmetic.
         */
        private String issueCount;
        private String lastIssue;
        private List<RedEntity> red;
        private List<RedEntity> blue;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getIssueCount() {
            return issueCount;
        }

        public void setIssueCount(String issueCount) {
            this.issueCount = issueCount;
        }

        public String getLastIssue() {
            return lastIssue;
        }

        public void setLastIssue(String lastIssue) {
            this.lastIssue = lastIssue;
        }

        public List<RedEntity> getRed() {
            return red;
        }

        public void setRed(List<RedEntity> red) {
            this.red = red;
        }

        public List<RedEntity> getBlue() {
            return blue;
        }

        public void setBlue(List<RedEntity> blue) {
            this.blue = blue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings, then the red and blue typed lists; the Parcel constructor reads the
            // same six items in this order.
            dest.writeString(this._id);
            dest.writeString(this.game);
            dest.writeString(this.issueCount);
            dest.writeString(this.lastIssue);
            dest.writeTypedList(this.red);
            dest.writeTypedList(this.blue);
        }

        /**
         * Public no-arg constructor used by Gson and by plain construction; every field starts
         * null.
         */
        public SummaryEntity() {
        }

        protected SummaryEntity(Parcel in) {
            this._id = in.readString();
            this.game = in.readString();
            this.issueCount = in.readString();
            this.lastIssue = in.readString();
            // Both lists use RedEntity.CREATOR, matching writeToParcel, which wrote RedEntity
            // elements into red and blue alike.
            this.red = in.createTypedArrayList(RedEntity.CREATOR);
            this.blue = in.createTypedArrayList(RedEntity.CREATOR);
        }

        public static final Creator<SummaryEntity> CREATOR = new Creator<SummaryEntity>() {
            @Override
            public SummaryEntity createFromParcel(Parcel source) {
                return new SummaryEntity(source);
            }

            @Override
            public SummaryEntity[] newArray(int size) {
                return new SummaryEntity[size];
            }
        };

        /**
         * Per-number statistics: the number as text and five int counters. AllEntity.RedEntity has
         * the same name and fields but is a separate class, so an import or qualified name decides
         * which one is meant, and a change to one does not reach the other.
         */
        public static class RedEntity implements Parcelable {

            private String number;
            /**
             * An int that the JSON does not set stays 0, so a value of 0 and an absent key look
             * the same.
             */
            private int hit;
            private int missAvg;
            private int missMax;
            private int comboMax;
            private int miss;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getHit() {
                return hit;
            }

            public void setHit(int hit) {
                this.hit = hit;
            }

            public int getMissAvg() {
                return missAvg;
            }

            public void setMissAvg(int missAvg) {
                this.missAvg = missAvg;
            }

            public int getMissMax() {
                return missMax;
            }

            public void setMissMax(int missMax) {
                this.missMax = missMax;
            }

            public int getComboMax() {
                return comboMax;
            }

            public void setComboMax(int comboMax) {
                this.comboMax = comboMax;
            }

            public int getMiss() {
                return miss;
            }

            public void setMiss(int miss) {
                this.miss = miss;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // One string, then five ints in the order hit, missAvg, missMax, comboMax, miss.
                // Reading must follow it exactly: for example, with hit 12 and missAvg 5, a
                // constructor that skipped reading hit would put 12 into missAvg and shift each
                // later counter by one slot.
                dest.writeString(this.number);
                dest.writeInt(this.hit);
                dest.writeInt(this.missAvg);
                dest.writeInt(this.missMax);
                dest.writeInt(this.comboMax);
                dest.writeInt(this.miss);
            }

            public RedEntity() {
            }

            /**
             * Reads the string and then the five ints in the order writeToParcel wrote them.
             */
            protected RedEntity(Parcel in) {
                this.number = in.readString();
                this.hit = in.readInt();
                this.missAvg = in.readInt();
                this.missMax = in.readInt();
                this.comboMax = in.readInt();
                this.miss = in.readInt();
            }

            public static final Creator<RedEntity> CREATOR = new Creator<RedEntity>() {
                @Override
                public RedEntity createFromParcel(Parcel source) {
                    return new RedEntity(source);
                }

                @Override
                public RedEntity[] newArray(int size) {
                    return new RedEntity[size];
                }
            };
        }
    }

    /**
     * One issue's entry: id, game and issue strings, a MissEntity, an int distance, area and
     * parity ratio strings, a ComboNumbersEntity, a luckyBlue string and the drawn numbers as
     * strings.
     */
    public static class TrendEntity implements Parcelable {

        private String _id;
        private String game;
        private String issue;
        private MissEntity miss;
        private int distance;
        /**
         * Both ratios stay as raw strings; nothing here parses them.
         */
        private String areaRatio;
        private String parityRatio;
        private ComboNumbersEntity comboNumbers;
        private String luckyBlue;
        private List<String> numbers;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public MissEntity getMiss() {
            return miss;
        }

        public void setMiss(MissEntity miss) {
            this.miss = miss;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getAreaRatio() {
            return areaRatio;
        }

        public void setAreaRatio(String areaRatio) {
            this.areaRatio = areaRatio;
        }

        public String getParityRatio() {
            return parityRatio;
        }

        public void setParityRatio(String parityRatio) {
            this.parityRatio = parityRatio;
        }

        public ComboNumbersEntity getComboNumbers() {
            return comboNumbers;
        }

        public void setComboNumbers(ComboNumbersEntity comboNumbers) {
            this.comboNumbers = comboNumbers;
        }

        public String getLuckyBlue() {
            return luckyBlue;
        }

        public void setLuckyBlue(String luckyBlue) {
            this.luckyBlue = luckyBlue;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        public void setNumbers(List<String> numbers) {
            this.numbers = numbers;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ten items in a fixed order mixing strings, an int, two nested Parcelables and a
            // string list; the Parcel constructor reads the same ten items in the same order.
            dest.writeString(this._id);
            dest.writeString(this.game);
            dest.writeString(this.issue);
            // writeParcelable writes the class name before the contents, which is why the reading
            // side passes MissEntity's class loader to readParcelable.
            dest.writeParcelable(this.miss, flags);
            dest.writeInt(this.distance);
            dest.writeString(this.areaRatio);
            dest.writeString(this.parityRatio);
            dest.writeParcelable(this.comboNumbers, flags);
            dest.writeString(this.luckyBlue);
            // Paired with createStringArrayList on the reading side, which returns null when a
            // null list was written.
            dest.writeStringList(this.numbers);
        }

        public TrendEntity() {
        }

        protected TrendEntity(Parcel in) {
            this._id = in.readString();
            this.game = in.readString();
            this.issue = in.readString();
            this.miss = in.readParcelable(MissEntity.class.getClassLoader());
            this.distance = in.readInt();
            this.areaRatio = in.readString();
            this.parityRatio = in.readString();
            this.comboNumbers = in.readParcelable(ComboNumbersEntity.class.getClassLoader());
            this.luckyBlue = in.readString();
            this.numbers = in.createStringArrayList();
        }

        public static final Creator<TrendEntity> CREATOR = new Creator<TrendEntity>() {
            @Override
            public TrendEntity createFromParcel(Parcel source) {
                return new TrendEntity(source);
            }

            @Override
            public TrendEntity[] newArray(int size) {
                return new TrendEntity[size];
            }
        };

        public static class MissEntity implements Parcelable {

            /**
             * The JSON key "0" cannot be a Java field name, so the annotation maps it onto this
             * field. The field is filled from JSON only: it has no accessor, and writeToParcel and
             * the Parcel constructor carry just red and blue.
             */
            @SerializedName("0")
            private List<Integer> zero;
            private List<Integer> red;
            private List<Integer> blue;

            public List<Integer> getRed() {
                return red;
            }

            public void setRed(List<Integer> red) {
                this.red = red;
            }

            public List<Integer> getBlue() {
                return blue;
            }

            public void setBlue(List<Integer> blue) {
                this.blue = blue;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeList writes each Integer together with its type, so readList must read the
                // lists in the same red-then-blue order.
                dest.writeList(this.red);
                dest.writeList(this.blue);
            }

            public MissEntity() {
            }

            protected MissEntity(Parcel in) {
                // readList fills the list it is given, so the constructor creates an empty
                // ArrayList before each call.
                this.red = new ArrayList<Integer>();
                in.readList(this.red, Integer.class.getClassLoader());
                this.blue = new ArrayList<Integer>();
                in.readList(this.blue, Integer.class.getClassLoader());
            }

            public static final Creator<MissEntity> CREATOR = new Creator<MissEntity>() {
                @Override
                public MissEntity createFromParcel(Parcel source) {
                    return new MissEntity(source);
                }

                @Override
                public MissEntity[] newArray(int size) {
                    return new MissEntity[size];
                }
            };
        }

        /**
         * Red and blue Integer lists, using the same writeList and readList pattern as MissEntity.
         */
        public static class ComboNumbersEntity implements Parcelable {

            private List<Integer> red;
            private List<Integer> blue;

            public List<Integer> getRed() {
                return red;
            }

            public void setRed(List<Integer> red) {
                this.red = red;
            }

            public List<Integer> getBlue() {
                return blue;
            }

            public void setBlue(List<Integer> blue) {
                this.blue = blue;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeList(this.red);
                dest.writeList(this.blue);
            }

            public ComboNumbersEntity() {
            }

            protected ComboNumbersEntity(Parcel in) {
                this.red = new ArrayList<Integer>();
                in.readList(this.red, Integer.class.getClassLoader());
                this.blue = new ArrayList<Integer>();
                in.readList(this.blue, Integer.class.getClassLoader());
            }

            public static final Creator<ComboNumbersEntity> CREATOR = new Creator<ComboNumbersEntity>() {
                @Override
                public ComboNumbersEntity createFromParcel(Parcel source) {
                    return new ComboNumbersEntity(source);
                }

                @Override
                public ComboNumbersEntity[] newArray(int size) {
                    return new ComboNumbersEntity[size];
                }
            };
        }
    }

    /**
     * Built like SummaryEntity, but its blue list holds BlueEntity. Inside this class the simple
     * name RedEntity means AllEntity.RedEntity, declared below, not SummaryEntity.RedEntity.
     */
    public static class AllEntity implements Parcelable {

        private String _id;
        private String game;
        private String issueCount;
        private String lastIssue;
        private List<RedEntity> red;
        private List<BlueEntity> blue;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getIssueCount() {
            return issueCount;
        }

        public void setIssueCount(String issueCount) {
            this.issueCount = issueCount;
        }

        public String getLastIssue() {
            return lastIssue;
        }

        public void setLastIssue(String lastIssue) {
            this.lastIssue = lastIssue;
        }

        public List<RedEntity> getRed() {
            return red;
        }

        public void setRed(List<RedEntity> red) {
            this.red = red;
        }

        public List<BlueEntity> getBlue() {
            return blue;
        }

        public void setBlue(List<BlueEntity> blue) {
            this.blue = blue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings, then the red and blue typed lists, read back in the same order by the
            // Parcel constructor.
            dest.writeString(this._id);
            dest.writeString(this.game);
            dest.writeString(this.issueCount);
            dest.writeString(this.lastIssue);
            dest.writeTypedList(this.red);
            dest.writeTypedList(this.blue);
        }

        public AllEntity() {
        }

        protected AllEntity(Parcel in) {
            this._id = in.readString();
            this.game = in.readString();
            this.issueCount = in.readString();
            this.lastIssue = in.readString();
            this.red = in.createTypedArrayList(RedEntity.CREATOR);
            // Uses BlueEntity.CREATOR because writeToParcel wrote BlueEntity elements into blue;
            // using RedEntity.CREATOR here would build objects of the wrong class.
            this.blue = in.createTypedArrayList(BlueEntity.CREATOR);
        }

        public static final Creator<AllEntity> CREATOR = new Creator<AllEntity>() {
            @Override
            public AllEntity createFromParcel(Parcel source) {
                return new AllEntity(source);
            }

            @Override
            public AllEntity[] newArray(int size) {
                return new AllEntity[size];
            }
        };

        /**
         * Same fields and parcel layout as SummaryEntity.RedEntity, but it is a distinct class.
         */
        public static class RedEntity implements Parcelable {

            private String number;
            private int hit;
            private int missAvg;
            private int missMax;
            private int comboMax;
            private int miss;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getHit() {
                return hit;
            }

            public void setHit(int hit) {
                this.hit = hit;
            }

            public int getMissAvg() {
                return missAvg;
            }

            public void setMissAvg(int missAvg) {
                this.missAvg = missAvg;
            }

            public int getMissMax() {
                return missMax;
            }

            public void setMissMax(int missMax) {
                this.missMax = missMax;
            }

            public int getComboMax() {
                return comboMax;
            }

            public void setComboMax(int comboMax) {
                this.comboMax = comboMax;
            }

            public int getMiss() {
                return miss;
            }

            public void setMiss(int miss) {
                this.miss = miss;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.number);
                dest.writeInt(this.hit);
                dest.writeInt(this.missAvg);
                dest.writeInt(this.missMax);
                dest.writeInt(this.comboMax);
                dest.writeInt(this.miss);
            }

            public RedEntity() {
            }

            protected RedEntity(Parcel in) {
                this.number = in.readString();
                this.hit = in.readInt();
                this.missAvg = in.readInt();
                this.missMax = in.readInt();
                this.comboMax = in.readInt();
                this.miss = in.readInt();
            }

            public static final Creator<RedEntity> CREATOR = new Creator<RedEntity>() {
                @Override
                public RedEntity createFromParcel(Parcel source) {
                    return new RedEntity(source);
                }

                @Override
                public RedEntity[] newArray(int size) {
                    return new RedEntity[size];
                }
            };
        }

        /**
         * Same fields and parcel layout as RedEntity, but it is a distinct class with its own
         * CREATOR, so a change to RedEntity's layout does not carry over to it.
         */
        public static class BlueEntity implements Parcelable {

            private String number;
            private int hit;
            private int missAvg;
            private int missMax;
            private int comboMax;
            private int miss;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getHit() {
                return hit;
            }

            public void setHit(int hit) {
                this.hit = hit;
            }

            public int getMissAvg() {
                return missAvg;
            }

            public void setMissAvg(int missAvg) {
                this.missAvg = missAvg;
            }

            public int getMissMax() {
                return missMax;
            }

            public void setMissMax(int missMax) {
                this.missMax = missMax;
            }

            public int getComboMax() {
                return comboMax;
            }

            public void setComboMax(int comboMax) {
                this.comboMax = comboMax;
            }

            public int getMiss() {
                return miss;
            }

            public void setMiss(int miss) {
                this.miss = miss;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // One string, then hit, missAvg, missMax, comboMax and miss as ints; the Parcel
                // constructor reads them in the same order.
                dest.writeString(this.number);
                dest.writeInt(this.hit);
                dest.writeInt(this.missAvg);
                dest.writeInt(this.missMax);
                dest.writeInt(this.comboMax);
                dest.writeInt(this.miss);
            }

            public BlueEntity() {
            }

            protected BlueEntity(Parcel in) {
                this.number = in.readString();
                this.hit = in.readInt();
                this.missAvg = in.readInt();
                this.missMax = in.readInt();
                this.comboMax = in.readInt();
                this.miss = in.readInt();
            }

            public static final Creator<BlueEntity> CREATOR = new Creator<BlueEntity>() {
                @Override
                public BlueEntity createFromParcel(Parcel source) {
                    return new BlueEntity(source);
                }

                @Override
                public BlueEntity[] newArray(int size) {
                    return new BlueEntity[size];
                }
            };
        }
    }
}
