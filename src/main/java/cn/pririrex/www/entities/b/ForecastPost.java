/*
 * A forecast post as one list row: author details, game, pricing and payment flags, timing texts,
 * and one or more ForecastDetail entries. No field has a setter here, so values only arrive from
 * outside these methods. getItemType returns 0, and subclasses override it to choose other
 * layouts.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ForecastPost implements MultiItemEntity {

    private int id;
    private String title;
    private String gamename;
    private String nickname;
    private String pic;
    private boolean iswin;
    private int level;
    private String paymessage;
    private String salepointtext;
    private String memberid;
    /**
     * A whole number, unlike the double money held by ForecastOrder.
     */
    private int paymoney;
    private String forecasttimetext;
    private String forecasttimetext1;
    private PayStatus payentity;
    /**
     * A single detail kept beside the forecasts list. ForecastOrder reads the list's first entry,
     * not this field.
     */
    private ForecastDetail forecast;
    private List<ForecastDetail> forecasts;
    /**
     * Defaults to empty, and the booleans that follow default to false, so they read as empty or
     * false whenever they are not supplied.
     */
    private String concedetext = "";
    private boolean iscollection = false;
    private boolean ispay = false;
    private boolean isfinish = false;
    private boolean isgov = false;
    private StringPair forecasttext;
    private boolean shidan = false;
    private boolean ishavefirstcoupon;
    private int firstcouponmoney;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGamename() {
        return gamename;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getMemberid() {
        return memberid;
    }

    public boolean isIswin() {
        return iswin;
    }

    public int getLevel() {
        return level;
    }

    public String getPaymessage() {
        return paymessage;
    }

    public boolean isIsfinish() {
        return isfinish;
    }

    public int getPaymoney() {
        return paymoney;
    }

    public String getForecasttimetext() {
        return forecasttimetext;
    }

    public String getForecasttimetext1() {
        return forecasttimetext1;
    }


    public PayStatus getPayentity() {
        return payentity;
    }

    public String getSalepointtext() {
        return salepointtext;
    }

    public ForecastDetail getForecast() {
        return forecast;
    }

    public List<ForecastDetail> getForecasts() {
        return forecasts;
    }

    public StringPair getForecasttext() {
        return forecasttext;
    }

    public boolean isShidan() {
        return shidan;
    }

    public boolean isIshavefirstcoupon() {
        return ishavefirstcoupon;
    }

    public int getFirstcouponmoney() {
        return firstcouponmoney;
    }

    @Override
    public int getItemType() {
        // Base type 0. ForecastPostTypeA and ForecastPostTypeB override this with 10001 and 10002.
        return 0;
    }
}
