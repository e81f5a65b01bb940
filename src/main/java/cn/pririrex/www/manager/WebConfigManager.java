/*
 * Keeps one process-wide WebConfig behind a double-checked singleton and persists it as JSON in
 * preferences under "urlCache". getWebConfig parses the stored JSON on first use, and setWebConfig
 * writes the JSON and replaces the in-memory copy.
 */
package cn.pririrex.www.manager;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.WebConfig;
import cn.pririrex.www.utils.PrefUtils;

import com.google.gson.Gson;

public class WebConfigManager {
    private static volatile WebConfigManager instance;

    private WebConfig webConfig = null;

    public static WebConfigManager getInstance() {
        if (instance == null) {
            synchronized (WebConfigManager.class) {
                if (instance == null) {
                    instance = new WebConfigManager();
                }
            }
        }
        return instance;
    }

    public WebConfig getWebConfig() {
        if (webConfig == null) {
            String urlJson = PrefUtils.getString(MyApplication.appContext, "urlCache", "");
            // With nothing stored, webConfig stays null, and the next call reads the preferences
            // again.
            if ( urlJson != null && urlJson.length()>0 ) {
                Gson gson = new Gson();
                webConfig = gson.fromJson(urlJson, WebConfig.class);
            }
        }
        return webConfig;
    }

    public void setWebConfig(WebConfig webConfig) {
        Gson gson = new Gson();
        String urlJson = gson.toJson(webConfig);
        PrefUtils.putString(MyApplication.appContext, "urlCache", urlJson);
        this.webConfig = webConfig;
    }
}
