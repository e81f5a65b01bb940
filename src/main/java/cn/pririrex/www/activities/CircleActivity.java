/*
 * Hosts the community screen and moves the radio-group header of an attached CircleMainFragment
 * into the action bar as a centered custom view. Clicks from post rows, like and unlike buttons,
 * avatars, post images and follow buttons are routed by view id to a fresh PostActions, which
 * receives the clicked view.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.CircleMainFragment;
import cn.pririrex.www.ui.PostActions;

import com.app.vipc.R;

public class CircleActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_circle2);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof CircleMainFragment){
			// The swap is posted to the decor view rather than run at attach time, so the fragment
			// has a chance to create its views before its radio group is read.
			getWindow().getDecorView().post(()->{
				CircleMainFragment circleMainFragment = (CircleMainFragment) fragment;
				RadioGroup radioGroup = (RadioGroup) circleMainFragment.getRadioGroup();
				// The header moves out of the fragment's layout into the action bar.
				((ViewGroup) radioGroup.getParent()).removeView(radioGroup);
				// Match-parent params with center gravity make the group fill the action bar and
				// sit in its middle.
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				getSupportActionBar().setCustomView(radioGroup, params);
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch builds its own PostActions, so nothing is kept between clicks; ids not
		// listed fall to the default and are ignored.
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
			case R.id.imageView9:{
				PostActions actions = new PostActions();
				actions.openImageBrowser(v);
				break;
			}
			case R.id.my_attention_button:{
				PostActions actions = new PostActions();
				actions.followUser(v);
				break;
			}
			default:
				break;
		}
	}
}
