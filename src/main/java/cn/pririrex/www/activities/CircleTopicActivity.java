/*
 * Hosts CircleTopicFragment from its layout under a toolbar titled "话题" and starts the fragment's
 * loading as soon as the activity is created. Views in the fragment use this activity as their
 * click listener, and onClick routes each by id to a fresh PostActions call.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.ui.PostActions;
import cn.pririrex.www.fragments.CircleTopicFragment;

import com.app.vipc.R;

public class CircleTopicActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic);
        setupToolbar("话题", null, 0, true, R.id.root);
        // The fragment must be declared in the layout under topic_fragment, since it is used
        // without a null check.
        CircleTopicFragment fragment = (CircleTopicFragment) getSupportFragmentManager().findFragmentById(R.id.topic_fragment);
        fragment.setLoading(true);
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
            case R.id.like:
            case R.id.unLike:
                new PostActions().likePost(v);
                break;
        }
    }
}
