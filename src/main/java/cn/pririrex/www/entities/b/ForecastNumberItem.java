/*
 * One list row that pairs a forecast's issue and the chosen part of its number with the result and
 * the matching winning part. ForecastOrder builds these.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ForecastNumberItem implements MultiItemEntity {
    private int id;
    private String gamename;
    /**
     * The '|' part index that number and winningnumber were cut from.
     */
    private int tmptype;
    private String issue;
    private String number;
    private String result;
    private String winningnumber;
    public ForecastNumberItem(int id,String gamename,int tmptype,String issue,String number,String result,String winningnumber){
        this.id = id;
        this.gamename = gamename;
        this.tmptype = tmptype;
        this.issue = issue;
        this.number = number;
        this.result = result;
        this.winningnumber = winningnumber;
    }

    public String getIssue() {
        return issue;
    }

    public String getNumber() {
        return number;
    }

    public String getResult() {
        return result;
    }

    public String getWinningnumber() {
        return winningnumber;
    }

    @Override
    public int getItemType() {
        // Always 0, so the adapter treats every instance as its default type.
        return 0;
    }
}
