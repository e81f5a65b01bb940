package cn.pririrex.www.utils;

import android.view.View;
import android.widget.ImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

/**
 * View helpers for the data-binding rows.
 */
public class ViewUtils {

    /** Loads a user's avatar, with the default avatar while loading and when there is none. */
    public static void loadAvatar(ImageView view, String avatarUrl) {
        Glide.with(view.getContext()).load(avatarUrl).dontAnimate()
                .placeholder(R.drawable.new_avatar_place_holder)
                .error(R.drawable.new_avatar_place_holder)
                .into(view);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
