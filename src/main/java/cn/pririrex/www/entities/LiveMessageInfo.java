package cn.pririrex.www.entities;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A message of a live or chat room, with the socket's one-letter keys: i its index (the paging
 * cursor), t its kind, n the sender's name, d the time, a the avatar, vid the sender's id, f
 * whether the sender is a host, un the user a message is addressed to, reply the message
 * answered and c the content. As a socket reply it also carries ok and m (see AnswerResponse).
 * Subclasses map t and the content to their own row types.
 */
public class LiveMessageInfo extends AnswerResponse implements MultiItemEntity {

    private int i;
    private int t;
    private String n;
    private String d;
    private String a;
    private String vid;
    private String un;
    private boolean f;
    private Reply reply;
    private ContentEntity c;

    public int getI() {
        return i;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getN() {
        return n;
    }

    public String getD() {
        return d;
    }

    public String getA() {
        return a;
    }

    public String getVid() {
        return vid;
    }

    public String getUn() {
        return un;
    }

    public boolean getF() {
        return f;
    }

    public Reply getReply() {
        return reply;
    }

    public ContentEntity getC() {
        return c;
    }

    public void setC(ContentEntity c) {
        this.c = c;
    }

    /**
     * Rows the subclasses do not map: the match card added in code (t == -2) is the booking card
     * 107, anything else is shown as a hint line (106) with its text.
     */
    @Override
    public int getItemType() {
        return t == -2 ? 107 : 106;
    }

    /**
     * The message a chat message answers: its sender's name and id.
     */
    public static class Reply {
        private String n;
        private String vid;

        public String getN() {
            return n;
        }

        public String getVid() {
            return vid;
        }
    }

    /**
     * Message content: m the text, h its colour, l a link, i an image url with its format f, t an
     * image description, title a heading, sdk an in-app action, and for bet messages the bet id,
     * bet type and the selections offered.
     */
    public static class ContentEntity {
        private String m;
        private String h;
        private String l;
        private String i;
        private String f;
        private String t;
        private String title;
        private AppEntity sdk;
        private String id;
        private String betType;
        private List<SelectionsEntity> selections;

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getH() {
            return h;
        }

        public String getL() {
            return l;
        }

        public String getI() {
            return i;
        }

        public String getF() {
            return f;
        }

        public String getT() {
            return t;
        }

        public String getTitle() {
            return title;
        }

        public AppEntity getSdk() {
            return sdk;
        }

        public String getId() {
            return id;
        }

        public String getBetType() {
            return betType;
        }

        public List<SelectionsEntity> getSelections() {
            return selections;
        }
    }

    /**
     * One choice of a bet message: its label and odds.
     */
    public static class SelectionsEntity {
        private String desc;
        private String odd;

        public String getDesc() {
            return desc;
        }

        public String getOdd() {
            return odd;
        }
    }
}
