/*
 * Shows a bottom share sheet for a message and a link taken from the launching intent, with one
 * button per share action. The two message buttons load a share helper by reflection under the
 * app's package name, and they close the sheet only when that call returns normally. The copy
 * button puts the message on the clipboard. The code button loads an image into a hidden view and
 * reveals it. The cancel button closes the sheet with a fade. The two message buttons and the copy
 * button do nothing while the message is null or empty.
 */
package cn.pririrex.www.functions.home.qfq;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.lang.reflect.Method;

public class ShareBoardActivity extends BaseActivity {

    /**
     * Text handed to the share helper and to the clipboard; read once in onCreate from the
     * SHARE_MSG extra.
     */
    private String shareMsg;
    /**
     * Read from SHARE_SRC_LINK, and read again only by the code button, which assigns it first.
     */
    private String shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter fade before the layout is inflated; the cancel button reuses the same
        // animation pair when it closes.
        this.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
        setContentView(R.layout.view_share_board);

        shareMsg = getIntent().getStringExtra("SHARE_MSG");
        shareLink = getIntent().getStringExtra("SHARE_SRC_LINK");
        findViewById(R.id.shareWechatTv).setOnClickListener(v-> {
            if(!TextUtils.isEmpty(shareMsg)) {
                try {
                    // The helper class is resolved at runtime from the package name, so if it is
                    // absent the lookup throws ClassNotFoundException and control lands in the
                    // catch.
                    Class c = Class.forName(getPackageName() + ".util.ShareWXUtil");
                    Method methodWxHomeShare = c.getDeclaredMethod("shareWeixin", Context.class, int.class, String.class);
                    // invoke ignores its receiver argument only when the method is static;
                    // otherwise it throws. Any throw from the lookup or the call shows the failure
                    // toast and keeps the sheet open.
                    methodWxHomeShare.invoke(c, this, 100, shareMsg);
                } catch (Exception e) {
                    ToastUtils.show(this, "分享失败");
                    return;
                }

                // Runs only when the reflective call succeeded.
                finish();
            }
        });
        CommonUtils.setDebouncedClickListener(findViewById(R.id.shareWxcircleTv), v-> {
            if(!TextUtils.isEmpty(shareMsg)) {
                try {
                    Class c = Class.forName(getPackageName() + ".util.ShareWXUtil");
                    Method methodWxHomeShare = c.getDeclaredMethod("shareWeixin", Context.class, int.class, String.class);
                    // Same reflective call as the first button, but it passes 200 instead of 100
                    // as the int argument.
                    methodWxHomeShare.invoke(c, this, 200, shareMsg);
                } catch (Exception e) {
                    ToastUtils.show(this, "分享失败");
                    return;
                }

                finish();
            }
        });
        CommonUtils.setDebouncedClickListener(findViewById(R.id.shareZxingTv), v-> {
            // Assigns a fixed address to shareLink, then reveals the image view and has Glide
            // decode that address as a bitmap into it, so repeated taps reload the same image.
            shareLink = "https://app.example/share/qrcode/1";
            findViewById(R.id.shareBoardZingIv).setVisibility(View.VISIBLE);

            Glide.with(getApplicationContext()).load(shareLink).asBitmap().into((ImageView) findViewById(R.id.shareBoardZingIv));
        });
        CommonUtils.setDebouncedClickListener(findViewById(R.id.shareCopylinkTv), v-> {
            if(!TextUtils.isEmpty(shareMsg)) {
                // Chooses between the two clipboard APIs by platform level; both receive the same
                // plain text.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clip = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setPrimaryClip(ClipData.newPlainText(null, shareMsg));
                } else {
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(shareMsg);
                }
                // The toast only follows a completed copy, because an empty message skips the
                // whole block.
                ToastUtils.show(this, "复制成功");
            }
        });
        CommonUtils.setDebouncedClickListener(findViewById(R.id.cancleBtn), v-> {
            finish();
            // Applied after finish so the closing transition uses the same fade pair as the
            // opening one.
            this.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
        });
    }
}
