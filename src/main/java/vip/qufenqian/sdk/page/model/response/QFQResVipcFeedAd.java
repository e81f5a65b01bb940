/*
 * Turns the server answer into a list of own ads. Each JSON entry becomes one ad holding its
 * texts, mode and type codes, an optional icon and a list of images. Pictures for both the icon
 * and the images go through RespVipcFeedAdIconModel.parse. Entries that are not objects are
 * dropped rather than failing the parse.
 */
package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsed answer of the SDK's own ("vipc") ads: model.ads, each with its texts, layout mode,
 * interaction type, target URL, icon and images.
 */
public class QFQResVipcFeedAd extends QFQResBaseInfo {
    private RespVipcFeedAdModel model;

    public RespVipcFeedAdModel getModel() {
        return model;
    }

    /** model stays null without a model object; ads is empty without an ads array. */
    @Override
    public QFQResVipcFeedAd jsonObjToJavaBean(JSONObject jsonObject) {
        // The common fields are read first, so status and msg are available even when the model
        // part is absent.
        commonJsonObjToJavaBean(jsonObject);
        JSONObject modelJo = jsonObject.optJSONObject("model");
        if (modelJo != null) {
            model = new RespVipcFeedAdModel();
            JSONArray adsJa = modelJo.optJSONArray("ads");
            // The null check is part of the loop condition, so a missing or non-array "ads" value
            // leaves the list empty while model itself is still created.
            for (int i = 0; adsJa != null && i < adsJa.length(); i++) {
                JSONObject adJo = adsJa.optJSONObject(i);
                // Entries that are not objects are skipped. For example, the array [{…}, 5, {…}]
                // gives two ads, not three.
                if (adJo == null) {
                    continue;
                }
                RespVipcFeedAdsModel ad = new RespVipcFeedAdsModel();
                ad.title = adJo.optString("title");
                ad.description = adJo.optString("description");
                ad.source = adJo.optString("source");
                // optInt yields 0 when the key is missing or not numeric, and it accepts numeric
                // strings such as "2".
                ad.imageMode = adJo.optInt("imageMode");
                ad.interactionType = adJo.optInt("interactionType");
                ad.targetUrl = adJo.optString("targetUrl");
                // icon is null when the ad carries no icon object.
                ad.icon = RespVipcFeedAdIconModel.parse(adJo.optJSONObject("icon"));
                JSONArray imageJa = adJo.optJSONArray("image");
                for (int j = 0; imageJa != null && j < imageJa.length(); j++) {
                    // parse returns null for entries that are not objects, and those are left out.
                    // An array of three with one bad entry therefore gives two images.
                    RespVipcFeedAdIconModel image = RespVipcFeedAdIconModel.parse(imageJa.optJSONObject(j));
                    if (image != null) {
                        ad.image.add(image);
                    }
                }
                // The ad is added even when it has no images and no icon.
                model.ads.add(ad);
            }
        }
        return this;
    }

    public static class RespVipcFeedAdModel implements Serializable {
        /**
         * The list is final and filled in place, and getAds returns this live list rather than a
         * copy.
         */
        private final List<RespVipcFeedAdsModel> ads = new ArrayList<>();

        public List<RespVipcFeedAdsModel> getAds() {
            return ads;
        }
    }

    /** One own ad. */
    public static class RespVipcFeedAdsModel implements Serializable {
        private String title;
        private String description;
        private String source;
        private int imageMode;
        private int interactionType;
        private String targetUrl;
        private RespVipcFeedAdIconModel icon;
        /**
         * Starts empty, so getImage never returns null, even when the answer has no "image" array.
         */
        private final List<RespVipcFeedAdIconModel> image = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getSource() {
            return source;
        }

        public int getImageMode() {
            return imageMode;
        }

        public int getInteractionType() {
            return interactionType;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public RespVipcFeedAdIconModel getIcon() {
            return icon;
        }

        public List<RespVipcFeedAdIconModel> getImage() {
            return image;
        }
    }

    /** A picture of an ad: its URL and size in pixels. */
    public static class RespVipcFeedAdIconModel implements Serializable {
        private String url;
        private int width;
        private int height;

        /**
         * Returns null for a null object. Otherwise missing keys default to a url of "" and a
         * width and height of 0, e.g. {"url":"u"} gives 0×0.
         */
        static RespVipcFeedAdIconModel parse(JSONObject jo) {
            if (jo == null) {
                return null;
            }
            RespVipcFeedAdIconModel picture = new RespVipcFeedAdIconModel();
            picture.url = jo.optString("url");
            picture.width = jo.optInt("width");
            picture.height = jo.optInt("height");
            return picture;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
