/*
 * Picks the row type of each lottery result. A first item becomes HEADER and category 1 becomes
 * LOTTERY, while other categories split by game code into SPORT_LOTTERY2 or SPORT_LOTTERY. The
 * base adapter maps the enum back through getEnumFromOrdinal, so the order of Type's constants
 * defines those ordinals.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.LotteryResultItem;

import java.util.List;

public class ResultLobbyAdapter extends RecyclerViewBaseAdapter {

    private List<LotteryResultItem> items;

    public ResultLobbyAdapter(List<LotteryResultItem> items) {
        this.items = items;
    }

    public boolean i_() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        Type type;
        // isFirst takes precedence over category and game. The later switch on a String needs a
        // non-null game.
        if (items.get(position).isFirst()) {
            type = Type.HEADER;
        } else {
            switch (items.get(position).getCategory()) {
                case 1:
                    type = Type.LOTTERY;
                    break;
                default:
                    // Only the three listed game codes select SPORT_LOTTERY2.
                    switch (items.get(position).getGame()) {
                        case "sfc":
                        case "lcbqc":
                        case "scjqc":
                            type = Type.SPORT_LOTTERY2;
                            break;
                        default:
                            type = Type.SPORT_LOTTERY;
                            break;
                    }

                    break;
            }
        }
        return type;
    }

    @Override
    public Enum getEnumFromOrdinal(int position) {
        // Indexes Type.values() by ordinal, so an ordinal outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return Type.values()[position];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }


    public enum Type {
        HEADER, LOTTERY, SPORT_LOTTERY, SPORT_LOTTERY2
    }
}
