/*
 * Marks or unmarks a match by posting to the live API's mark endpoint with the device id and a
 * "remove" flag. On the main thread it then sets the match's mark flag, records or deletes a
 * preference entry for the match, and posts a MatchChangedEvent so screens can redraw. A failed
 * answer or an error flips the flag back, still posts the event, and shows a toast. The
 * placeholder helpers pick club drawables from the match type and model.
 */
package cn.pririrex.www.functions;

import app.api.ApiClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchDetail;
import cn.pririrex.www.entities.OkResult;
import cn.pririrex.www.events.MatchChangedEvent;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.BaseSubscriber;

public class MatchSubscription {
    /**
     * Key for the stored subscription is the match id followed directly by the type, with no
     * separator. For example, id 123 and type football give 123football.
     */
    private static String matchKey(MatchDetail match) {
        return match == null ? "" : match.getMatchId() + match.getType();
    }
    public static  void subscribe(final MatchDetail match){
        JsonObject content = new JsonObject();
        content.addProperty("imei", CommonUtils.getDeviceId2(MyApplication.appContext));
        // Both directions use the same endpoint. The string "false" here marks the match, while
        // unsubscribe sends "true".
        content.addProperty("remove","false");
        final LiveMatchInfo model = new LiveMatchInfo();
        model.setModel(match);
        model.setType(match.getType());
        ApiClient.getInstance().getLiveApi().postMark(match.getType(),match.getMatchId(),content
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object bookingResult) {
                handleBookingResult((OkResult) bookingResult);
            }
            public void handleBookingResult(OkResult bookingResult) {
                // The flag is set before the result is checked. Only ok == 1 keeps it; any other
                // value goes through showBookingFailure, which clears it again.
                model.getModel().setMark(true);
                switch (bookingResult.getOk()){

                    case 1:
                        // Storing the match id under matchKey records the subscription, and
                        // unsubscribe deletes the same key.
                        PrefUtils.putString(MyApplication.appContext,matchKey(match),match.getMatchId());
                        postMatchChanged(model);
                        break;
                    default:
                        showBookingFailure();
                }
            }
            private void showBookingFailure() {
                // The flag is reverted and the event is still posted, so listeners redraw with the
                // restored state.
                model.getModel().setMark(false);
                postMatchChanged(model);
                ToastUtils.show(MyApplication.appContext, "预约失败");
            }

            @Override
            public void onError(Throwable e) {
                // Network or conversion errors take the same revert path as an answer other than
                // 1.
                super.onError(e);
                showBookingFailure();
            }
        });
    }
    public static void unsubscribe(final MatchDetail match) {
        JsonObject content = new JsonObject();
        content.addProperty("imei", CommonUtils.getDeviceId2(MyApplication.appContext));
        content.addProperty("remove","true");

        final LiveMatchInfo model = new LiveMatchInfo();
        model.setModel(match);
        model.setType(match.getType());
        ApiClient.getInstance().getLiveApi().postMark(match.getType(),match.getMatchId(), content)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object bookingResult) {
                handleBookingResult((OkResult) bookingResult);
            }
            public void handleBookingResult(OkResult bookingResult) {
                // This mirrors subscribe: the flag is cleared up front and set back to true if the
                // server does not answer ok == 1.
                model.getModel().setMark(false);
                switch (bookingResult.getOk()){
                    case 1:
                        PrefUtils.remove(MyApplication.appContext, matchKey(match));
                        postMatchChanged(model);
                        break;
                    default:
                        showBookingFailure();

                }
            }
            private void showBookingFailure() {

                model.getModel().setMark(true);
                postMatchChanged(model);
                ToastUtils.show(MyApplication.appContext, "取消失败");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showBookingFailure();
            }
        });
    }
    /**
     * Wraps the match info in a MatchChangedEvent and posts it on the default EventBus; both the
     * success and failure paths use this.
     */
    private static void postMatchChanged(LiveMatchInfo matchInfo){
        MatchChangedEvent events = new MatchChangedEvent();
        events.setMatchInfo(matchInfo);
        EventBus.getDefault().post(events);
    }
    /**
     * Both comparisons ignore case and are called on the literal, so null arguments return false
     * instead of throwing.
     */
    public static boolean isFootballOrCba(String type, String model) {
        return "football".equalsIgnoreCase(type) || "CBA".equalsIgnoreCase(model);

    }
    /**
     * Only an exact, case-sensitive "football" type gets the soccer drawable, and a null type
     * throws here. Type "basketball" with model "NBA" fails isFootballOrCba and returns
     * basketball_away_club_placeholder, while model "CBA" returns
     * basketball_home_club_placeholder. Type "Football" misses this check but passes
     * isFootballOrCba, so it also gets the basketball home drawable.
     */
    public static int getHomePlaceholder(String type, String model) {
        if (type.equals("football")) {
            return R.drawable.soccer_home_club_placeholder;
        }
        if (!isFootballOrCba(type, model)) {
            return R.drawable.basketball_away_club_placeholder;
        }
        return R.drawable.basketball_home_club_placeholder;
    }

    /**
     * Uses the same order of checks as getHomePlaceholder with the home and away drawables
     * exchanged. So a non-CBA basketball match gets basketball_home_club_placeholder here.
     */
    public static int getAwayPlaceholder(String type, String model) {
        if (type.equals("football")) {
            return R.drawable.soccer_away_club_placeholder;
        }

        if (!isFootballOrCba(type, model)) {
            return R.drawable.basketball_home_club_placeholder;
        }

        return R.drawable.basketball_away_club_placeholder;
    }
}
