/*
 * Home-feed recommendation data, plus the match and hot-area models shown alongside it.
 * getRecommendInfos flattens the grouped extract lists into one RecommendInfo list. In step, it
 * builds the row-type list pos inherited from RecommendSource: a BANNER first, then for each group
 * a HEADER and one IMAGE_ITEM per item. getTotalSize reads pos, so it is only meaningful once
 * getRecommendInfos has run. MatchEntity turns its live state, league, scores and display time
 * into ready-made status and info text.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendationInfo extends RecommendSource {


    /**
     * Groups of recommendations; must be non-null when getRecommendInfos builds, since the loop
     * walks it directly.
     */
    private List<RecommendList> extract;

    @Override
    public int getTotalSize() {
        // Counts rows including the banner and headers, for example 8 for two groups of 2 and 3
        // items.
        return getPos().size();
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        // Builds only when nothing is cached; a non-empty result is reused. An extract whose
        // groups are all empty leaves the list empty, so the next call builds again.
        if (recommendInfos == null || recommendInfos.size() == 0) {
            recommendInfos = new ArrayList<>();
            // pos is replaced rather than appended to, so a rebuild never stacks markers from an
            // earlier build.
            pos = new ArrayList<>();
            // The banner row sits at position 0, ahead of every group.
            pos.add(MainFragmentRecyclerViewAdapter.Type.BANNER);
            for (RecommendList recommendList : extract) {
                // Items join the flat list in group order, matching the IMAGE_ITEM markers below
                // one for one. For example, groups of 2 and 3 items give 5 infos and pos [BANNER,
                // HEADER, IMAGE_ITEM, IMAGE_ITEM, HEADER, IMAGE_ITEM, IMAGE_ITEM, IMAGE_ITEM].
                recommendInfos.addAll(recommendList.getItems());
                // Each group opens with a HEADER even if it has no items.
                pos.add(MainFragmentRecyclerViewAdapter.Type.HEADER);
                for (int i = 0; i < recommendList.getItems().size(); i++)
                    pos.add(MainFragmentRecyclerViewAdapter.Type.IMAGE_ITEM);
            }
        }

        return recommendInfos;
    }

    /**
     * One styled text run: the string plus its colour and size values.
     */
    public class Text {
        private String text;
        private String color;
        private int size;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * A match tip: the issue, the two sides, display and match times, and a list of styled Text
     * runs.
     */
    public class MatchTipsDetail {
        private String issue;
        private String home;
        private String guest;
        private String displayTime;
        private String matchTime;
        private List<Text> texts;

        public String getIssue() {
            return issue;
        }

        public String getHome() {
            return home;
        }

        public String getGuest() {
            return guest;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public List<Text> getTexts() {
            return texts;
        }
    }

    /**
     * A batch of match tips with the time it was updated.
     */
    public class MatchTipsEntity {
        private String updateTime;
        private List<MatchTipsDetail> list;

        public String getUpdateTime() {
            return updateTime;
        }

        public List<MatchTipsDetail> getList() {
            return list;
        }
    }

    /**
     * Action descriptor that Left1Entity, Right1Entity, Right2Entity and BottomEntity each carry
     * next to their link: a type, an action and one argument, item0.
     */
    public static class AppEntity {

        private String type;
        private String action;
        private ArgumentsEntity arguments;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ArgumentsEntity getArguments() {
            return arguments;
        }

        public void setArguments(ArgumentsEntity arguments) {
            this.arguments = arguments;
        }

        public static class ArgumentsEntity {
            private String item0;

            public String getItem0() {
                return item0;
            }

            public void setItem0(String item0) {
                this.item0 = item0;
            }
        }
    }

    /**
     * Hot area: one left entry with an image, two right entries with an about line, a list of
     * bottom entries with a tag, and a popTips string.
     */
    public static class HotEntity {
        private Left1Entity left1;
        private List<BottomEntity> bottoms;
        private Right1Entity right1;
        private Right2Entity right2;
        private String popTips;

        public Left1Entity getLeft1() {
            return left1;
        }

        public void setLeft1(Left1Entity left1) {
            this.left1 = left1;
        }

        public List<BottomEntity> getBottoms() {
            return bottoms;
        }

        public void setBottoms(List<BottomEntity> bottoms) {
            this.bottoms = bottoms;
        }

        public Right1Entity getRight1() {
            return right1;
        }

        public void setRight1(Right1Entity right1) {
            this.right1 = right1;
        }

        public Right2Entity getRight2() {
            return right2;
        }

        public void setRight2(Right2Entity right2) {
            this.right2 = right2;
        }

        public String getPopTips() {
            return popTips;
        }

        /**
         * Same shape as Right1Entity: link, title, about text and an AppEntity.
         */
        public static class Right2Entity {
            private String link;
            private String title;
            private String about;
            private AppEntity app;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getAbout() {
                return about;
            }

            public void setAbout(String about) {
                this.about = about;
            }

            public AppEntity getApp() {
                return app;
            }

            public void setApp(AppEntity app) {
                this.app = app;
            }

        }

        public static class Right1Entity {
            private String link;
            private String title;
            private String about;
            private AppEntity app;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getAbout() {
                return about;
            }

            public void setAbout(String about) {
                this.about = about;
            }

            public AppEntity getApp() {
                return app;
            }

            public void setApp(AppEntity app) {
                this.app = app;
            }
        }

        /**
         * Bottom entry: link, title, a tag and an AppEntity.
         */
        public static class BottomEntity {
            private String link;
            private String title;
            private String tag;
            private AppEntity app;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public AppEntity getApp() {
                return app;
            }

            public void setApp(AppEntity app) {
                this.app = app;
            }
        }

        /**
         * Differs from the right entries by carrying an image instead of about text.
         */
        public static class Left1Entity {
            private String link;
            private String title;
            private String image;
            private AppEntity app;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public AppEntity getApp() {
                return app;
            }

            public void setApp(AppEntity app) {
                this.app = app;
            }
        }
    }

    /**
     * One match as shown in a list. getLiveText and getInfo rebuild their text from live, the
     * scores and the league each time they are read, overwriting the stored field.
     */
    public static class MatchEntity {
        private String displayIssue;
        private String displayTime;
        private String home;
        private String homeLogo;
        private String guest;
        private String guestLogo;
        private String issue;
        private String league;
        private int matchState;
        private String matchTime;
        private String liveText;    //0 未开赛 1 进行中 -1已结束
        private int homeScore;
        private int guestScore;
        private int live;
        private String matchType;
        private String info;
        private boolean isBasketBall;

        public String getLiveText() {
            // Maps live -1, 0 and 1 to text and stores it in liveText. Any other value returns
            // whatever liveText already holds, from JSON or setLiveText.
            switch (getLive()) {
                case -1:
                    liveText = "已结束";
                    break;
                case 0:
                    liveText = "未开始";
                    break;
                case 1:
                    liveText = "进行中";
                    break;
            }
            return liveText;
        }

        public void setLiveText(String liveText) {
            this.liveText = liveText;
        }

        public String getInfo() {
            // Builds two-line text: the league, a newline, then the score or the time. A live
            // value other than -1, 0 or 1 leaves info as it was.
            switch (getLive()) {
                case -1:
                case 1:
                    // Football lists the home score first, basketball the guest score first. For
                    // league L, home 100 and guest 98, football gives "L\n100:98" and basketball
                    // gives "L\n98:100".
                    if (!isBasketBall()) {
                        info = getLeague() + "\n" + getHomeScore() + ":" + getGuestScore();
                    } else {
                        info = getLeague() + "\n" + getGuestScore() + ":" + getHomeScore();
                    }
                    break;
                case 0:
                    // Not started yet, so the second line is the display time instead of a score.
                    info = getLeague() + "\n" + getDisplayTime();
                    break;
            }
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public boolean isBasketBall() {
            // Derived from matchType on each call; the constant comes first, so a null matchType
            // gives false instead of throwing.
            return "basketball".equals(getMatchType());
        }

        public void setBasketBall(boolean basketBall) {
            isBasketBall = basketBall;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public int getMatchState() {
            return matchState;
        }

        public void setMatchState(int matchState) {
            this.matchState = matchState;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getHomeLogo() {
            return homeLogo;
        }

        public void setHomeLogo(String homeLogo) {
            this.homeLogo = homeLogo;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getGuestLogo() {
            return guestLogo;
        }

        public void setGuestLogo(String guestLogo) {
            this.guestLogo = guestLogo;
        }

        public String getLeague() {
            return league;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getDisplayIssue() {
            return displayIssue;
        }

        public void setDisplayIssue(String displayIssue) {
            this.displayIssue = displayIssue;
        }

        public int getLive() {
            return live;
        }

        public void setLive(int live) {
            this.live = live;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(int homeScore) {
            this.homeScore = homeScore;
        }

        public int getGuestScore() {
            return guestScore;
        }

        public void setGuestScore(int guestScore) {
            this.guestScore = guestScore;
        }

        public String getMatchType() {
            return matchType;
        }

        public void setMatchType(String matchType) {
            this.matchType = matchType;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }
    }
}
