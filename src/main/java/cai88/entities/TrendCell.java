package cai88.entities;

/**
 * One cell of a trend chart row, as DrawTrendChartsView paints it: a drawn number in a circle, a
 * filled background, highlighted draw numbers, or plain text such as a miss count.
 */
public class TrendCell {

    /**
     * Layout of the text in the cell: 3 puts the text near the left edge of the cell, any other
     * value centres it.
     */
    public int drawLayout;

    private int width;
    /** Text shown in the cell. */
    private String info = "";
    /** The original text, such as the comma-separated draw numbers. */
    private String infoOrg = "";
    private int infoColor;
    private boolean drawCircle;
    private boolean drawLine;
    private int circleColor;
    /** How many times the number was drawn in this issue; above 1 adds a small badge. */
    private int doubleCount;
    private int smallCircleColor;
    private boolean drawBackground;
    private int backgroundColor;
    private boolean drawHightLine;

    /** Width of the cell in pixels. */
    public int getWidth() {
        return width;
    }

    public String getInfo() {
        return info;
    }

    public String getInfoOrg() {
        return infoOrg;
    }

    public int getInfoColor() {
        return infoColor;
    }

    /** Whether the number is drawn in a circle (a number of this draw). */
    public boolean isDrawCircle() {
        return drawCircle;
    }

    /** Whether this circle is joined by a line to the previous joined circle. */
    public boolean isDrawLine() {
        return drawLine;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getDoubleCount() {
        return doubleCount;
    }

    public int getSmallCircleColor() {
        return smallCircleColor;
    }

    /** Whether the cell is filled with {@link #getBackgroundColor()} and shows white text. */
    public boolean isDrawBackground() {
        return drawBackground;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Whether the cell shows the draw numbers highlighted by game. */
    public boolean isDrawHightLine() {
        return drawHightLine;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfoOrg(String infoOrg) {
        this.infoOrg = infoOrg;
    }

    public void setInfoColor(int infoColor) {
        this.infoColor = infoColor;
    }

    /** Draws the number in a circle of the given colour, joined by a line when drawLine is set. */
    public void setCircle(int circleColor, boolean drawLine) {
        this.drawCircle = true;
        this.circleColor = circleColor;
        this.drawLine = drawLine;
    }

    public void setDoubleCount(int doubleCount, int smallCircleColor) {
        this.doubleCount = doubleCount;
        this.smallCircleColor = smallCircleColor;
    }

    public void setDrawHightLine(boolean drawHightLine) {
        this.drawHightLine = drawHightLine;
    }
}
