/*
 * Grants the user's bean tasks and caps how many times each is claimed, using a preference per
 * task tag that holds "<key>#,#<count>". The key is the user id, or "anonymous", joined to today's
 * date string for daily tasks or to "only" for one-time tasks, so daily counts restart each day.
 * awardIfAllowed asks the server itself and then keeps the advanced count on success or a
 * rolled-back count otherwise. awardFromResult records a result the caller already got from the
 * server. The has* checks let callers test the cap first, and nothing is counted or requested
 * while logged out.
 */
package cn.pririrex.www.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiClient;
import cai88.common.DateParser;
import cn.pririrex.www.entities.AssignmentHolder;
import cn.pririrex.www.entities.AssignmentResult;
import cn.pririrex.www.functions.UserIntegrationUpdater;
import cn.pririrex.www.session.StateManager;

import com.app.vipc.R;

import retrofit2.Response;

public class AssignmentToast  extends Toast {

    /**
     * String.split treats this as a regex, but none of these characters are special there, so it
     * splits on the literal text.
     */
    private static String SEPARATOR = "#,#";

    public AssignmentToast(Context context) {
        super(context);
    }

    public static void awardDailyRead(final Context context) {
        awardIfAllowed(context, "read", "bean_assignment_daily_read", true, 3);
    }

    public static void awardDailyShare(final Context context) {
        awardIfAllowed(context, "share", "bean_assignment_daily_share", true, 1);
    }

    public static void awardDailyChat(final Context context) {
        awardIfAllowed(context, "chat", "bean_assignment_daily_liveroom_chat", true, 3);
    }

    public static void awardFirstLogin(final Context context) {
        awardIfAllowed(context, "first_login", "bean_assignment_first_login", false, 1);
    }

    public static void awardDailyComment(final Context context, AssignmentResult assignment) {
        awardFromResult(context, "bean_assignment_daily_comment", true, 3, assignment);
    }

    public static void awardDailyBet(final Context context, AssignmentResult assignment) {
        awardFromResult(context, "bean_assignment_daily_jc_game_bet", true, 1, assignment);
    }

    public static void awardHeadImage(final Context context, AssignmentResult assignment) {
        awardFromResult(context, "bean_assignment_upload_user_headimage", false, 2, assignment);
    }

    public static void awardCirclePost(final Context context, AssignmentResult assignment) {
        awardFromResult(context, "bean_assignment_circle_post", true, 1, assignment);
    }

    public static boolean hasDailyComment(final Context context) {
        return isUnderLimit(context, "bean_assignment_daily_comment", true, 3);
    }

    public static boolean hasDailyBet(final Context context) {
        return isUnderLimit(context, "bean_assignment_daily_jc_game_bet", true, 1);
    }

    public static boolean hasHeadImage(final Context context) {
        return isUnderLimit(context, "bean_assignment_upload_user_headimage", false, 2);
    }

    public static boolean hasCirclePost(final Context context) {
        return isUnderLimit(context, "bean_assignment_circle_post", true, 1);
    }

    /**
     * Example with limit 3: a stored "<key>#,#3" under today's key gives a next count of 4, so
     * this returns false. A value stored under yesterday's key restarts at 1, so it returns true.
     */
    private static boolean isUnderLimit(final Context context, final String tag, boolean datePartOfKey, int limit) {
        if (!StateManager.getInstance().isLoggedIn()) {
            return false;
        }
        String key = buildKey(datePartOfKey);
        String values = PrefUtils.getString(context, tag, "");
        // An empty preference splits to a single empty element, so countStreak falls back to 1.
        String[] vs = values.split(SEPARATOR);
        int count = countStreak(vs, key);
        return count <= limit;
    }

    private static void awardIfAllowed(final Context context, final String type, final String tag, boolean datePartOfKey, int limit) {
        try {
            if (!StateManager.getInstance().isLoggedIn()) {
                return;
            }
            String key = buildKey(datePartOfKey);
            String values = PrefUtils.getString(context, tag, "");
            String[] vs = values.split(SEPARATOR);
            final int count = countStreak(vs, key);
            final String toSave = key + SEPARATOR + count;
            // The failure value steps back one from the attempted count, capped at the limit.
            // Example: an attempted count of 2 with limit 3 stores 1, so the next try computes 2
            // again. A first attempt that fails stores 0.
            final String toSaveFail = key + SEPARATOR + ((count > limit ? limit : count) - 1);
            // When the stored key differs, countStreak has already restarted at 1, so the request
            // goes out. Under the same key it goes out only while count <= limit, so the fourth
            // daily read with limit 3 is never sent.
            if (!key.equals(vs[0]) || count <= limit) {
                ApiClient.getInstance().getAccountApi().requestAssignment(type).enqueue(new ResponseCallback<AssignmentHolder>() {
                    @Override
                    protected void responseFail(Response<AssignmentHolder> response) {
                        super.responseFail(response);
                        PrefUtils.putString(context, tag, toSaveFail);
                    }

                    @Override
                    protected void responseSuccessful(Response<AssignmentHolder> response) {
                        super.responseSuccessful(response);
                        // The advanced count is kept and the toast is shown only when the body
                        // reports ok == 1. Any other answer is rolled back just like a failed
                        // call.
                        if(response.body().getAssignmentProxy() != null && response.body().getAssignmentProxy().getOk() == 1) {
                            showRewardToast(context, response.body().getAssignmentProxy().getCount(), response.body().getAssignmentProxy().getMessage());
                            PrefUtils.putString(context, tag, toSave);
                        } else {
                            PrefUtils.putString(context, tag, toSaveFail);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void awardFromResult(final Context context, final String tag, boolean datePartOfKey, int limit, AssignmentResult assignment) {
        try {
            if (!StateManager.getInstance().isLoggedIn()) {
                return;
            }
            String key = buildKey(datePartOfKey);
            String values = PrefUtils.getString(context, tag, "");
            String[] vs = values.split(SEPARATOR);
            // No limit check and no rollback apply here: the count advances only when the given
            // result reports ok == 1, and otherwise the preference is left untouched.
            if(assignment != null && assignment.getOk() == 1) {
                showRewardToast(context, assignment.getCount(), assignment.getMessage());
                int count = countStreak(vs, key);
                String toSave = key + SEPARATOR + count;
                PrefUtils.putString(context, tag, toSave);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showRewardToast(final Context context, int count, String msg) {
        // A bean count of zero or less skips both the integration refresh and the toast.
        if (count > 0) {
            // The award changed the beans, so the kept integration is asked again.
            UserIntegrationUpdater.refreshIntegration();
            try {
                AssignmentToast toast = new AssignmentToast(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.view_user_assignment_post_finished, null);
                TextView beanTv = (TextView) view.findViewById(R.id.beanTv);
                beanTv.setText(msg);
                toast.setView(view);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                // The custom view fades from 0 to full alpha while rising 150 pixels over one
                // second with deceleration, and it starts just before the toast is shown.
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator animator1 =
                        ObjectAnimator.ofFloat(toast.getView(), "alpha", 0, 1);
                ObjectAnimator animator2 =
                        ObjectAnimator.ofFloat(toast.getView(), "translationY", 0, -150);
                set.setDuration(1000);
                set.setInterpolator(new DecelerateInterpolator());
                set.play(animator1).with(animator2);
                set.start();
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Stored value is "<key>#,#<count>"; the count continues only while the key matches.
    private static int countStreak(String vs[], String key) {
        // Example: a stored "2" under the matching key gives 3. A missing count, a non-numeric
        // one, or a different key gives 1.
        return vs.length >= 2
                && StringUtils.isNumeric(vs[1])
                && key.equals(vs[0]) ? (Integer.valueOf(vs[1]) + 1) : 1;
    }

    private static String buildKey(boolean datePartOfKey) {
        // Because daily tags put the date in the key, a new day gives a key that no longer matches
        // the stored one, which resets the streak. The "only" suffix keeps a single key per user
        // forever.
        return (StateManager.getInstance().getLoggedInState() != null ? StateManager.getInstance().getLoggedInState().get_id() : "anonymous") + (datePartOfKey ? DateParser.getDateString() : "only");
    }
}
