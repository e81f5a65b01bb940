/*
 * Base for follow and fan lists: onCreate reads the logged-in user's id and token, then links an
 * UltimateRecyclerView to a RecyclerViewLoadingManager with this activity as its paged-list
 * provider, and requests the first page. Subclasses supply buildUrl, which runs after initUser.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.session.StateManager;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 通用关注,粉丝等逻辑
 *
 */

public abstract class BaseAttentionFansActivity extends BaseActivity implements
        RecyclerViewLoadingManager.PagedListProvider {

    protected RecyclerViewLoadingManager loadingManager;
    protected UltimateRecyclerView recyclerView;
    protected String userId;
    protected String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_main);
        initUser();

        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, this);
        setLoadingMore(true);
    }

    @Override
    public void setLoadingMore(boolean isAnimated) {
        if (isAnimated) {
            hideProgressBar();
        }
        String url = buildUrl(false);
        aq.ajax(url, String.class, loadingManager.createAjaxCallback(100));
    }

    /**
     * With no user logged in, userId and token stay null, so buildUrl must cope with that.
     */
    protected void initUser() {
        if (StateManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = (UserInfo) StateManager.getInstance()
                    .getCurrentState();
            userId = userInfo.get_id();
            token = userInfo.getToken();
        }
    }

    protected abstract String buildUrl(boolean isRefresh);

}
