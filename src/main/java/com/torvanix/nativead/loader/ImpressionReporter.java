/*
 * Runnable that copies a loaded native ad's display fields and its tracking identifiers into a
 * NativeAdRecord and saves it through NativeAdRecordDao. NativeAdLoader schedules it with a delay
 * after an ad loads. run() casts the ad to CustomNativeAd, so only that type may be passed in.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.core.db.DatabaseHelper;
import com.torvanix.core.db.NativeAdRecordDao;
import com.torvanix.core.entity.NativeAdRecord;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.nativead.unitgroup.BaseNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

import org.json.JSONException;
import org.json.JSONObject;

final class ImpressionReporter implements Runnable {
    final NativeAdManager manager;
    final BaseNativeAd ad;
    final TrackingInfo trackingInfo;
    final Context context;

    ImpressionReporter(NativeAdManager manager, BaseNativeAd ad, TrackingInfo trackingInfo, Context context) {
        this.manager = manager;
        this.ad = ad;
        this.trackingInfo = trackingInfo;
        this.context = context;
    }

    @Override
    public void run() {
        final NativeAdRecord impressionEntry = new NativeAdRecord();
        CustomNativeAd nativeAd = (CustomNativeAd) ad;
        // Creation time is stored as a decimal string of epoch milliseconds.
        impressionEntry.setCreateTime(System.currentTimeMillis() + "");
        impressionEntry.setAdSourceId(trackingInfo.getAdSourceId());
        impressionEntry.setRequestId(trackingInfo.getRequestId());
        impressionEntry.setUnitGroupId(trackingInfo.getUnitGroupId());
        impressionEntry.setPlacementId(trackingInfo.getPlacementId());
        impressionEntry.setMainImageUrl(nativeAd.getMainImageUrl());
        impressionEntry.setDescription(nativeAd.getDescriptionText());
        impressionEntry.setIconUrl(nativeAd.getIconImageUrl());
        impressionEntry.setTitle(nativeAd.getTitle());
        // intValue() truncates, so a fractional rating such as 4.5 would be stored as 4.
        impressionEntry.setStarRating(nativeAd.getStarRating().intValue());
        impressionEntry.setAdCacheId(nativeAd.getAdCacheId());
        impressionEntry.setGroupId(trackingInfo.getGroupId());
        // The call-to-action text goes into a small JSON string; putOpt skips a null value, so the
        // stored text is {} in that case.
        try {
            JSONObject otherInfo = new JSONObject();
            otherInfo.putOpt("CallToAction", nativeAd.getCallToActionText());
            impressionEntry.setExtraInfo(otherInfo.toString());
        } catch (JSONException e) {

        }

        // The record is saved even if building the JSON failed; extra info is then left unset.
        NativeAdRecordDao.getInstance(DatabaseHelper.getInstance(context)).saveRecord(impressionEntry);
    }
}
