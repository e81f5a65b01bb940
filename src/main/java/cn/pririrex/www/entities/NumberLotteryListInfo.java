/*
 * Number-lottery feed page: a residue text, an optional expert block (daren) and a list of
 * recommendations. getRecommendInfos fills the row-type list pos inherited from RecommendSource,
 * and getTotalSize counts that list, so the row count is only right after getRecommendInfos has
 * run. The expert block is a multi-item entity of type 6. Its nested beans carry nickname,
 * picture, rates and a link, and their getters never hand back a null rate or forecast.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NumberLotteryListInfo extends RecommendSource {
    /**
     * Starts as "0" until a value is assigned.
     */
    private String residue = "0";
    private DarenBean daren;
    /**
     * Starts empty, so the loop in getRecommendInfos has nothing to walk until a list is assigned.
     */
    private List<RecommendInfo> list = new ArrayList<>();
    /**
     * Guards the DAREN row so it is added to pos at most once across repeated getRecommendInfos
     * calls.
     */
    private boolean hasDarenAdd = false;

    public String getResidue() {
        return residue;
    }

    public List<RecommendInfo> getList() {
        return list;
    }

    @Override
    public int getTotalSize() {
        // Counts the row-type markers in pos, not the recommendations; for example, a daren block
        // plus 3 items gives 4.
        return getPos().size();
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        // The expert row goes first, ahead of every IMAGE_ITEM row added below.
        if (daren != null && !hasDarenAdd) {
            pos.add(MainFragmentRecyclerViewAdapter.Type.DAREN);
            hasDarenAdd = true;
        }

        // One IMAGE_ITEM per recommendation; unlike the DAREN row, these are appended again on
        // each call.
        for (RecommendInfo info : list) {
            pos.add(MainFragmentRecyclerViewAdapter.Type.IMAGE_ITEM);
        }

        // With no daren and no items, pos holds a single NODATA row, so getTotalSize reports 1
        // rather than 0.
        if (pos.size() == 0) {
            pos.add(MainFragmentRecyclerViewAdapter.Type.NODATA);
        }
        return list;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }

    public DarenBean getDaren() {
        return daren;
    }

    public static class DarenBean implements MultiItemEntity {

        private String label;
        private String url;
        /**
         * Gson maps the JSON key "list" onto listX.
         */
        @SerializedName("list")
        private List<ListBean> listX;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        @Override
        public int getItemType() {
            // Fixed item type 6 lets the multi-type adapter render this block with its own layout.
            return 6;
        }

        public static class ListBean {

            private int money;
            private String pic;
            private String nickname;    //昵称
            private RateBean rate; //近期胜率
            private ForecasttextBean forecasttext;    //近期方案回报率
            private String salepoint;   //优势
            private String flagtext;
            private String link;        //对应页面

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSalepoint() {
                return salepoint;
            }

            public void setSalepoint(String salepoint) {
                this.salepoint = salepoint;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getFlagtext() {
                return flagtext;
            }

            public ForecasttextBean getForecasttext() {
                // A null forecast yields a fresh empty bean, so callers can chain getItem1()
                // without a null check; its Item1 and Item2 are then null.
                return forecasttext == null ? new ForecasttextBean() : forecasttext;
            }

            public void setForecasttext(ForecasttextBean forecasttext) {
                this.forecasttext = forecasttext;
            }

            public RateBean getRate() {
                // Same fallback as getForecasttext: an empty RateBean instead of null.
                return rate == null ? new RateBean() : rate;
            }

            public void setRate(RateBean rate) {
                this.rate = rate;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public static class RateBean {

                private String Item1;
                private String Item2;

                public String getItem1() {
                    return Item1;
                }

                public void setItem1(String item1) {
                    Item1 = item1;
                }

                public String getItem2() {
                    return Item2;
                }

                public void setItem2(String item2) {
                    Item2 = item2;
                }
            }

            public static class ForecasttextBean {

                private String Item1;
                private String Item2;

                public String getItem1() {
                    return Item1;
                }

                public void setItem1(String item1) {
                    Item1 = item1;
                }

                public String getItem2() {
                    return Item2;
                }

                public void setItem2(String item2) {
                    Item2 = item2;
                }
            }
        }
    }
}
