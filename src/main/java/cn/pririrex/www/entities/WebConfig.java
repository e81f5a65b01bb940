/*
 * Holds project host settings: getProjects returns the nested ProjectsEntity of named address
 * strings, one per service, or an empty ProjectsEntity when none is set. Callers can therefore
 * chain getters without a null check on the holder, but each address can still be null.
 */
package cn.pririrex.www.entities;

public class WebConfig {

    /**
     * There is no setter, so this field is filled only reflectively, such as by a JSON library, or
     * stays null.
     */
    private ProjectsEntity projects;

    public ProjectsEntity getProjects() {
        // The fallback is a new object on every call, so all its getters return null and a setter
        // called on it is lost. For example, with projects null, getProjects().getWeb() returns
        // null instead of throwing, and getProjects().setWeb(x) has no lasting effect.
        return null == projects ? new ProjectsEntity() : projects;
    }

    /**
     * Each field is one address string, null when the source data did not supply it. Most have a
     * getter and setter, but daren, test, qa, qfq, upload and sport have getters only, so they can
     * be set only reflectively.
     */
    public static class ProjectsEntity {
        private String web;
        private String webImage;
        private String dc;
        private String setting;
        private String community;
        private String communityImage;
        private String passport;
        private String live;
        private String df;
        private String cms;
        private String ars;
        private String grounder;
        private String pay;
        private String gamble;
        private String comment;
        private String push;
        private String sport;
        private String liveApi;
        // Hosts that were fixed in code: daren, the web-config host (test), the quiz socket (qa)
        // and the QFQ SDK's API (qfq); the Qiniu SDK's image upload host (upload)
        private String daren;
        private String test;
        private String qa;
        private String qfq;
        private String upload;

        public String getDaren() {
            return daren;
        }

        public String getTest() {
            return test;
        }

        public String getQa() {
            return qa;
        }

        public String getQfq() {
            return qfq;
        }

        public String getUpload() {
            return upload;
        }

        public String getLiveApi() {
            return liveApi;
        }

        public void setLiveApi(String liveApi) {
            this.liveApi = liveApi;
        }

        public String getCms() {
            return cms;
        }

        public void setCms(String cms) {
            this.cms = cms;
        }

        public String getArs() {
            return ars;
        }

        public void setArs(String ars) {
            this.ars = ars;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getGamble() {
            return gamble;
        }

        public void setGamble(String gamble) {
            this.gamble = gamble;
        }

        public String getWeb() {
            return web;
        }

        public void setWeb(String web) {
            this.web = web;
        }

        public String getWebImage() {
            return webImage;
        }

        public void setWebImage(String webImage) {
            this.webImage = webImage;
        }

        public String getDc() {
            return dc;
        }

        public void setDc(String dc) {
            this.dc = dc;
        }

        public String getDf() {
            return df;
        }

        public void setDf(String df) {
            this.df = df;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getCommunityImage() {
            return communityImage;
        }

        public void setCommunityImage(String communityImage) {
            this.communityImage = communityImage;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getSetting() {
            return setting;
        }

        public void setSetting(String setting) {
            this.setting = setting;
        }

        public String getPassport() {
            return passport;
        }

        public String getLive() {
            return live;
        }

        public String getGrounder() {
            return grounder;
        }

        public void setGrounder(String grounder) {
            this.grounder = grounder;
        }


        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        /**
         * Returns null unless the source data supplied sport; no setter exists to assign it in
         * code.
         */
        public String getSport() {
            return sport;
        }
    }
}
