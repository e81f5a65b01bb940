/*
 * Adapter for a live-score lobby list of match rows and date headers, with static helpers that
 * format each row's status, score, team logos and reservation icon. Match rows carry a
 * LiveMatchInfo, and matchKey (match id followed by type) is the identity used to compare rows,
 * find incoming updates and name the preference entry that records a reservation. reserveMatch and
 * cancelReserve first flip the mark locally and then post it to the live API; on success they
 * write or remove that preference entry, and updateMarks reads the same entry back when rows are
 * loaded. locateCurrentMatch runs after each load or state change to find the row the list should
 * scroll to.
 */
package cn.pririrex.www.adapters;

import app.api.ApiClient;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.OkResult;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.events.MatchChangedEvent;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomForSpecialEventActivity;
import cn.pririrex.www.holders.RecyclerViewHolder;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemLiveLobbyMatchBinding;
import com.app.vipc.databinding.LayoutLiveLobbyHeaderBinding;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.oubowu.stickyitemdecoration.FullSpanUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.BaseSubscriber;
import rx.schedulers.Schedulers;

public class LiveLobbyTabAdapter extends RecyclerViewAdapter {
    /**
     * Index into items of the row chosen by locateCurrentMatch; it starts at 0 and keeps its
     * previous value when no row qualifies.
     */
    private int matchPosition;

    public int getTodayPosition() {
        return matchPosition;
    }

    /** The rows of the list: matches and headers, in display order. */
    public List<ListItem> getList() {
        return items;
    }

    /**
     * Restores each row's reserved mark from preferences, then picks the current match, so
     * getTodayPosition is valid as soon as construction ends.
     */
    @SuppressWarnings("unchecked")
    public LiveLobbyTabAdapter(List<ListItem> items){
        super(items);

        this.updateMarks(this.items);

        this.locateCurrentMatch();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes view type 2 (the header type) to the sticky-decoration helper, so those rows take
        // the full span in a grid layout.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void applySticky(RecyclerViewHolder holder) {
        super.applySticky(holder);

        // Called from onViewAttachedToWindow, so each attached holder also gets the full-span
        // setting for header type 2.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.applySticky((RecyclerViewHolder) holder);
    }

    /**
     * Sets the mark flag on each row that has a model with a match id. On a tab tagged "bookmark"
     * every such row is marked. Otherwise a row is marked only if the preference stored under its
     * matchKey equals its own match id, which is the value reserveMatch writes. Example: id "123",
     * type "football" looks up key "123football" and is marked if it holds "123". Observable.from
     * runs the action synchronously, so the marks are set before the caller inserts the rows.
     */
    @SuppressWarnings("unchecked")
    private void updateMarks(List<ListItem> items){
        Observable.from(items)
                .subscribe(new Action1<ListItem>() {
                    @Override
                    public void call(ListItem item) {
                        LiveMatchInfo info = (LiveMatchInfo) item.getData();

                        if(info != null && info.getModel() != null && info.getModel().getMatchId() != null) {
                            if(info.getTabTag().equalsIgnoreCase("bookmark")) {
                                info.getModel().setMark(true);
                            } else {
                                String reservedId = PrefUtils.getString(MyApplication.appContext, matchKey(info), "");
                                info.getModel().setMark(reservedId.equalsIgnoreCase(info.getModel().getMatchId()));
                            }
                        }
                    }
                });
    }

    /**
     * Copies the mark from info onto every row whose matchKey equals info's key, ignoring case. A
     * null info returns at once.
     */
    @SuppressWarnings("unchecked")
    public void updateMatchMark(final LiveMatchInfo info) {
        if(info == null) {
            return;
        }

        Observable.from(this.items)
                .subscribeOn(AndroidSchedulers.mainThread())
                // 此处必须使用主线程，否则会出错
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ListItem, Boolean>() {
                    @Override
                    public Boolean call(ListItem item) {
                        // matchKey returns "" for rows whose data is null, so header rows without
                        // a match never equal a real key.
                        return matchKey(info).equalsIgnoreCase(matchKey((LiveMatchInfo) item.getData()));
                    }
                })
                .subscribe(new BaseSubscriber<ListItem>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(ListItem item) {
                        LiveMatchInfo listInfo = (LiveMatchInfo) item.getData();
                        listInfo.getModel().setMark(info.getModel().isMark());

                        // Runs once for each matching row, not once per call.
                        LiveLobbyTabAdapter.this.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Chooses matchPosition in two synchronous passes over the match rows (item type 1). The first
     * pass takes the first row whose state is above 0 and unsubscribes, which stops
     * Observable.from from emitting more rows. Only if none exists does the second pass run over
     * rows with state -1. That pass never stops, so each hit overwrites the last and the final -1
     * row wins. Example: states [-1, -1, 0] give the index of the second row, while [-1, 2, 2]
     * give the index of the first 2.
     */
    @SuppressWarnings("unchecked")
    private void locateCurrentMatch() {
        // A one-element array, because the anonymous subscriber can only change a final captured
        // variable through its contents.
        final boolean[] found = {false};

        Observable.from(this.items)
                .filter(new Func1<ListItem, Boolean>() {
                    @Override
                    public Boolean call(ListItem item) {
                        return item.getItemType() == 1;
                    }
                })
                .filter(new Func1<ListItem, Boolean>() {
                    @Override
                    public Boolean call(ListItem item) {
                        return ((LiveMatchInfo) item.getData()).getModel().getMatchState() > 0;
                    }
                })
                .subscribe(new BaseSubscriber<ListItem>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(ListItem item) {
                        // indexOf searches the whole items list, so the stored index counts header
                        // rows as well.
                        matchPosition = items.indexOf(item);
                        this.unsubscribe();
                        found[0] = true;
                    }
                });

        if(!found[0]) {
            Observable.from(this.items)
                    .filter(new Func1<ListItem, Boolean>() {
                        @Override
                        public Boolean call(ListItem item) {
                            return item.getItemType() == 1;
                        }
                    })
                    .filter(new Func1<ListItem, Boolean>() {
                        @Override
                        public Boolean call(ListItem item) {
                            return ((LiveMatchInfo) item.getData()).getModel().getMatchState() == -1;
                        }
                    })
                    .subscribe(new BaseSubscriber<ListItem>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNext(ListItem item) {
                            matchPosition = items.indexOf(item);
                        }
                    });
        }
    }

    /**
     * Prepends the new match rows at index 0; marks are restored before insertion and the current
     * match is found again afterwards, since every later index shifts.
     */
    @SuppressWarnings("unchecked")
    public void setMatches(List<ListItem<LiveMatchInfo>> matches) {
        this.updateMarks((List) matches);

        this.insertItems(0, (List) matches);

        this.locateCurrentMatch();
    }


    /**
     * Same steps as setMatches, but appends to the end.
     */
    @SuppressWarnings("unchecked")
    public void addMatches(List<ListItem<LiveMatchInfo>> matches) {
        this.updateMarks((List) matches);

        this.addItems((List) matches);

        this.locateCurrentMatch();
    }

    /**
     * Merges live updates into the existing match rows, comparing every row with every incoming
     * match by exact matchKey. A hit copies the scores, display state and time. The match state is
     * copied only when it differs, and then locateCurrentMatch runs again, because a match that
     * starts or finishes can move the current position. The list is redrawn once, after all rows
     * are processed.
     */
    @SuppressWarnings("unchecked")
    public void updateScores(final List<LiveMatchInfo> matches) {
        Observable.from(this.items)
                .filter(new Func1<ListItem, Boolean>() {
                    @Override
                    public Boolean call(ListItem item) {
                        return item.getItemType() == 1;
                    }
                })
                .subscribe(new BaseSubscriber<ListItem>() {
                    @Override
                    public void onNext(final ListItem item) {
                        Observable.from(matches)
                                .subscribe(new BaseSubscriber<LiveMatchInfo>() {
                                    @Override
                                    public void onNext(LiveMatchInfo info) {
                                        LiveMatchInfo listInfo = (LiveMatchInfo) item.getData();

                                        if(matchKey(info).equals(matchKey(listInfo))) {
                                            listInfo.getModel().setHomeScore(info.getModel().getHomeScore());
                                            listInfo.getModel().setGuestScore(info.getModel().getGuestScore());
                                            listInfo.getModel().setDisplayState(info.getModel().getDisplayState());
                                            listInfo.getModel().setTime(info.getModel().getTime());

                                            if(listInfo.getModel().getMatchState() != info.getModel().getMatchState()) {
                                                listInfo.getModel().setMatchState(info.getModel().getMatchState());

                                                locateCurrentMatch();
                                            }
                                        }
                                    }
                                });
                    }
                });

        this.notifyDataSetChanged();
    }

    /**
     * Concatenates the match id and the type, so the same id under two sports gives two keys. Null
     * info or a null model gives "".
     */
    @NonNull
    public static String matchKey(LiveMatchInfo info) {
        return info != null && info.getModel() != null ? info.getModel().getMatchId() + info
                .getType() : "";
    }

    /**
     * Picks the room screen by type: "ticai" and "fucai" open the digit-lottery room, "other"
     * opens the special-event room, and every other type opens the general live room.
     */
    private static void openMatchRoom(LiveMatchInfo item) {
        Intent intent;
        switch (item.getType()) {
            case "ticai":
            case "fucai":
                intent = new Intent(MyApplication.appContext,
                        LiveRoomDigitLotteryActivity.class);
                break;
            case "other":
                intent = new Intent(MyApplication.appContext,
                        LiveRoomForSpecialEventActivity.class);
                break;
            default:
                intent = new Intent(MyApplication.appContext,
                        LiveRoomActivity.class);
                break;
        }

        intent.putExtra("matchId",item.getModel().getMatchId());
        intent.putExtra("type", item.getType());
        intent.putExtra("mark",item.getModel().isMark());
        // Required because the activity is started from the application context, not from an
        // Activity, and Android needs a new task in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        MyApplication.appContext.startActivity(intent);
    }

    /**
     * Reserves a match. The mark is set true and a DividerItem is posted on the EventBus before
     * the request, so the UI changes at once. The body sends the device id and remove "false" to
     * postMark. Only a result with ok == 1 counts as success: the match id is then stored under
     * matchKey for updateMarks to read, and a MatchChangedEvent carrying info is posted. Any other
     * result or an error runs showFailure, which undoes the mark. When update is false no success
     * toast is shown; bindItem calls it that way.
     */
    public static void reserveMatch(final LiveMatchInfo info, final boolean update) {
        JsonObject body = new JsonObject();
        body.addProperty("imei", CommonUtils.getDeviceId2(MyApplication.appContext));
        body.addProperty("remove","false");

        info.getModel().setMark(true);
        EventBus.getDefault().post(new DividerItem());
        ApiClient.getInstance().getLiveApi()
                .postMark(info.getType(), info.getModel().getMatchId(), body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OkResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showFailure();
                    }

                    @Override
                    public void onNext(OkResult result) {
                        switch (result.getOk()) {
                            case 1:
                                PrefUtils.putString(MyApplication.appContext, matchKey(info), info.getModel().getMatchId());

                                MatchChangedEvent evt = new MatchChangedEvent();
                                evt.setMatchInfo(info);
                                EventBus.getDefault().post(evt);

                                if(update) {
                                    ToastUtils.show(MyApplication.appContext, "预约成功");
                                }

                                break;
                            default:
                                showFailure();
                                break;
                        }
                    }

                    // Reverses the optimistic mark and posts a DividerItem again, so observers
                    // redraw with the restored state before the failure toast.
                    private void showFailure() {
                        info.getModel().setMark(false);
                        EventBus.getDefault().post(new DividerItem());
                        ToastUtils.show(MyApplication.appContext, "预约失败");
                    }
                });
    }

    /**
     * Mirrors reserveMatch with remove "true": the mark is cleared before the request, and on ok
     * == 1 the preference under matchKey is removed, so updateMarks will no longer mark this row.
     * A failure or error sets the mark back to true.
     */
    public static void cancelReserve(final LiveMatchInfo info, final boolean update) {
        JsonObject body = new JsonObject();
        body.addProperty("imei", CommonUtils.getDeviceId2(MyApplication.appContext));
        body.addProperty("remove","true");

        info.getModel().setMark(false);
        EventBus.getDefault().post(new DividerItem());
        ApiClient.getInstance().getLiveApi()
                .postMark(info.getType(), info.getModel().getMatchId(), body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OkResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showFailure();
                    }

                    @Override
                    public void onNext(OkResult result) {
                        switch (result.getOk()) {
                            case 1:
                                PrefUtils.remove(MyApplication.appContext, matchKey(info));

                                MatchChangedEvent evt = new MatchChangedEvent();
                                evt.setMatchInfo(info);
                                EventBus.getDefault().post(evt);

                                if(update) {
                                    ToastUtils.show(MyApplication.appContext, "已取消预约");
                                }

                                break;
                            default:
                                showFailure();
                                break;
                        }
                    }

                    private void showFailure() {
                        info.getModel().setMark(true);
                        EventBus.getDefault().post(new DividerItem());
                        ToastUtils.show(MyApplication.appContext, "取消失败");
                    }
                });
    }

    private static void setReservedIcon(ImageView v){
        v.setImageResource(R.drawable.yuyue);
    }

    private static void setUnreservedIcon(ImageView v){
        v.setImageResource(R.drawable.yuyue2);
    }

    /**
     * Starts from the model's time in grey, then adjusts by match state. For state -1 the text
     * becomes the match time, which football replaces with the half-time score and basketball with
     * the summed total; lottery types are hidden. State 0 is shown with the match time. States -2
     * to -5 and -10 to -14 keep the time text and leave visibility unchanged. Every other state is
     * shown in grey with the time text.
     */
    public static void setStatusText(TextView tb, final LiveMatchInfo info) {
        if(info == null || info.getModel() == null) {
            return;
        }

        tb.setText(info.getModel().getTime());
        tb.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));

        switch (info.getModel().getMatchState()) {
            case -1:
                setMatchTimeText(tb, info);

                // At most one of the football and basketball streams emits, because each filter
                // checks a different type.
                Observable.just(info.getType())
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String type) {
                                return "football".equalsIgnoreCase(type);
                            }
                        })
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                tb.setText("半 " + info.getModel().getHomeHalfScore() + ":" + info.getModel().getGuestHalfScore());
                            }
                        });

                Observable.just(info.getType())
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String type) {
                                return "basketball".equalsIgnoreCase(type);
                            }
                        })
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                // The inner parentheses add the two scores as numbers before
                                // joining them to the label; without them the digits would be
                                // joined as text.
                                tb.setText("总分:" + (info.getModel().getHomeScore() + info.getModel().getGuestScore()));

                            }
                        });

                if("fucai".equalsIgnoreCase(info.getType()) || "ticai".equalsIgnoreCase(info.getType())){
                    if(info.getModel().getMatchState()==-1){
                        tb.setVisibility(View.GONE);
                    }
                    else{
                        tb.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    tb.setVisibility(View.VISIBLE);
                }

                break;
            case 0:
                tb.setVisibility(View.VISIBLE);
                setMatchTimeText(tb, info);
                break;
            case -2:
            case -3:
            case -4:
            case -5:
            case -10:
            case -11:
            case -12:
            case -13:
            case -14:
                break;
            default:
                tb.setVisibility(View.VISIBLE);
                tb.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
                break;
        }
    }

    /**
     * The view is shown only when countNum is non-zero and hideCountBroad is false. It is red when
     * countNum is positive and grey when negative, and the text comes from countText, not from the
     * number.
     */
    public static void setCountText(TextView tb, int countNum, String countText, boolean hideCountBroad) {
        if(countNum != 0){
            if(!hideCountBroad){
                tb.setVisibility(View.VISIBLE);

                if(countNum > 0) {
                    tb.setTextColor(tb.getContext().getResources().getColor(R.color.textNewRed));
                }else{
                    tb.setTextColor(tb.getContext().getResources().getColor(R.color.textGrey));
                }

                tb.setText(countText);
            }
            else{
                tb.setVisibility(View.GONE);
            }
        }
        else{
            tb.setVisibility(View.GONE);
        }
    }

    /**
     * Takes characters 10 up to 16 of the match time. For a value shaped "yyyy-MM-dd HH:mm:ss"
     * that is " HH:mm" with a leading space. Shorter or null values leave the text unchanged.
     */
    private static void setMatchTimeText(TextView tb, LiveMatchInfo info) {
        if(info.getModel().getMatchTime() != null && info.getModel().getMatchTime().length() >= 16) {
            tb.setText(info.getModel().getMatchTime().substring(10, 16));
        }
    }

    /**
     * Shows the display name for lottery draws, {@code container} for match states
     * 0, -2 to -5 and -10 to -14, and the score otherwise.
     */
    public static void setScoreText(TextView tb, final LiveMatchInfo info, String container) {
        if (info == null || info.getModel() == null) {
            return;
        }

        // Lottery types show the display name and never a score.
        switch (info.getType()) {
            case "ticai":
            case "fucai":
                tb.setText(info.getModel().getDisplayName());
                break;
            default:
                switch (info.getModel().getMatchState()) {
                    case 0:
                    case -2:
                    case -3:
                    case -4:
                    case -5:
                    case -10:
                    case -11:
                    case -12:
                    case -13:
                    case -14:
                        tb.setText(container);
                        break;
                    default:
                        // Uses isScoreOrdered to choose the side shown first. Example: a
                        // basketball match outside CBA with home 98 and guest 95 gives "95 : 98".
                        String score = isScoreOrdered(info) ?
                                info.getModel().getHomeScore() + " : " + info.getModel().getGuestScore() :
                                info.getModel().getGuestScore() + " : " + info.getModel().getHomeScore();

                        tb.setText(score);
                        break;
                }
                break;
        }
    }

    /**
     * Tells whether the home team is shown first. For "ticai", "fucai" and "other" this is true
     * only when both home and guest names are non-empty. For every other type it is true unless
     * the type is basketball and the league is not CBA. A null info or model gives false.
     */
    public static boolean isScoreOrdered(LiveMatchInfo info) {
        if(info == null || info.getModel() == null) {
            return false;
        }

        boolean result = true;

        if("ticai".equalsIgnoreCase(info.getType()) || "fucai".equalsIgnoreCase(info.getType()) || "other".equals(info.getType())) {
            result = !StringUtils.isEmpty(info.getModel().getHome()) && !StringUtils.isEmpty(info.getModel().getGuest());
        } else {
            result =  !("basketball".equalsIgnoreCase(info.getType())
                    && !"CBA".equalsIgnoreCase(info.getModel().getLeague()));
        }

        return result;
    }

    /**
     * Returns 0 for any view type other than 1, 2 or 3.
     */
    @Override
    public int getLayoutId(int viewType) {
        int result = 0;
        // 1: match item, 2 and 3: header items
        switch (viewType){
            case 1:
                result = R.layout.item_live_lobby_match;
                break;
            case 2:
            case 3:
                result = R.layout.layout_live_lobby_header;
                break;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindItem(RecyclerViewHolder holder, int viewType, int pos, final ListItem dataItem) {
        switch (viewType){
            case 1:
                ((ItemLiveLobbyMatchBinding) holder.firstBinding).setMatchInfo((LiveMatchInfo) dataItem.getData());

                // Reservation clicks are active only before a match starts (state 0); other states
                // clear the listener and make the panel non-clickable, so a recycled view keeps no
                // stale handler.
                if(((LiveMatchInfo)dataItem.getData()).getModel().getMatchState() == 0){
                    ((ItemLiveLobbyMatchBinding) holder.firstBinding).rightPanel.setClickable(true);

                    if (((LiveMatchInfo)dataItem.getData()).getModel().isMark()) {
                        //已预约要做的事情
                        ((ItemLiveLobbyMatchBinding) holder.firstBinding).rightPanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelReserve((LiveMatchInfo) dataItem.getData(), false);
                            }
                        });
                    }
                    else{
                        ((ItemLiveLobbyMatchBinding) holder.firstBinding).rightPanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If notifications are disabled, a dialog is shown and no
                                // reservation is sent, since the reminder could not be delivered.
                                if (!CommonUtils.areNotificationsEnabled()) {
                                    DialogUtils.showNotificationDialog(v.getContext());
                                } else {
                                    reserveMatch((LiveMatchInfo) dataItem.getData(), false);
                                }
                            }
                        });
                    }
                }
                else{
                    ((ItemLiveLobbyMatchBinding) holder.firstBinding).rightPanel.setOnClickListener(null);
                    ((ItemLiveLobbyMatchBinding) holder.firstBinding).rightPanel.setClickable(false);
                }

                ((ItemLiveLobbyMatchBinding) holder.firstBinding).executePendingBindings();

                // The whole row opens the match room through a debounced listener, which spaces
                // out repeated taps; this is separate from the reservation panel.
                CommonUtils.setDebouncedClickListener(((ItemLiveLobbyMatchBinding) holder.firstBinding).getRoot(), new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        openMatchRoom((LiveMatchInfo) dataItem.getData());
                    }
                });
                break;
            case 3:
                ((LayoutLiveLobbyHeaderBinding)holder.secondBinding).headerTitle.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
                // falls through to the shared header binding
            case 2:
                // Header rows with match data add the match's date description after the sticky
                // header name; rows without data show only the name.
                if(dataItem.getData() != null) {
                    ((LayoutLiveLobbyHeaderBinding)holder.secondBinding).headerTitle.setText(dataItem.getStickyHeadName() + " " + ((LiveMatchInfo) dataItem.getData()).getDateDesc());
                }else{
                    ((LayoutLiveLobbyHeaderBinding)holder.secondBinding).headerTitle.setText(dataItem.getStickyHeadName());
                }

                // Headers whose row asks to hide the data icon hide it; every other header shows
                // it.
                if(dataItem.isHideDataIcon()){
                    ((LayoutLiveLobbyHeaderBinding)holder.secondBinding).dataIcon.setVisibility(View.GONE);
                }
                else{
                    ((LayoutLiveLobbyHeaderBinding)holder.secondBinding).dataIcon.setVisibility(View.VISIBLE);
                }

                ((LayoutLiveLobbyHeaderBinding) holder.secondBinding).executePendingBindings();
                break;
        }
    }

    /**
     * @param matchState2 1 for the first team shown, 2 for the second team shown
     */
    public static void setTeamScore(TextView tb, LiveMatchInfo item, int matchState2) {
        // Any exception is caught and printed, leaving the view as it was.
        try {
            String score = "";

            // A score is computed only for state -1 or a state above 0; state 0 and the other
            // negative states give an empty text.
            if (item.getModel().getMatchState() == -1 || item.getModel().getMatchState() > 0) {
                int sportType = -1;
                // Types other than football and basketball keep sportType -1, match no case and
                // show an empty score.
                switch (item.getType()) {
                    case "football":
                        sportType = 0;
                        break;
                    case "basketball":
                        sportType = 1;
                        break;
                }

                switch (sportType) {
                    case 0:
                        if (matchState2 == 1) {
                            score = item.getModel().getHomeScore() + "";
                        }

                        if (matchState2 == 2) {
                            score = item.getModel().getGuestScore() + "";
                        }
                        break;
                    case 1:
                        if ("CBA".equalsIgnoreCase(item.getModel().getLeague())) {
                            if (matchState2 == 1) {
                                score = item.getModel().getHomeScore() + "";
                            }

                            if (matchState2 == 2) {
                                score = item.getModel().getGuestScore() + "";
                            }
                        } else {
                            if (matchState2 == 1) {
                                score = item.getModel().getGuestScore() + "";
                            }

                            if (matchState2 == 2) {
                                score = item.getModel().getHomeScore() + "";
                            }
                        }
                        break;
                }
            }

            // Red for states above 0, black for all others, including the empty-score states.
            if (item.getModel().getMatchState() > 0) {
                tb.setTextColor(tb.getContext().getResources().getColor(R.color.textNewRed));
            } else {
                tb.setTextColor(tb.getContext().getResources().getColor(R.color.textBlack));
            }

            tb.setText(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For "ticai", "fucai" and "other", a logo is loaded only when both home and guest are
     * non-null; otherwise the image is cleared with resource 0. All other types always load, with
     * the default logo shown while loading and on error.
     */
    public static void loadTeamLogo(ImageView iv, String url, Drawable defaultLogo, LiveMatchInfo info) {
        if("ticai".equalsIgnoreCase(info.getType()) || "fucai".equalsIgnoreCase(info.getType()) || "other".equals(info.getType())) {
            if (info.getModel().getGuest() != null && info.getModel().getHome() != null) {
                Glide.with(iv.getContext())
                        .load(CommonUtils.getFullImageUrl(url))
                        .asBitmap()
                        .error(defaultLogo).placeholder(defaultLogo).into(iv);
            } else {
                iv.setImageResource(0);
            }
        } else {
            Glide.with(iv.getContext()).load(CommonUtils.getFullImageUrl(url)).asBitmap().error(defaultLogo).placeholder(defaultLogo).into(iv);
        }
    }

    /**
     * The reservation icon is shown only for state 0, and its image follows the mark flag; all
     * other states hide it.
     */
    public static void setReserveState(ImageView reserveState, LiveMatchInfo info) {
        if (info.getModel().getMatchState() == 0) {
            reserveState.setVisibility(View.VISIBLE);
            if (info.getModel().isMark()) {
                setReservedIcon(reserveState);
            } else {
                setUnreservedIcon(reserveState);
            }
        } else {
            reserveState.setVisibility(View.GONE);
        }
    }
}
