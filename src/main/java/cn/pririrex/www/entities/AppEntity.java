package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * An in-app action: type names the target (article, live room, browser, ...), action what to do
 * with it, and arguments hold up to five positional values. Serializable because adverts and push
 * messages that carry it travel in Intents.
 */
public class AppEntity implements Serializable {

    private String type;
    private String action;
    private ArgumentsEntity arguments;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArgumentsEntity getArguments() {
        return arguments;
    }

    public void setArguments(ArgumentsEntity arguments) {
        this.arguments = arguments;
    }

    /**
     * Positional arguments; for a share, item0 is the share type, item1 the title, item2 the
     * description, item3 the url and item4 the image.
     */
    public static class ArgumentsEntity implements Serializable {
        private String item0;
        private String item1;
        private String item2;
        private String item3;
        private String item4;

        public String getItem0() {
            return item0;
        }

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }

        public String getItem3() {
            return item3;
        }

        public String getItem4() {
            return item4;
        }

        public void setItem4(String item4) {
            this.item4 = item4;
        }
    }
}
