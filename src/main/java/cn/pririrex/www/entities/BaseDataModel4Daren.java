/*
 * Generic envelope that exposes a single model of type T. status starts at -1 and has no accessor
 * here. Addition is a key/value pair that is bound to an enclosing instance.
 */
package cn.pririrex.www.entities;

public class BaseDataModel4Daren<T> {
    private T model;
    private int status = -1;

    public T getModel() {
        return model;
    }

    public class Addition {
        private String Key;
        private String Value;
        public String getKey() {
            return Key;
        }
        public void setKey(String key) {
            this.Key = key;
        }
        public String getValue() {
            return Value;
        }
        public void setValue(String value) {
            this.Value = value;
        }
    }
}
