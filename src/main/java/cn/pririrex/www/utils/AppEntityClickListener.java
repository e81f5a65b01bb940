/*
 * Handles a click on an item, either by passing the entity's type and its first two arguments to
 * an ActionRouter built from the context, or, when no entity is set but a URL is, by opening
 * BrowserWebviewActivity with that URL under "webview_params". Any exception is printed and
 * swallowed.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.jsbridge.ActionRouter;

public class AppEntityClickListener implements View.OnClickListener {
    private AppEntity entity;

    private ActionRouter dispatcher;
    private String url;
    private Context context;
    public AppEntityClickListener(AppEntity entity, Context context){
        this.entity = entity;
        this.dispatcher = new ActionRouter(context);
        this.context = context;
    }

    public AppEntityClickListener(AppEntity entity,String url,Context context){
        this.entity = entity;
        this.dispatcher = new ActionRouter(context);
        this.url = url;
        this.context = context;
    }
    @Override
    public void onClick(View v) {

        try {
            if (this.entity != null && this.dispatcher != null){
                dispatcher.handleLiveAction(this.entity.getType(),this.entity.getArguments().getItem0(),this.entity.getArguments().getItem1());
            }
            // This branch fires only without an entity, so when both the entity and the URL are
            // set, only the router runs.
            if (this.entity == null && url != null){
                context.startActivity(new Intent(context,BrowserWebviewActivity.class).putExtra("webview_params",url));
            }
            // This hook also runs when neither branch acted, for example when both the entity and
            // the URL are null, but it is skipped if a branch threw.
            afterClick(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void afterClick(View v){

    }
}
