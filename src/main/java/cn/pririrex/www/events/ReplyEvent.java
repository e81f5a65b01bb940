package cn.pririrex.www.events;

/**
 * Posted when a chat message was chosen for a reply; carries the author's name and vid.
 */
public class ReplyEvent {

    private final String name;
    private final String vid;

    public ReplyEvent(String name, String vid) {
        this.name = name;
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public String getVid() {
        return vid;
    }
}
