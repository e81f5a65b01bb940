/*
 * Holds the integer ids that data-binding code uses to name layout variables. Each constant is a
 * compile-time constant, so bindings can switch on it, as AdvertTextBinding and BtnRedBinding do
 * in setVariable.
 */
package com.app.vipc;

/**
 * Ids of the layout variables of the app's data bindings (generated part of the data-binding
 * build): _all is 0, the other names follow in alphabetical order, and the last four were added
 * after them. Ids keep their values, as bindings also notify by number (62 for text, 4 for
 * bonus). Bindings take them in setVariable and notifyPropertyChanged.
 */
public class BR {
    /**
     * Data binding reserves id 0 for a change of all properties at once. Because these are
     * compile-time constants, their values are copied into the classes that use them, so a changed
     * id takes effect only after those classes are compiled again.
     */
    public static final int _all = 0;
    /**
     * Matched by AdvertTextBinding.setVariable. A binding whose layout lacks a variable returns
     * false for its id.
     */
    public static final int advert = 1;
    public static final int all = 2;
    public static final int betType = 3;
    public static final int bonus = 4;
    public static final int bonusZx = 5;
    /**
     * Ids 6, 7 and 8 are the three variables BtnRedBinding.setVariable accepts. Their order here
     * is alphabetical, not the order in which the binding declares them.
     */
    public static final int buttonBackground = 6;
    public static final int buttonText = 7;
    public static final int buttonTextColor = 8;
    public static final int collapsed = 9;
    public static final int comment = 10;
    public static final int content = 11;
    public static final int count = 12;
    public static final int date = 13;
    public static final int digit = 14;
    public static final int entity = 15;
    public static final int expert = 16;
    public static final int firstItem = 17;
    public static final int games = 18;
    public static final int headerText = 19;
    public static final int headerTitle = 20;
    public static final int hidden = 21;
    public static final int homeInfo = 22;
    public static final int icon = 23;
    public static final int imageUrl = 24;
    public static final int imageVisible = 25;
    public static final int imagesHidden = 26;
    public static final int index = 27;
    public static final int info = 28;
    public static final int item = 29;
    public static final int label = 30;
    public static final int leftIcon = 31;
    public static final int lianHong = 32;
    public static final int liked = 33;
    public static final int liveMatchInfo = 34;
    public static final int matchInfo = 35;
    public static final int maxLines = 36;
    public static final int mode = 37;
    public static final int monthRank = 38;
    public static final int navigationInfo = 39;
    public static final int number = 40;
    public static final int placeholder = 41;
    public static final int position = 42;
    public static final int postInfo = 43;
    public static final int postItem = 44;
    public static final int rank = 45;
    public static final int recommendInfo = 46;
    public static final int redBlue = 47;
    public static final int redBlueNumber = 48;
    public static final int result = 49;
    public static final int rightIcon = 50;
    public static final int secondItem = 51;
    public static final int selected = 52;
    public static final int showDivider = 53;
    public static final int showLabel = 54;
    public static final int showRedLine = 55;
    public static final int showTag = 56;
    public static final int sport = 57;
    public static final int style = 58;
    public static final int subtitle = 59;
    public static final int summary = 60;
    public static final int summaryStart = 61;
    public static final int text = 62;
    public static final int title = 63;
    public static final int titleHidden = 64;
    public static final int titleHighlight = 65;
    public static final int topic = 66;
    public static final int total = 67;
    public static final int userInfo = 68;
    public static final int value = 69;
    public static final int valueHighlight = 70;
    public static final int weekAchievement = 71;
    public static final int weekRank = 72;
    public static final int weekRate = 73;
    public static final int zh = 74;
    public static final int zhInfo = 75;
    /**
     * From _all to zx the ids run from 0 to 76 with no gaps, in alphabetical order of name.
     */
    public static final int zx = 76;
    /**
     * Ids 77 to 80 continue the count but not the alphabetical order, so an id cannot be worked
     * out from a name's sort position.
     */
    public static final int flag = 77;
    public static final int hotEntity = 78;
    public static final int isFollowed = 79;
    /**
     * All ids from 0 to 80 are distinct. The bindings' switch statements need this, since two
     * equal case labels will not compile.
     */
    public static final int tabPosition = 80;
}
