/*
 * Shows a fading-in promotional image with a close button, sizes it from the screen width and
 * reports an image click back to the caller. The image URL and the click target arrive as intent
 * extras. A non-empty URL is loaded through a loader class found by reflection. An empty URL shows
 * a bundled picture instead and turns an image click into a plain close.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.listener.IQFQExtImageLoader;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;

/**
 * 广告 对话框
 */
public class QFQAdGuideActivity extends QFQBaseActivity {

    private String adGuideImageUrl;
    private String adGuideTarget;

    private ImageView adGuideMainIv;
    private ImageView adGuideClose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        setContentView(R.layout.qfq_view_ad_guide);

        Intent intent = getIntent();
        adGuideImageUrl = intent.getStringExtra("AD_GUIDE_IMAGE");
        adGuideTarget = intent.getStringExtra("AD_GUIDE_TARGET");

        adGuideMainIv = findViewById(R.id.adGuideMainIv);

        ViewGroup.LayoutParams layoutParams = adGuideMainIv.getLayoutParams();
        // Width is a fixed share of the screen width and height is 1.1 times the width, so a
        // 1080-pixel-wide screen gives 835 by 918 after truncation.
        layoutParams.width = (int) (0.7733333333333333 * QFQDisplayUtil.getScreenWidthPixels(QFQAdGuideActivity.this));
        layoutParams.height = (int) (layoutParams.width * 1.1);
        adGuideMainIv.setLayoutParams(layoutParams);

        adGuideClose = findViewById(R.id.adGuideClose);

        if (QFQStringUtil.isStringEmpty(adGuideImageUrl)) {
            adGuideMainIv.setImageResource(R.mipmap.qfq_read_book_action);
        } else { // 使用扩展图片加载器加载图片
            try { // 实现代码加载 ExImageLoader
                // The loader class name is built from the host app's package name. If that class
                // is absent, cannot be created or fails while loading, the exception is swallowed
                // and the view keeps whatever the layout gave it.
                IQFQExtImageLoader qfqExImageLoader = (IQFQExtImageLoader) Class.forName(
                        getPackageName() + ".ad.QFQExImageLoader").newInstance();
                qfqExImageLoader.loadImage(QFQAdGuideActivity.this, adGuideImageUrl, adGuideMainIv);
            } catch (Exception e) {
                // ignore exception
            }
        }

        adGuideMainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QFQStringUtil.isStringEmpty(adGuideImageUrl)) {
                    QFQAdGuideActivity.this.finish();
                    QFQAdGuideActivity.this.overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);// 切换动画
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("AD_GUIDE_TARGET", adGuideTarget);
                    // Result code 1079 carries the target back to the launching activity, and the
                    // target is null if the extra was missing.
                    setResult(1079, intent);
                    QFQAdGuideActivity.this.finish();
                    QFQAdGuideActivity.this.overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);// 切换动画
                }
            }
        });

        adGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets no result, so the caller receives the default canceled result.
                QFQAdGuideActivity.this.finish();
                QFQAdGuideActivity.this.overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);// 切换动画
            }
        });
    }
}
