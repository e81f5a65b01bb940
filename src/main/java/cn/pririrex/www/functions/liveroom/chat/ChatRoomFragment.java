/*
 * Chat-room fragment that feeds a ChatMessageAdapter and adds an optional two-sided vote bar. The
 * vote views come from a ViewStub that createCopyDialog inflates only when clearUnread() is true.
 * setRoomInfo then sets the counts, colours and room id, but does nothing until that inflation has
 * happened. Each vote tap raises the local count, redraws the progress bar and, once a room id is
 * known, submits a JSON vote through loadListener. Incoming messages are filtered against
 * filterType in dispatchMessage and by type in appendMessages, and both rely on the adapter being
 * a ChatMessageAdapter.
 */
package cn.pririrex.www.functions.liveroom.chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.events.CopyTextEvent;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.LiveMessageItem2;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.functions.liveroom.LiveChatBaseFragment;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomFragment extends LiveChatBaseFragment {

    private ProgressBar progressBar;
    private TextView leftVoteText;
    private TextView rightVoteText;
    private String roomId;
    /**
     * Totals as shown, by left and right side; setRoomInfo maps the g and h counts onto them
     * according to gFirst.
     */
    private int leftVotes = 0;
    private int rightVotes = 0;

    /**
     * When true the left side is the "g" side, both for the starting counts and for the key each
     * button submits.
     */
    private boolean gFirst;

    @Override
    protected LiveChatBaseAdapter createAdapter(List messages) {
        return newChatAdapter(messages);
    }

    @Override
    protected LiveMessageInfo createMessage() {
        return disableRefreshLoad();
    }

    /**
     * Gate for the vote bar. When false, createCopyDialog never inflates it and setRoomInfo
     * returns early; subclasses override it.
     */
    protected boolean clearUnread() {
        return true;
    }

    /**
     * Inflating replaces the stub in the view hierarchy, which is the state setRoomInfo checks
     * for. On each side the text and the image share one listener.
     */
    private void initVoteViews() {
        ((ViewStub) findView(R.id.voteRoot)).inflate();
        leftVoteText = (TextView) findView(R.id.voteForLeft);
        rightVoteText = (TextView) findView(R.id.voteForRight);
        ImageView leftImage = (ImageView) findView(R.id.leftImage);
        ImageView rightImage = (ImageView) findView(R.id.rightImage);
        progressBar = (ProgressBar) findView(R.id.progressBar);

        leftVoteText.setOnClickListener(leftVoteClickListener);
        leftImage.setOnClickListener(leftVoteClickListener);
        rightVoteText.setOnClickListener(rightVoteClickListener);
        rightImage.setOnClickListener(rightVoteClickListener);
    }

    /**
     * Inflates and wires up the vote bar only when clearUnread() allows it.
     */
    public void createCopyDialog() {
        if(clearUnread()) {
            initVoteViews();
        }
    }

    /**
     * Left share as a whole percentage, rounded down by integer division: 3 left and 1 right give
     * 300 / 4 = 75. With no votes on either side it stays 0, which avoids dividing by zero.
     * Nothing is drawn if the vote views were never inflated.
     */
    private void updateVoteProgress() {
        int progress = 0;
        if(leftVotes > 0 || rightVotes > 0) {
            progress = (leftVotes * 100 / (leftVotes + rightVotes));
        }
        if(progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    protected ChatMessageAdapter newChatAdapter(List<LiveMessageItem2> messages) {
        return new ChatMessageAdapter(messages, getAppContext());
    }

    @Override
    protected int getCategory() {
        return 2;
    }

    @Override
    protected String getInputText() {
        return "聊天室未开放";
    }

    protected LiveMessageItem2 disableRefreshLoad() {
        LiveMessageItem2 input = new LiveMessageItem2();
        return input;
    }

    /**
     * The tap is counted and shown even when no room id is set and nothing is sent. The body holds
     * "rid" plus "g" when gFirst, otherwise "h". A JSONException is printed and the partly filled
     * object is still submitted.
     */
    private View.OnClickListener leftVoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            leftVotes++;
            leftVoteText.setText(leftVotes + "");
            updateVoteProgress();
            if (roomId != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("rid", roomId);
                    if(gFirst) {
                        json.put("g", "1");
                    } else {
                        json.put("h", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListener.submitComment(json);
            }
        }
    };

    /**
     * Mirror of the left listener with the keys swapped: "h" when gFirst, "g" otherwise.
     */
    private View.OnClickListener rightVoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rightVotes++;
            rightVoteText.setText(rightVotes + "");
            updateVoteProgress();
            if (roomId != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("rid", roomId);
                    if(gFirst) {
                        json.put("h", "1");
                    } else {
                        json.put("g", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListener.submitComment(json);
            }
        }
    };

    @Override
    public String getMatchId() {
        return matchId;
    }

    /**
     * Besides storing the id through the base class, loads its image into the left vote image; the
     * placeholder depends on isDigitToolsHome().
     */
    @Override
    public void setMatchId(String matchId) {
        super.setMatchId(matchId);
        Glide.with(getActivity())
                .load(CommonUtils.getFullImageUrl(matchId))
                .asBitmap()
                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                .into((ImageView) findView(R.id.leftImage));
    }

    @Override
    public String getChatRoomId() {
        return chatRoomId;
    }

    /**
     * Same as setMatchId, but for the right vote image.
     */
    @Override
    public void setChatRoomId(String chatRoomId) {
        super.setChatRoomId(chatRoomId);
        Glide.with(getActivity())
                .load(CommonUtils.getFullImageUrl(chatRoomId))
                .asBitmap()
                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                .into((ImageView) findView(R.id.rightImage));
    }

    /**
     * With gFirst the left side takes getG() and the blue progress drawable on a NewRedTheme
     * background. Otherwise the sides swap and the red drawable is used on the other background
     * colour. Null text views are skipped, and the progress is then recomputed.
     */
    public void setRoomInfo(FirstVisitLiveDataInfo.RoomEntity room, boolean gFirst) {
        // vote views exist only once the stub has been inflated
        if(query.id(R.id.voteRoot).getView() instanceof ViewStub) {
            return;
        }
        if(!clearUnread())
            return;
        this.roomId = room.getId();
        this.gFirst = gFirst;
        if(gFirst) {
            this.leftVotes = room.getVote().getG();
            this.rightVotes = room.getVote().getH();
            ((com.androidquery.AQuery) query.id(R.id.progressBarRoot)).backgroundColor(getResources().getColor(R.color.NewRedTheme));
            query.id(R.id.progressBar).getProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.vote_progress_bar_blue));
        } else {
            this.leftVotes = room.getVote().getH();
            this.rightVotes = room.getVote().getG();
            ((com.androidquery.AQuery) query.id(R.id.progressBarRoot)).backgroundColor(getResources().getColor(R.color.text_color_4288fd));
            query.id(R.id.progressBar).getProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.vote_progress_bar_red));
        }
        if(leftVoteText != null) {
            leftVoteText.setText(leftVotes + "");
        }
        if(rightVoteText != null) {
            rightVoteText.setText(rightVotes + "");
        }
        updateVoteProgress();
    }

    /**
     * Replaces the adapter contents on the UI thread: stop loading, clear, then add the messages,
     * filtered when type is 3. An exception is printed and leaves the list as far as it got.
     */
    public void appendMessages(final List<LiveMessageItem2> messages, final int type) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    finishLoading();
                    ((ChatMessageAdapter)adapter).clearMessages();
                    // type 3 keeps only admin messages
                    if(type == 3) {
                        List<LiveMessageItem2> admins = new ArrayList<>();
                        for(LiveMessageItem2 message : messages) {
                            if(message.getF())
                                admins.add(message);
                        }
                        ((ChatMessageAdapter)adapter).addData(admins);
                    } else
                        ((ChatMessageAdapter)adapter).addData(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Defaults to 1; dispatchMessage compares it with each incoming type.
     */
    private int filterType = 1;

    /**
     * A message passes when its type equals filterType. With filterType 3, type-1 messages also
     * pass when getF() is true.
     */
    public void dispatchMessage(LiveMessageItem2 message, int type) {
        if(filterType == type)
            addMessage(message);
        else if(filterType == 3 && type == 1 && message.getF()) {
            addMessage(message);
        }
    }

    /**
     * Receives the CopyTextEvent the adapter posts on long press and opens the copy dialog with
     * its text on the main thread.
     */
    public void onEventMainThread(CopyTextEvent event) {
        showCopyDialog(event.getText());
    }

    /**
     * Forwards the flag to the adapter; a call made before the adapter exists is dropped.
     */
    public void setLoginRequired(boolean loginRequired) {
        if(adapter != null) {
            ((ChatMessageAdapter)adapter).setLoginRequired(loginRequired);
        }
    }

}
