/*
 * Renders one native ad into the item_ad_torvanix layout: createView inflates the layout, and
 * bindView fills a view from that layout with a CustomNativeAd's title, description,
 * call-to-action, icon and media. bindView looks up children by id, so it only works on views that
 * have those ids. The ad's media view goes into the nativeImageArea panel when the ad supplies
 * one. Otherwise the main image URL is loaded into advertIv with Glide and the panel is hidden.
 */
package cn.pririrex.www.functions.advertisement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cai88.common.StringUtils;

import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.torvanix.nativead.api.NativeAdViewBinder;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public class TorvanixNativeAdBinder implements NativeAdViewBinder<CustomNativeAd> {

    @Override
    public View createView(Context context, int i) {
        // With a null root, the inflated view has no parent layout params yet; the adapter or
        // container that attaches it sets them.
        return LayoutInflater.from(context).inflate(R.layout.item_ad_torvanix, null);
    }

    @Override
    public void bindView(View adView, CustomNativeAd nativeAd) {
        Context context = adView.getContext();

        final TextView tagTv = adView.findViewById(R.id.creativeTv);
        final TextView titleTv = adView.findViewById(R.id.titleTv);
        ImageView iconIv = adView.findViewById(R.id.iconIv);
        ImageView advertIv = adView.findViewById(R.id.advertIv);
        FrameLayout videoAreaPnl = adView.findViewById(R.id.nativeImageArea);

        // The panel's current width is passed, which is 0 if the panel has not been laid out yet;
        // a null result selects the image branch at the end of bindView.
        View videoView = nativeAd.getAdMediaView(videoAreaPnl, videoAreaPnl.getWidth());

        if (StringUtils.isNotEmpty(nativeAd.getTitle())) {
            titleTv.setText(nativeAd.getTitle());
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // The bottom panel is hidden only when all four fields are empty; an ad with just an icon
        // URL still shows it, with the description set to the network type and a space.
        if (StringUtils.isEmpty(nativeAd.getDescriptionText())
                && StringUtils.isEmpty(nativeAd.getCallToActionText())
                && StringUtils.isEmpty(nativeAd.getAdChoiceIconUrl())
                && StringUtils.isEmpty(nativeAd.getIconImageUrl())) {
            adView.findViewById(R.id.bottomPnl).setVisibility(View.GONE);
        } else {
            adView.findViewById(R.id.bottomPnl).setVisibility(View.VISIBLE);
            TextView descriptionTv = adView.findViewById(R.id.descTv);
            // A null description would concatenate as the text "null", so it is replaced by an
            // empty string.
            descriptionTv.setText(nativeAd.getNetworkType() + " "
                    + (nativeAd.getDescriptionText() == null ? "" : nativeAd.getDescriptionText()));

            // The local tagTv holds the creativeTv view and shows the call-to-action, while the
            // view with id tagTv gets a fixed label.
            tagTv.setText(nativeAd.getCallToActionText());
            ((TextView) (adView.findViewById(R.id.tagTv))).setText("广告");

            tagTv.setVisibility(StringUtils.isNotEmpty(nativeAd.getCallToActionText()) ? View.VISIBLE : View.GONE);

            // The icon starts visible, then the first match wins: the ad-choice URL via Glide,
            // else a bundled logo for network type 15, else hidden.
            iconIv.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(nativeAd.getAdChoiceIconUrl())) {
                Glide.with(context).load(nativeAd.getAdChoiceIconUrl())
                        .placeholder(R.color.alpha)
                        .dontAnimate()
                        .fitCenter()
                        .into(iconIv);
            } else if (nativeAd.getNetworkType() == 15) {
                iconIv.setImageResource(R.drawable.coin_app_tt_logo);
            } else {
                iconIv.setVisibility(View.GONE);
            }
        }

        // Clearing first stops a recycled view from keeping the previous ad's media view.
        videoAreaPnl.removeAllViews();
        if (videoView != null) {
            videoAreaPnl.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoAreaPnl.setVisibility(View.VISIBLE);
            advertIv.setVisibility(View.GONE);
        } else {
            videoAreaPnl.setVisibility(View.GONE);
            advertIv.setVisibility(View.VISIBLE);
            // The placeholder drawable depends on CommonUtils.isDigitToolsHome().
            Glide.with(context).load(nativeAd.getMainImageUrl())
                    .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                    .into(advertIv);
        }
    }
}
