/*
 * Read-only model of one navigation entry. Identifiers, title, introduction, feature text and play
 * code come back as stored, while the cover image and score are shaped on the way out. The cover
 * path is prefixed with ServerUrls.IMAGE_SERVER, and the nested Platform and Score objects carry
 * the per-platform strings and the rating.
 */
package cn.pririrex.www.entities;

public class NavigationInfo {
    private String _id;
    private String cycle;    //周期名称
    private String favicon;  //封面图片
    private String name; //标题
    private String introduction; //介绍
    private String feature; //特性
    private String playCode;  //玩法名称
    private Platform platform;
    private Score score;    //评分

    public String getPlayCode() {
        return playCode;
    }

    public String getCycle() {
        return cycle;
    }

    public String getFeature() {
        return feature;
    }

    public Platform getPlatform() {
        return platform == null ? null : platform;
    }

    public Score getScore() {
        return score == null ? null : score;
    }

    public String get_id() {
        return _id;
    }

    public String getFavicon() {
        return ServerUrls.IMAGE_SERVER + favicon;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public class Score {
        private String overall;

        public String getOverall() {
            // Keeps only the first three characters, so "4.56" reads as "4.5"; null, or anything
            // shorter than three characters such as "4", falls back to "3.0".
            return overall != null && overall.length() >= 3 ? overall.substring(0, 3) : "3.0";
        }

        public void setOverall(String overall) {
            this.overall = overall;
        }
    }

    public class Platform {
        private String mb;
        private String pc;

        public String getMb() {
            return mb;
        }

        public void setMb(String mb) {
            this.mb = mb;
        }

        public String getPc() {
            return pc;
        }

        public void setPc(String pc) {
            this.pc = pc;
        }
    }
}
