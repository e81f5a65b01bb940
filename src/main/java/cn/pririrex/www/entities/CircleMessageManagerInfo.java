/*
 * Carries a message count plus a NewEntity of fan, interest and post counts, each with its own
 * getter and setter. NewEntity is an inner class, built with this object as its enclosing
 * instance.
 */
package cn.pririrex.www.entities;

public class CircleMessageManagerInfo {

    private int messageCount;
    /**
     * Created eagerly with all five counts at zero, so a new object's getNews returns a usable
     * instance; this class has no setter to replace it.
     */
    private NewEntity news = new NewEntity();

    public int getMessageCount() {
        return messageCount;
    }

    public NewEntity getNews() {
        return news;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public class NewEntity {
        private int fansCount;
        private int newFansCount;
        private int interestCount;
        private int postCount;
        private int newInterestCount;

        public int getNewInterestCount() {
            return newInterestCount;
        }

        public void setNewInterestCount(int newInterestCount) {
            this.newInterestCount = newInterestCount;
        }

        public int getPostCount() {
            return postCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getNewFansCount() {
            return newFansCount;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public void setPostCount(int postCount) {
            this.postCount = postCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setNewFansCount(int newFansCount) {
            this.newFansCount = newFansCount;
        }

        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }
    }

}
