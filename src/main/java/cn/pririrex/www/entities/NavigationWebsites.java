/*
 * Standalone score and platform holders; the score treats an unset value as a neutral rating of 3.
 */
package cn.pririrex.www.entities;

public class NavigationWebsites {

    public static class ScoreEntity {
        private float overall;

        public float getOverall() {
            // Zero, which is also the default for an unassigned float, maps to 3; 4.5 comes back
            // unchanged.
            return overall == 0 ? 3 : overall;
        }

        public void setOverall(float overall) {
            this.overall = overall;
        }
    }

    public static class PlatformEntity {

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
