/*
 * Shows the detail page of user attitudes toward a match recommendation, with an up arrow and a
 * fixed title. Post, like/unlike and avatar clicks inside its layout each go to a new PostActions
 * along with the clicked view; any other id is ignored.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.ui.PostActions;

import com.app.vipc.R;

public class CircleMatchRecDetailActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_match_rec_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("网友态度");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_post_layout: {
                PostActions actions = new PostActions();
                actions.openPostDetail(v,false);
                break;
            }
            case R.id.like:
            case R.id.unLike:{
                PostActions actions = new PostActions();
                actions.likePost(v);
                break;
            }
            case R.id.HeadPortrait:{
                PostActions actions = new PostActions();
                actions.openUserSheet(v);
                break;
            }
            default:
                break;
        }
    }

}
