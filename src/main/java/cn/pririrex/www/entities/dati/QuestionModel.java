/*
 * Holds one question as serializable data: text, several int and boolean values, and a list of
 * options. The options are inner OPS objects which, unlike the outer fields, have setters.
 */
package cn.pririrex.www.entities.dati;

import java.io.Serializable;
import java.util.List;

public class QuestionModel implements Serializable{
    private int index;
    private int c;
    private String q;
    private int t;
    private boolean pass;
    private boolean revive;
    private int ms;
		private boolean zg;

    private List<OPS> ops;

    public int getMs() {
			return ms;
		}

		/**
		 * Adds one to the stored index, so callers see a 1-based number: a stored 0 reads as 1.
		 */
		public int getIndex() {
        return index + 1;
    }

    public int getC() {
        return c;
    }

    public String getQ() {
        return q;
    }

    public int getT() {
        return t;
    }

    public List<OPS> getOps() {
        return ops;
    }

    public boolean isPass() {
        return pass;
    }

    public boolean isRevive() {
        return revive;
    }

		public boolean isZg() {
			return zg;
		}

		/**
		 * OPS is a non-static inner class, so every option keeps a reference to its enclosing
		 * QuestionModel. Because both classes are Serializable, a question can be serialized
		 * together with its options.
		 */
		public class OPS implements Serializable{
        private String o;
        private int uc;
        private boolean r;
        private boolean s;

        public String getO() {
            return o;
        }

        public void setO(String o) {
            this.o = o;
        }

        public int getUc() {
            return uc;
        }

        public void setUc(int uc) {
            this.uc = uc;
        }

        public boolean isR() {
            return r;
        }

        public void setR(boolean r) {
            this.r = r;
        }

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }
    }
}
