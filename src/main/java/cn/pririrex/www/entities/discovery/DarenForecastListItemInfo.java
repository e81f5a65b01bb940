/*
 * Describes one expert forecast entry as a list row of type -7001. It holds the expert's profile
 * fields, rate text, price and sale point, a three-part title and the matches the forecast covers.
 * The title and the matches are non-static inner classes which, unlike the outer fields, have
 * setters. DarenHomeList adds these entries to its lists as they are.
 */
package cn.pririrex.www.entities.discovery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DarenForecastListItemInfo implements MultiItemEntity {

    private String url;
    private String pic;
    private String nickname;
    private int level;
    private String rate;
    private String ratetext;
    private String text;
    private String playcode;
    private String salepoint;
    private int paymoney;
    private String timetext;
    /**
     * Title text split into three strings, t1 to t3; no meaning is attached to the parts here.
     */
    private DarenForecastTitleInfo title;
    private String labels;
    private boolean isrefund = false;

    /**
     * One element per match the forecast covers, naming the league and the home and guest teams.
     */
    private List<DarenForecastTeamInfo> forecasts;

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }

    public String getPlaycode() {
        return playcode;
    }

    public List<DarenForecastTeamInfo> getForecasts() {
        return forecasts;
    }

    public String getSalepoint() {
        return salepoint;
    }

    public int getPaymoney() {
        return paymoney;
    }

    public DarenForecastTitleInfo getTitle() {
        return title;
    }

    public String getLabels() {
        return labels;
    }

    public String getTimetext() {
        return timetext;
    }

    public String getRate() {
        return rate;
    }

    public String getRatetext() {
        return ratetext;
    }

    /**
     * Because this is an inner class, every instance needs an enclosing item; it only stores
     * strings.
     */
    public class DarenForecastTitleInfo{

        private String t1;
        private String t2;
        private String t3;

        public String getT1() {
            return t1;
        }

        public void setT1(String t1) {
            this.t1 = t1;
        }

        public String getT2() {
            return t2;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }

        public String getT3() {
            return t3;
        }

        public void setT3(String t3) {
            this.t3 = t3;
        }
    }

    /**
     * Also an inner class; it holds team and league names as plain strings.
     */
    public class DarenForecastTeamInfo{
        private String guestteam;
        private String hometeam;
        private String leaguename;

        public String getLeaguename() {
            return leaguename;
        }

        public void setLeaguename(String leaguename) {
            this.leaguename = leaguename;
        }

        public String getHometeam() {
            return hometeam;
        }

        public void setHometeam(String hometeam) {
            this.hometeam = hometeam;
        }

        public String getGuestteam() {
            return guestteam;
        }

        public void setGuestteam(String guestteam) {
            this.guestteam = guestteam;
        }
    }

    /**
     * DarenHomeList mixes these -7001 rows with -7002 master items and a -7003 title item, so this
     * value must stay distinct from both.
     */
    @Override
    public int getItemType() {
        return -7001;
    }

}
