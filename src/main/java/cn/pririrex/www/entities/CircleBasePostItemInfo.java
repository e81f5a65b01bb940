package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A post of the circle (community): author, content, pictures, likes and comments, and, for
 * plan posts, the lottery or sports plan it carries. type 0 is a chat post, 1 a number-lottery
 * plan and 2 a sports plan. Serializable, as whole posts travel in Intents.
 */
public class CircleBasePostItemInfo implements MultiItemEntity, Serializable {

    private String _id;
    private int type;
    private String uid;
    private String nickname;
    private String avatar;
    private UserTitle userTitle;
    private String postTime;
    private String topic;
    private String content;
    private String from;
    private List<Images> images;
    private Page page;
    private boolean top;
    private int wonderful;
    private int unWonderful;
    /**
     * Greater than 0 when the reader has liked the post.
     */
    private int myWonder;
    private int commentCount;
    /**
     * Whether the reader follows the author: 1 yes, 2 no, 3 the reader is the author.
     */
    private int hasFocus;
    private String winImage;
    private String digitIssue;
    private Digit ssq;
    private Digit dlt;
    private Digit3 fc3d;
    private Digit3 pl3;
    private Sport jczq;
    private Sport jclq;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserTitle getUserTitle() {
        return userTitle;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public List<Images> getImages() {
        return images;
    }

    public Page getPage() {
        return page;
    }

    public boolean isTop() {
        return top;
    }

    public int getWonderful() {
        return wonderful;
    }

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public int getUnWonderful() {
        return unWonderful;
    }

    public int getMyWonder() {
        return myWonder;
    }

    public void setMyWonder(int myWonder) {
        this.myWonder = myWonder;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int isHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(int hasFocus) {
        this.hasFocus = hasFocus;
    }

    public String getWinImage() {
        return winImage;
    }

    public String getDigitIssue() {
        return digitIssue;
    }

    public Digit getSsq() {
        return ssq;
    }

    public Digit getDlt() {
        return dlt;
    }

    public Digit3 getFc3d() {
        return fc3d;
    }

    public Digit3 getPl3() {
        return pl3;
    }

    public Sport getJczq() {
        return jczq;
    }

    public Sport getJclq() {
        return jclq;
    }

    /**
     * Rows of the circle lists: 5 for the advert slot, 1 to 4 for a chat post with zero to three
     * (or more) pictures, 1000 for kinds the list cannot show. A chat has type 1 (as the plan
     * lists read it, where 2 and up are plans); 0 is a post without a type.
     */
    @Override
    public int getItemType() {
        if ("advert".equals(_id)) {
            return 5;
        }
        if (type > 1) {
            return 1000;
        }
        int count = images == null ? 0 : images.size();
        return 1 + Math.min(count, 3);
    }

    /**
     * A three-digit plan (fc3d, pl3): group-three (z3), group-six (z6) or direct (zx) bets and the
     * drawn numbers.
     */
    public static class Digit3 implements Serializable {
        private ZH z3;
        private ZH z6;
        private Zx zx;
        private String redResult;

        public ZH getZ3() {
            return z3;
        }

        public ZH getZ6() {
            return z6;
        }

        public Zx getZx() {
            return zx;
        }

        public String getRedResult() {
            return redResult;
        }

        /**
         * Group bets: combined (jh) and single (sh) numbers.
         */
        public static class ZH implements Serializable {
            private List<Integer> jh;
            private List<Integer> sh;
            private Bonus bonus;

            public List<Integer> getJh() {
                return jh;
            }

            public List<Integer> getSh() {
                return sh;
            }

            public Bonus getBonus() {
                return bonus;
            }
        }

        /**
         * Hit positions of a group bet.
         */
        public static class Bonus implements Serializable {
            private List<Integer> jh;
            private List<Integer> sh;

            public List<Integer> getJh() {
                return jh;
            }

            public List<Integer> getSh() {
                return sh;
            }
        }

        /**
         * Direct bets: numbers per place (jh) or single numbers (sh).
         */
        public static class Zx implements Serializable {
            private JhZx jh;
            private List<Integer> sh;
            private BonusZx bonus;

            public JhZx getJh() {
                return jh;
            }

            public List<Integer> getSh() {
                return sh;
            }

            public BonusZx getBonus() {
                return bonus;
            }
        }

        /**
         * Numbers picked for the hundreds, tens and units place.
         */
        public static class JhZx implements Serializable {
            private List<Integer> bai;
            private List<Integer> shi;
            private List<Integer> ge;

            public List<Integer> getBai() {
                return bai;
            }

            public List<Integer> getShi() {
                return shi;
            }

            public List<Integer> getGe() {
                return ge;
            }
        }

        /**
         * Hit positions of a direct bet.
         */
        public static class BonusZx implements Serializable {
            private JhZx jh;
            private List<Integer> sh;

            public JhZx getJh() {
                return jh;
            }

            public List<Integer> getSh() {
                return sh;
            }
        }
    }

    /**
     * The author's badges: ranking title, blue-master and combo labels, admin and expert flags.
     */
    public static class UserTitle implements Serializable {
        private Title title;
        private String bluemaster;
        private String combo;
        private boolean admin;
        private boolean expert;

        public Title getTitle() {
            return title;
        }

        public String getBluemaster() {
            return bluemaster;
        }

        public String getCombo() {
            return combo;
        }

        public boolean isAdmin() {
            return admin;
        }

        public boolean isExpert() {
            return expert;
        }
    }

    /**
     * A ranking title, e.g. a description with the place in the ranking.
     */
    public static class Title implements Serializable {
        private int ranking;
        private String desc;

        public int getRanking() {
            return ranking;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One attached picture: its url (key) and format, e.g. "gif".
     */
    public static class Images implements Serializable {
        private String key;
        private String format;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }
    }

    /**
     * A page linked from a post: its title, and the action or link a tap opens.
     */
    public static class Page implements Serializable {
        private String title;
        private String link;
        private AppEntity app;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public AppEntity getApp() {
            return app;
        }
    }

    /**
     * A sports betting plan: the games picked and the bet type.
     */
    public static class Sport implements Serializable {
        private List<Games> games;
        private String status;

        public List<Games> getGames() {
            return games;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One game of a plan with its picks and odds per play (football spf/rqspf, basketball
     * sf/rfsf/dxf); goals for football, scores for basketball.
     */
    public static class Games implements Serializable {
        private String league;
        private String displayIssue;
        private String displayMatchTime;
        private String homeTeam;
        private String guestTeam;
        private double  concede;
        private int homeGoal;
        private int guestGoal;
        private int homeScore;
        private int guestScore;
        private double dxfBase;
        private List<String> spf;
        private List<String> rqspf;
        private List<String> sf;
        private List<String> rfsf;
        private List<String> dxf;
        private List<Double> spfOdds;
        private List<Double> rqspfOdds;
        private List<Double> sfOdds;
        private List<Double> rfsfOdds;
        private List<Double> dxfOdds;
        private Bonus bonus;

        public String getLeague() {
            return league;
        }

        public String getDisplayIssue() {
            return displayIssue;
        }

        public String getDisplayMatchTime() {
            return displayMatchTime;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getGuestTeam() {
            return guestTeam;
        }

        public double  getConcede() {
            return concede;
        }

        public int getHomeGoal() {
            return homeGoal;
        }

        public int getGuestGoal() {
            return guestGoal;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public int getGuestScore() {
            return guestScore;
        }

        public double getDxfBase() {
            return dxfBase;
        }

        public List<String> getSpf() {
            return spf;
        }

        public List<String> getRqspf() {
            return rqspf;
        }

        public List<String> getSf() {
            return sf;
        }

        public List<String> getRfsf() {
            return rfsf;
        }

        public List<String> getDxf() {
            return dxf;
        }

        public List<Double> getSpfOdds() {
            return spfOdds;
        }

        public List<Double> getRqspfOdds() {
            return rqspfOdds;
        }

        public List<Double> getSfOdds() {
            return sfOdds;
        }

        public List<Double> getRfsfOdds() {
            return rfsfOdds;
        }

        public List<Double> getDxfOdds() {
            return dxfOdds;
        }

        public Bonus getBonus() {
            return bonus;
        }
    }

    /**
     * The drawn result of each play of a game, once it is known.
     */
    public static class Bonus implements Serializable {
        private String spf;
        private String rqspf;
        private String sf;
        private String rfsf;
        private String dxf;

        public String getSpf() {
            return spf;
        }

        public String getRqspf() {
            return rqspf;
        }

        public String getSf() {
            return sf;
        }

        public String getRfsf() {
            return rfsf;
        }

        public String getDxf() {
            return dxf;
        }
    }

    /**
     * Picked red and blue balls.
     */
    public static class RedBlue implements Serializable {
        private List<Integer> red;
        private List<Integer> blue;

        public List<Integer> getRed() {
            return red;
        }

        public List<Integer> getBlue() {
            return blue;
        }
    }

    /**
     * Positions of the red and blue balls that were hit.
     */
    public static class RedBlueNumber implements Serializable {
        private List<Integer> red;
        private List<Integer> blue;

        public List<Integer> getRed() {
            return red;
        }

        public List<Integer> getBlue() {
            return blue;
        }
    }

    /**
     * Hit positions for the combined (jh) and single (sh) bets.
     */
    public static class BonusRedBlue implements Serializable {
        private RedBlueNumber jh;
        private RedBlueNumber sh;

        public RedBlueNumber getJh() {
            return jh;
        }

        public RedBlueNumber getSh() {
            return sh;
        }
    }

    /**
     * A red/blue ball plan (ssq, dlt): combined and single bets, hits and the drawn numbers.
     */
    public static class Digit implements Serializable {
        private RedBlue jh;
        private RedBlue sh;
        private BonusRedBlue bonus;
        private String redResult;
        private String blueResult;

        public RedBlue getJh() {
            return jh;
        }

        public RedBlue getSh() {
            return sh;
        }

        public BonusRedBlue getBonus() {
            return bonus;
        }

        public String getRedResult() {
            return redResult;
        }

        public String getBlueResult() {
            return blueResult;
        }
    }
}
