/*
 * Toolbar avatar view that shows the logged-in user's picture or a default image, a red point for
 * message-center items, and a repeating pulse until the first tap is recorded. Every constructor
 * funnels into initView, which inflates the layout, registers for session changes, wires the click
 * handler and schedules the pulse two seconds later unless a stored preference says the first tap
 * already happened. Message counts only arrive after setMessageCenterManager adds the view under a
 * map key, and bindMessageCenter removes that key along with the session registration.
 * markFirstClickDone stops the pulse and stores the flag so later views skip it.
 */
package cn.pririrex.www.functions.left_side_menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pririrex.www.listener.OnLeftIconClickListener;
import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

public class ToolbarLeftAvatarView extends RelativeLayout implements StateManager.StateListener, MessageCenterManager.MessageCountListener {

    public ToolbarLeftAvatarView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ToolbarLeftAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ToolbarLeftAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private ImageView avatarView;
    private ImageView redPointView;
    private OnLeftIconClickListener iconClickListener;
    /**
     * Preference key whose missing value reads as true, meaning the first tap has not happened
     * yet.
     */
    private final String firstClickKey = "firstClickAvatar";

    private void initView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        LayoutInflater.from(context).inflate(R.layout.view_toolbar_left_avatar, this, true);

        // Every instance registers itself here, so it stays registered until bindMessageCenter
        // unregisters it.
        StateManager.getInstance().register(this);
        avatarView = (ImageView) findViewById(R.id.avatar);
        redPointView = (ImageView) findViewById(R.id.redPoint);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external listener is optional; the tap is still handled when none is set.
                if (iconClickListener != null) iconClickListener.onLeftIconClick();

                // The avatar is still pulsing, so this is the first tap
                if (getAnimation() != null) {
                    EventBus.getDefault().post(new AvatarRefreshEvent());
                }
            }
        });

        // The preference is read when the delay ends rather than at creation, so a
        // markFirstClickDone within those two seconds prevents the pulse from starting.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PrefUtils.getBoolean(context, firstClickKey, true)) {
                    startPulseAnimation();
                }
            }
        }, 2000);

        loadAvatar();
    }

    public void markFirstClickDone(Context context) {
        // The sets exist only once the pulse has started; their listeners are cleared before
        // cancel so neither end callback can start the other set again.
        if (forwardAnimation != null && reverseAnimation != null) {
            forwardAnimation.setAnimationListener(null);
            reverseAnimation.setAnimationListener(null);
            forwardAnimation.cancel();
            reverseAnimation.cancel();
        }
        PrefUtils.putBoolean(context, firstClickKey, false);
    }

    private AnimationSet forwardAnimation;
    private AnimationSet reverseAnimation;

    public void startPulseAnimation() {
        // Each set scales about the view's center: 0.8 to 0.9 from 100 ms to 200 ms, 0.9 to 1.05
        // from 300 ms to 400 ms, and 1.05 to 0.8 from 800 ms to 1000 ms.
        Animation animation = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(100);
        animation.setDuration(100);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());

        Animation animation2 = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(100);
        animation2.setStartOffset(300);
        animation2.setFillAfter(false);
        animation2.setInterpolator(new AccelerateInterpolator());

        Animation animation3 = new ScaleAnimation(1.05f, 0.8f, 1.05f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation3.setDuration(200);
        animation3.setStartOffset(800);
        animation3.setFillAfter(false);
        animation3.setInterpolator(new AccelerateInterpolator());

        forwardAnimation = new AnimationSet(true);
        forwardAnimation.addAnimation(animation);
        forwardAnimation.addAnimation(animation2);
        forwardAnimation.addAnimation(animation3);

        // The reverse set reuses the same three animation objects with their own offsets, so only
        // the order they are added in differs.
        reverseAnimation = new AnimationSet(true);
        reverseAnimation.addAnimation(animation3);
        reverseAnimation.addAnimation(animation2);
        reverseAnimation.addAnimation(animation);
        // The two end listeners ping-pong between the sets, so the pulse loops until
        // markFirstClickDone clears them.
        forwardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(reverseAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        reverseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(forwardAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(forwardAnimation);
    }


    /**
     * Logged-in users get their avatar with the default image as placeholder and no fade;
     * logged-out users get the default image set directly, replacing any earlier avatar.
     */
    public void loadAvatar() {
        if (StateManager.getInstance().isLoggedIn()) {
            Glide.with(avatarView.getContext()).load(StateManager.getInstance().getLoggedInState().getAvatar())
                    .asBitmap().dontAnimate()
                    .placeholder(R.drawable.coin_avatar)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.coin_avatar);
        }

    }

    /**
     * GONE rather than INVISIBLE, so the hidden dot takes no space in the layout.
     */
    public void setRedPointVisible(boolean visible) {
        if (visible) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCountChanged() {
        // Unlike the drawer, this view shows a single dot driven by the manager's combined red-dot
        // flag instead of separate counts.
        boolean redPointVisible = MessageCenterManager.getInstance().hasRedDot();
        setRedPointVisible(redPointVisible);
    }

    @Override
    public void onStateChanged(BaseState newState) {
        // Any state change reloads the avatar, covering login, logout and a profile change.
        loadAvatar();
    }

    /**
     * Undoes both registrations: the session listener added in initView and the message-count
     * listener under the given key.
     */
    public void bindMessageCenter(MessageCenterManager.Map map) {
        StateManager.getInstance().unregister(this);
        MessageCenterManager.getInstance().removeListener(map);
    }

    public void setToolbarLeftIconClickListener(OnLeftIconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    /**
     * Pair each call with bindMessageCenter using the same key to remove the listener.
     */
    public void setMessageCenterManager(MessageCenterManager.Map map) {
        MessageCenterManager.getInstance().addListener(map, this);
    }
}
