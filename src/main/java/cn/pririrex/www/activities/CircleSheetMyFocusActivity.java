/*
 * Inflates its layout, pads it for the status bar and records the "v5_circle_focus" analytics
 * event through MobclickAgent on each creation. Views in that layout use this activity as their
 * click listener; onClick routes each by id to a fresh PostActions call.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.ui.PostActions;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

public class CircleSheetMyFocusActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_sheet_my_focus);
        applyStatusBarPadding(R.id.root);
        MobclickAgent.onEvent(this, "v5_circle_focus");
    }
    @Override
    public void onClick(View v) {
        // Any id not listed here is ignored; like and unLike share one handler.
        switch (v.getId()) {
            case R.id.HeadPortrait:
                new PostActions().openUserSheet(v);
                break;
            case R.id.circle_post_layout:
                new PostActions().openPostDetail(v, false);
                break;
            case R.id.imageView9:
                new PostActions().openImageBrowser(v);
                break;
            case R.id.my_attention_button:
                new PostActions().followUser(v);
                break;
            case R.id.like:
            case R.id.unLike:
                new PostActions().likePost(v);
                break;
        }
    }


}
