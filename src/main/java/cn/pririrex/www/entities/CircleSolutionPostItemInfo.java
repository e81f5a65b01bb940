/*
 * Models solution data through two independent inner types: Sport for match-based plays and
 * SsqAndDltInfo for number draws. A Sport holds summary figures and an Issues array, one entry per
 * match; each Issues may carry a Bonus with per-play amounts, result strings, a total and a flag.
 * SsqAndDltInfo pairs a result and the jh, sh and dh entries, each as Balls with string numbers,
 * with a SsqAndDltBonus holding Results in int arrays. Every setter stores the given reference
 * without copying, and every getter returns the stored reference.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class CircleSolutionPostItemInfo implements Serializable{
    /**
     * Inner class, so a Sport exists only with an enclosing CircleSolutionPostItemInfo and is
     * created as outer.new Sport().
     */
    public class Sport implements Serializable{
        private double bonus;
        /**
         * Plain summary numbers, all zero until set; nothing here derives them from the issues
         * array.
         */
        private int doneCount;
        private double topOdds;
        private double bottomOdds;
        private String playCode;
        /**
         * Starts null, not empty, so code iterating getIssues must check for null first.
         */
        private Issues[] issues;

        public double getBonus() {
            return bonus;
        }

        public void setBonus(double bonus) {
            this.bonus = bonus;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public void setDoneCount(int doneCount) {
            this.doneCount = doneCount;
        }

        public double getTopOdds() {
            return topOdds;
        }

        public void setTopOdds(double topOdds) {
            this.topOdds = topOdds;
        }

        public double getBottomOdds() {
            return bottomOdds;
        }

        public void setBottomOdds(double bottomOdds) {
            this.bottomOdds = bottomOdds;
        }

        public String getPlayCode() {
            return playCode;
        }

        public void setPlayCode(String playCode) {
            this.playCode = playCode;
        }

        public Issues[] getIssues() {
            return issues;
        }

        /**
         * Replaces the whole array and keeps the caller's reference, so later edits to that array
         * change this Sport; there is no per-entry add.
         */
        public void setIssues(Issues[] issues) {
            this.issues = issues;
        }

        /**
         * Doubly nested inner class: an Issues is created from a Sport, as sport.new Issues(), and
         * keeps a hidden reference to it and, through it, to the outermost object.
         */
        public class Issues implements Serializable{
            /**
             * Text fields start as empty strings, so their getters return "" before any setter
             * runs; passing null to a setter stores null, since no setter checks its argument.
             */
            private String homeTeam = "";
            private String guestTeam = "";
            private String league = "";
            /**
             * issue, matchTime and endTime are longs that default to 0, and concede is a float
             * that defaults to 0.0.
             */
            private long issue;
            private String displayMatchTime = "";
            private long matchTime;
            private long endTime;
            private float concede;
            /**
             * Each instance gets its own arrays filled with -1: three slots for spfOdds and
             * rqspfOdds, two for sfOdds, rfsfOdds and dxfOdds, so an untouched slot reads -1, not
             * 0.
             */
            private double[] spfOdds = {-1,-1,-1};
            private double[] rqspfOdds = {-1,-1,-1};
            private double[] sfOdds = {-1,-1};
            private double[] rfsfOdds = {-1,-1};
            private double[] dxfOdds = {-1,-1};
            /**
             * Unlike the odds arrays, these string arrays and dxfBase start null, so callers must
             * check before indexing.
             */
            private String[] spf;
            private String[] rqspf;
            private String[] sf;
            private String[] rfsf;
            private String[] dxf;
            private String dxfBase;
            private int homeScore;
            private int guestScore;
            private int homeGoal;
            private int guestGoal;

            /**
             * Null until setBonus is called; a Bonus must be created from an Issues, as issues.new
             * Bonus().
             */
            private Bonus bonus;

            /**
             * Returns the live array, so a write such as getDxfOdds()[0] = 1.5 changes this Issues
             * without going through a setter.
             */
            public double[] getDxfOdds() {
                return dxfOdds;
            }

            /**
             * No length check: a one-slot array replaces the two-slot default, and a later read of
             * index 1 throws ArrayIndexOutOfBoundsException.
             */
            public void setDxfOdds(double[] dxfOdds) {
                this.dxfOdds = dxfOdds;
            }

            public String getDxfBase() {
                return dxfBase;
            }

            public void setDxfBase(String dxfBase) {
                this.dxfBase = dxfBase;
            }

            public String[] getDxf() {
                return dxf;
            }

            public void setDxf(String[] dxf) {
                this.dxf = dxf;
            }

            public double[] getSfOdds() {
                return sfOdds;
            }

            public void setSfOdds(double[] sfOdds) {
                this.sfOdds = sfOdds;
            }

            public double[] getRfsfOdds() {
                return rfsfOdds;
            }

            public void setRfsfOdds(double[] rfsfOdds) {
                this.rfsfOdds = rfsfOdds;
            }

            public String[] getSf() {
                return sf;
            }

            public void setSf(String[] sf) {
                this.sf = sf;
            }

            public String[] getRfsf() {
                return rfsf;
            }

            public void setRfsf(String[] rfsf) {
                this.rfsf = rfsf;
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

            public int getHomeGoal() {
                return homeGoal;
            }

            public void setHomeGoal(int homeGoal) {
                this.homeGoal = homeGoal;
            }

            public int getGuestGoal() {
                return guestGoal;
            }

            public void setGuestGoal(int guestGoal) {
                this.guestGoal = guestGoal;
            }

            public Bonus getBonus() {
                return bonus;
            }

            public void setBonus(Bonus bonus) {
                this.bonus = bonus;
            }

            public String[] getSpf() {
                return spf;
            }

            public void setSpf(String[] spf) {
                this.spf = spf;
            }

            public String[] getRqspf() {
                return rqspf;
            }

            public void setRqspf(String[] rqspf) {
                this.rqspf = rqspf;
            }

            public long getIssue() {
                return issue;
            }

            /**
             * issue is a long here, while SsqAndDltInfo keeps its issue as a String, so the two
             * values are not interchangeable.
             */
            public void setIssue(long issue) {
                this.issue = issue;
            }

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }

            public String getGuestTeam() {
                return guestTeam;
            }

            public void setGuestTeam(String guestTeam) {
                this.guestTeam = guestTeam;
            }

            public String getLeague() {
                return league;
            }

            public void setLeague(String league) {
                this.league = league;
            }

            public String getDisplayMatchTime() {
                return displayMatchTime;
            }

            public void setDisplayMatchTime(String displayMatchTime) {
                this.displayMatchTime = displayMatchTime;
            }

            public long getMatchTime() {
                return matchTime;
            }

            public void setMatchTime(long matchTime) {
                this.matchTime = matchTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public float getConcede() {
                return concede;
            }

            public void setConcede(float concede) {
                this.concede = concede;
            }

            public double[] getSpfOdds() {
                return spfOdds;
            }

            /**
             * Replaces the three-slot default outright; passing null makes getSpfOdds return null
             * instead of the -1 array.
             */
            public void setSpfOdds(double[] spfOdds) {
                this.spfOdds = spfOdds;
            }

            public double[] getRqspfOdds() {
                return rqspfOdds;
            }

            public void setRqspfOdds(double[] rqspfOdds) {
                this.rqspfOdds = rqspfOdds;
            }

            /**
             * Innermost inner class, four levels deep. Serializing a Bonus also writes its
             * enclosing Issues, Sport and outer object through the hidden outer references, and
             * all of them are Serializable here.
             */
            public class Bonus implements Serializable{
                /**
                 * Each play has an amount and a result string, in pairs: sf, rfsf, sfc, dxf, spf
                 * and rqspf here, then bf, zjq and bqc below. Doubles default to 0.0 and strings
                 * to null.
                 */
                private double sf;
                private String sfResult;
                private double rfsf;
                private String rfsfResult;
                private double sfc;
                private String sfcResult;
                private double dxf;
                private String dxfResult;
                private double spf;
                private String spfResult;
                private double rqspf;
                private String rqspfResult;

                private double bf;
                private String bfResult;
                private double zjq;
                private String zjqResult;
                private double bqc;
                private String bqcResult;

                /**
                 * Set on its own; no method here sums the per-play amounts into it, so it holds
                 * whatever value was last set.
                 */
                private double total;

                /**
                 * Read through isBonus() and written through setIsBonus(); defaults to false.
                 */
                private boolean isBonus;

                public double getSf() {
                    return sf;
                }

                public void setSf(double sf) {
                    this.sf = sf;
                }

                public String getSfResult() {
                    return sfResult;
                }

                public void setSfResult(String sfResult) {
                    this.sfResult = sfResult;
                }

                public double getRfsf() {
                    return rfsf;
                }

                public void setRfsf(double rfsf) {
                    this.rfsf = rfsf;
                }

                public String getRfsfResult() {
                    return rfsfResult;
                }

                public void setRfsfResult(String rfsfResult) {
                    this.rfsfResult = rfsfResult;
                }

                public double getSfc() {
                    return sfc;
                }

                public void setSfc(double sfc) {
                    this.sfc = sfc;
                }

                public String getSfcResult() {
                    return sfcResult;
                }

                public void setSfcResult(String sfcResult) {
                    this.sfcResult = sfcResult;
                }

                public double getDxf() {
                    return dxf;
                }

                public void setDxf(double dxf) {
                    this.dxf = dxf;
                }

                public String getDxfResult() {
                    return dxfResult;
                }

                public void setDxfResult(String dxfResult) {
                    this.dxfResult = dxfResult;
                }

                public double getSpf() {
                    return spf;
                }

                public void setSpf(double spf) {
                    this.spf = spf;
                }

                public String getSpfResult() {
                    return spfResult;
                }

                public void setSpfResult(String spfResult) {
                    this.spfResult = spfResult;
                }

                public double getRqspf() {
                    return rqspf;
                }

                public void setRqspf(double rqspf) {
                    this.rqspf = rqspf;
                }

                public String getRqspfResult() {
                    return rqspfResult;
                }

                public void setRqspfResult(String rqspfResult) {
                    this.rqspfResult = rqspfResult;
                }

                public double getBf() {
                    return bf;
                }

                public void setBf(double bf) {
                    this.bf = bf;
                }

                public String getBfResult() {
                    return bfResult;
                }

                public void setBfResult(String bfResult) {
                    this.bfResult = bfResult;
                }

                public double getZjq() {
                    return zjq;
                }

                public void setZjq(double zjq) {
                    this.zjq = zjq;
                }

                public String getZjqResult() {
                    return zjqResult;
                }

                public void setZjqResult(String zjqResult) {
                    this.zjqResult = zjqResult;
                }

                public double getBqc() {
                    return bqc;
                }

                public void setBqc(double bqc) {
                    this.bqc = bqc;
                }

                public String getBqcResult() {
                    return bqcResult;
                }

                public void setBqcResult(String bqcResult) {
                    this.bqcResult = bqcResult;
                }

                public double getTotal() {
                    return total;
                }

                public void setTotal(double total) {
                    this.total = total;
                }

                public boolean isBonus() {
                    return isBonus;
                }

                public void setIsBonus(boolean isBonus) {
                    this.isBonus = isBonus;
                }
            }
        }
    }
    /**
     * Second inner type, unrelated to Sport: holds a result, a status, issue and display-issue
     * strings, and three entries jh, sh and dh, each as Balls.
     */
    public class SsqAndDltInfo implements Serializable{
        private Balls result;
        private SsqAndDltBonus bonus;
        private String status;
        private String issue;
        private String displayIssue;

        /**
         * The same three names recur in SsqAndDltBonus, where each holds Results instead of Balls.
         */
        private Balls jh;
        private Balls sh;
        private Balls dh;

        public SsqAndDltBonus getBonus() {
            return bonus;
        }

        public void setBonus(SsqAndDltBonus bonus) {
            this.bonus = bonus;
        }

        public Balls getResult() {
            return result;
        }

        public void setResult(Balls result) {
            this.result = result;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getDisplayIssue() {
            return displayIssue;
        }

        public void setDisplayIssue(String displayIssue) {
            this.displayIssue = displayIssue;
        }

        public Balls getJh() {
            return jh;
        }

        /**
         * Stores the Balls reference as given; a Balls must be built from an SsqAndDltInfo, as
         * info.new Balls().
         */
        public void setJh(Balls jh) {
            this.jh = jh;
        }

        public Balls getSh() {
            return sh;
        }

        public void setSh(Balls sh) {
            this.sh = sh;
        }

        public Balls getDh() {
            return dh;
        }

        public void setDh(Balls dh) {
            this.dh = dh;
        }

        /**
         * Numbers are kept as strings here, unlike Results, which uses int arrays for the same red
         * and blue split; both arrays start null.
         */
        public class Balls implements Serializable{
            private String[] red;
            private String[] blue;

            public String[] getRed() {
                return red;
            }

            public void setRed(String[] red) {
                this.red = red;
            }

            public String[] getBlue() {
                return blue;
            }

            public void setBlue(String[] blue) {
                this.blue = blue;
            }
        }

        /**
         * Groups three Results under the jh, sh and dh names; all three start null until their
         * setters run.
         */
        public class SsqAndDltBonus implements Serializable{
            private Results jh;
            private Results sh;
            private Results dh;

            public Results getJh() {
                return jh;
            }

            public void setJh(Results jh) {
                this.jh = jh;
            }

            public Results getSh() {
                return sh;
            }

            public void setSh(Results sh) {
                this.sh = sh;
            }

            public Results getDh() {
                return dh;
            }

            public void setDh(Results dh) {
                this.dh = dh;
            }
        }

        /**
         * Int arrays with no length or range check; the getters hand back the stored arrays
         * themselves, not copies.
         */
        public class Results implements Serializable{
            private int[] red;
            private int[] blue;

            public int[] getRed() {
                return red;
            }

            public void setRed(int[] red) {
                this.red = red;
            }

            public int[] getBlue() {
                return blue;
            }

            public void setBlue(int[] blue) {
                this.blue = blue;
            }
        }
    }
}
