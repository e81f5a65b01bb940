/*
 * Holds a member's forecast posts, follow, purchase and money data, and a ranking list, and turns
 * the posts into per-part number rows. getItemList reads only the first ForecastDetail of each
 * post and splits its '|'-separated fields at the requested index. getMemberInfo treats the first
 * post as the source of member details.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ForecastOrder {
    private List<ForecastPost> list;
    private boolean isfollow;
    private boolean isbuy;
    private int id;
    private double money;
    private List<RankingItem> rakinglist;
    public List<MultiItemEntity> getItemList(int type){
        ArrayList<MultiItemEntity> re = new ArrayList<>();
        // A negative type yields an empty list, and a post with no forecasts is skipped entirely.
        if(list != null && list.size() > 0 && type >= 0){
            for (ForecastPost post : list) {
                ForecastDetail detail = null;
                if(post.getForecasts() != null && post.getForecasts().size()>0){
                    detail = post.getForecasts().get(0);
                }
                if (detail != null) {
                    try {
                        String[] numbers = detail.getNumber() != null ? detail.getNumber().split("\\|") : null;
                        String[] rs = detail.getWinningnumber() != null ? detail.getWinningnumber().split("\\|") : null;
                        String result = detail.getResult();
                        String play = "";
                        String tmpResult = "";
                        // When a part is missing, play stays empty instead of throwing. For
                        // example, number "1|2" with type 2 leaves play as "".
                        if (numbers != null && numbers.length > type) {
                            play = numbers[type];
                        }
                        if (rs != null && rs.length > type) {
                            tmpResult = rs[type];
                        }
                        // result is passed whole and is not split by type.
                        ForecastNumberItem numberItem = new ForecastNumberItem(post.getId(),detail.getGamename(),type,detail.getIssue(),play,result,tmpResult);
                        re.add(numberItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return re;
    }

    /**
     * Returns the first post, or null when the list is null or empty.
     */
    public ForecastPost getMemberInfo() {
        ForecastPost memberInfo = null;
        if (list != null && list.size() > 0) {
            memberInfo = list.get(0);
        }
        return memberInfo;
    }
    public int getId() {
        return id;
    }

    public boolean isBuy() {
        return isbuy;
    }

    public boolean isFollow() {
        return isfollow;
    }

    public double getMoney() {
        return money;
    }

    public List<RankingItem> getRakinglist() {
        return rakinglist;
    }
}
