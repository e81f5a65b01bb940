package cn.pririrex.www.entities;

/**
 * The outer class has no fields; only ArgumentsEntity below holds data.
 */
public class VipcDecoderInfo {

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
