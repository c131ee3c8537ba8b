/*
 * Holds one member's birthday-bonus state: the points to give and two flags. Plain getters and
 * setters store and return values with no checks, so unset fields stay 0 or false.
 */
package sx.map.com.bean.welfare;

public class BirthdayScore {
    private int giveScore;
    private boolean isBirthday;
    private boolean isReceived;

    public int getGiveScore() {
        return giveScore;
    }

    public boolean isBirthday() {
        return isBirthday;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setBirthday(boolean birthday) {
        isBirthday = birthday;
    }

    public void setGiveScore(int giveScore) {
        this.giveScore = giveScore;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }
}
