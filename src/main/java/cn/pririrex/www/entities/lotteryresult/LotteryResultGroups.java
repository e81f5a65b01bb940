/*
 * Holds Gson-read lottery results, as string-keyed maps and per-group lists, and flattens them
 * into MultiItemEntity lists for three multi-type list screens. The nation-wide list takes fixed
 * keys from digit and sporttery, stamps each item with a sort position and item type, then sorts
 * by position so the two groups interleave. The local list follows its key array's order. The
 * high-frequency list puts an ActiveItem header before each non-empty group. These calls mutate
 * the stored items, so later reads see the new positions and types.
 */
package cn.pririrex.www.entities.lotteryresult;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.LotteryResultItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LotteryResultGroups {
    private HashMap<String, DigitLotteryResultItem> digit;
    private HashMap<String, LotteryResultItem> sporttery;
    private List<DigitLotteryResultItem> ssc;
    /**
     * Gson maps the JSON key 11x5 here, since a Java field name cannot begin with a digit.
     */
    @SerializedName("11x5")
    private List<DigitLotteryResultItem> value11x5;

    private List<LotteryResultItem> k3;
    private List<DigitLotteryResultItem> klsf;

    /** 全国各彩种数据 */
    public List<MultiItemEntity> getItemList4NationWide() {
        /** 排序种类(数字彩) */
        String[] sortKeys0 = {"ssq", "dlt", "fc3d", "pl3", "pl5", "qxc", "qlc"};
        // Parallel to sortKeys0 by index, e.g. pl3 gets 11; both arrays share one 1–14 range,
        // which fixes how the groups interleave after sorting.
        int [] sortValues0 = {1, 2, 3, 11, 12,  9,  10};

        /** 排序种类(Sporttery) */
        String[] sortKeys1 = {"jczq", "sfc", "jclq", "dc", "dcsfgg", "scjqc", "lcbqc"};
        int [] sortValues1 = {4, 5, 6, 7, 8,  13,  14};

        List<LotteryResultItem> itemList = new ArrayList<>();

        /* 合并全国彩数据 */
        if (digit != null && digit.size() > 0) {
            for (int i = 0; i < sortKeys0.length; ++i) {
                String key = sortKeys0[i];
                if (digit.containsKey(key)) {
                    LotteryResultItem item = digit.get(key);
                    // setSortPos returns the item itself, so it is stamped and added in one step
                    // while the same object stays in the map.
                    itemList.add(item.setSortPos(sortValues0[i]));
                }
            }
        }

        /* 合并竞彩数据 */
        if (sporttery != null && sporttery.size() > 0) {
            for (int i = 0; i < sortKeys1.length; ++i) {
                String key = sortKeys1[i];
                // Unlike the digit loop, a key mapped to null is skipped here as well as a missing
                // key.
                LotteryResultItem item = sporttery.get(key);
                if (item == null) {
                    continue;
                }

                /* jczq、jclq、dc、dcsfgg 使用另一种视图类型 */
                switch (key) {
                    case "jczq":
                    case "jclq":
                    case "dc":
                    case "dcsfgg": {
                        // Item type 200 selects the other view type for these four keys; every
                        // other sporttery key gets 300.
                        itemList.add(item.setSortPos(sortValues1[i]).setItemType(200));
                        break;
                    }

                    default: {
                        itemList.add(item.setSortPos(sortValues1[i]).setItemType(300));
                        break;
                    }
                }
            }
        }

        // Ascending by position, e.g. ssq 1, dlt 2, fc3d 3, jczq 4 … qlc 10, pl3 11.
        Collections.sort(itemList,
                (first, second) -> first.getSortPos() - second.getSortPos());

        // Copied because List<LotteryResultItem> is not assignable to List<MultiItemEntity> under
        // Java generics.
        List<MultiItemEntity> newList = new ArrayList<>();
        newList.addAll(itemList);
        return newList;
    }

    /** 地方各彩种 */
    public List<MultiItemEntity> getItemList4Local() {
        // No sort positions here: output order is this array's order, and items keep their own
        // item type.
        String[] sortKeys0 = {"15x5", "df61", "nyfc36x7", "jstc7ws", "hn4j1", "szfc",  "shttcx4", "gdhcy", "nyfc26x5"};
        List<MultiItemEntity> itemList = new ArrayList<>();

        /* 合并低频数据 */
        if (sortKeys0 != null && sortKeys0.length > 0
                && digit != null && digit.size() > 0) {
            for (String key : sortKeys0) {
                if (digit.containsKey(key)) {
                    DigitLotteryResultItem item = digit.get(key);
                    itemList.add(item);
                }
            }
        }

        return itemList;
    }

    /** 高频各彩种 */
    public List<MultiItemEntity> getItemList4High() {
        List<MultiItemEntity> itemList = new ArrayList<>();

        /* 11选5 */
        if (value11x5 != null && value11x5.size() > 0) {
            // A header is added only when its group has entries, so a null or empty group leaves
            // no trace.
            ActiveItem headrItem = new ActiveItem("11选5");

            itemList.add(headrItem);
            itemList.addAll(value11x5);
        }

        /* 快3 */
        if (k3 != null && k3.size() > 0) {
            ActiveItem headrItem = new ActiveItem("快3");

            itemList.add(headrItem);
            for (LotteryResultItem item : k3) {
                // Only this group's items are retyped to 400; the other groups keep the type they
                // already report.
                itemList.add(item.setItemType(400));
            }
        }

        /* 时时彩 */
        if (ssc != null && ssc.size() > 0) {
            ActiveItem headrItem = new ActiveItem("时时彩");

            itemList.add(headrItem);
            itemList.addAll(ssc);
        }

        /* 快乐十分 */
        if (klsf != null && klsf.size() > 0) {
            ActiveItem headrItem = new ActiveItem("快乐十分");

            itemList.add(headrItem);
            itemList.addAll(klsf);
        }


        return itemList;
    }
}
