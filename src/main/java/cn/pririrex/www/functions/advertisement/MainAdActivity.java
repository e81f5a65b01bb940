/*
 * Shows a full-screen advert passed as an AdvertInfo under the "info" extra. The advert slides in
 * with an entry animation. A tap on the image, the close button or Back plays the exit animation,
 * after which the activity finishes without a window transition.
 */
package cn.pririrex.www.functions.advertisement;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.utils.AppEntityClickListener;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

public class MainAdActivity extends BaseActivity {
    private Animation closeAnimation;
    /**
     * Set once the exit animation starts, so repeated taps or Back presses do not restart it.
     */
    private boolean rootHidden = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);

        Animation inAd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_activity_in);
        closeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_activity_out);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // The exit animation has already played, so the default window transition is
                // turned off.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A missing extra or missing advert content is caught and printed. The close button and
        // Back still work, because they are wired after this block.
        try {
            Bundle bundle = getIntent().getExtras();
            AdvertInfo advert = (AdvertInfo) bundle.getSerializable("info");

            Glide.with(getApplicationContext())
                    .load(advert.getContent().getImage())
                    .into(aq.id(R.id.imageView)
                            .getImageView());

            aq.id(R.id.imageView)
                    .clicked(new AppEntityClickListener(advert.getContent().getApp(), getApplicationContext()){ 
                        @Override
                        public void afterClick(View view) {
                            super.afterClick(view);
                            // After the app entity handles the click, the dialog closes.
                            hideRoot(closeAnimation);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        aq.id(R.id.close)
                .clicked(view -> hideRoot(closeAnimation));

        aq.id(R.id.adRoot)
                .getView()
                .startAnimation(inAd);
    }

    protected void hideRoot(Animation closeAnimation) {
        if (!rootHidden) {
            // The root background is made transparent before the exit animation starts.
            aq.id(R.id.root)
                    .background(R.color.Transparent);

            aq.id(R.id.root)
                    .getView()
                    .startAnimation(closeAnimation);

            rootHidden = true;
        }
    }

    @Override
    public void onBackPressed() {
        hideRoot(closeAnimation);
    }
}
