/*
 * Lets the user score a site on three star scales plus a free-text comment, then posts the scores.
 * onCreate inflates the layout before initViews, because initViews looks up views in it. initViews
 * reads the site id and title from the intent, sets up the action bar, and attaches one listener
 * per rating bar that rewrites the caption beside it. The send menu item calls submitComment. When
 * a user is logged in and the comment is non-empty, submitComment builds a JSON body from the
 * bars, the text and the session user, and enqueues it. On success it shows a toast and closes the
 * activity.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RatingBar;

import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.JsonObject;

import retrofit2.Response;

public class WebsitesCommentsActivity extends BaseActivity {

    /**
     * Site id taken from the "channel_id" extra; submitComment sends it as "siteId" inside the
     * nested "_id" object.
     */
    private String channelId;
    /**
     * Shared view helper bound to this activity; it is created in initViews, so submitComment
     * depends on initViews having run first.
     */
    private AQuery query;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_comments);
        initUi();
        initViews();
    }

    public void initUi() {

    }

    public void initViews() {
        query = new AQuery(this);
        // getExtras() is dereferenced directly, so the intent must carry extras containing
        // "channel_id" and "real_name".
        channelId = getIntent().getExtras().getString("channel_id");
        String title = getIntent().getExtras().getString("real_name");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Maps the experience rating to its caption, with ratings 0 and 1 sharing the first
        // string. The checks use exact float equality, so a fractional rating such as 2.5 matches
        // no branch and the caption keeps its previous text.
        query.id(R.id.rbWebsiteExpRatingbar).getRatingBar().
                setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (rating == 0 || rating == 1) {
                            query.id(R.id.tvExpText).text(R.string.WebsiteExpOne);
                        } else if (rating == 2) {
                            query.id(R.id.tvExpText).text(R.string.WebsiteExpTwo);
                        } else if (rating == 3) {
                            query.id(R.id.tvExpText).text(R.string.WebsiteExpThree);
                        } else if (rating == 4) {
                            query.id(R.id.tvExpText).text(R.string.WebsiteExpFour);
                        } else if (rating == 5) {
                            query.id(R.id.tvExpText).text(R.string.WebsiteExpFive);
                        }
                    }
                });
        // Same mapping as the experience bar, written into the data-analysis caption.
        query.id(R.id.rbDataAnaRatingbar).getRatingBar().
                setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (rating == 0 || rating == 1) {
                            query.id(R.id.tvDataText).text(R.string.DataAnaOne);
                        } else if (rating == 2) {
                            query.id(R.id.tvDataText).text(R.string.DataAnaTwo);
                        } else if (rating == 3) {
                            query.id(R.id.tvDataText).text(R.string.DataAnaThree);
                        } else if (rating == 4) {
                            query.id(R.id.tvDataText).text(R.string.DataAnaFour);
                        } else if (rating == 5) {
                            query.id(R.id.tvDataText).text(R.string.DataAnaFive);
                        }
                    }
                });
        // Same mapping again, for the withdrawal caption.
        query.id(R.id.rbWithdrawRatingbar).getRatingBar().
                setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (rating == 0 || rating == 1) {
                            query.id(R.id.tvWithdrawText).text(R.string.WithdrawOne);
                        } else if (rating == 2) {
                            query.id(R.id.tvWithdrawText).text(R.string.WithdrawTwo);
                        } else if (rating == 3) {
                            query.id(R.id.tvWithdrawText).text(R.string.WithdrawThree);
                        } else if (rating == 4) {
                            query.id(R.id.tvWithdrawText).text(R.string.WithdrawFour);
                        } else if (rating == 5) {
                            query.id(R.id.tvWithdrawText).text(R.string.WithdrawFive);
                        }
                    }
                });
    }

    /**
     * Does nothing when no user is logged in. An empty comment only shows a toast. Otherwise the
     * current values of all three bars are sent, whether or not the user touched them.
     */
    public void submitComment() {
        if (StateManager.getInstance().isLoggedIn()) {
            // The session state is cast to UserInfo; it supplies both the uid and the token placed
            // in the body.
            UserInfo user = (UserInfo) StateManager.getInstance().getCurrentState();
            String comment = query.id(R.id.etComments).getEditText().getText().toString();
            // Only zero length counts as empty, so a comment made of spaces is still sent.
            if (comment.length() == 0) {
                ToastUtils.show(getApplicationContext(), getString(R.string.SendWebsiteCommentEmpty));
            } else {
                String url = ServerUrls.MAIN_SERVER + "sites/scores/";
                float expRating = query.id(R.id.rbWebsiteExpRatingbar).getRatingBar().getRating();
                float dataAna = query.id(R.id.rbDataAnaRatingbar).getRatingBar().getRating();
                float withdrawRating = query.id(R.id.rbWithdrawRatingbar).getRatingBar().getRating();
                String token = user.getToken();
                String uid = user.get_id();

                // Body shape: top-level uid, utk, exp, ana, wid and comment, plus "_id" holding
                // {siteId, userId}. The uid appears both at the top level and inside "_id".
                JsonObject obj = new JsonObject();
                JsonObject detailObj = new JsonObject();
                detailObj.addProperty("siteId", channelId);
                detailObj.addProperty("userId", uid);
                obj.addProperty("uid", uid);
                obj.addProperty("utk", token);
                obj.addProperty("exp", expRating);
                obj.addProperty("ana", dataAna);
                obj.addProperty("wid", withdrawRating);
                obj.addProperty("comment", comment);
                obj.add("_id", detailObj);


                // The request is asynchronous and only the success path is overridden here. The
                // toast and finish() happen only then, so on any other outcome the activity stays
                // open with the input intact.
                ApiClient.getInstance().getDcApi().postSiteScore(obj).enqueue(new ResponseCallback<JsonObject>() {
                    @Override
                    protected void responseSuccessful(Response<JsonObject> response) {
                        super.responseSuccessful(response);
                        ToastUtils.show(getApplicationContext(), getString(R.string.SendWebsiteCommentSuccess));
                        finish();
                    }
                });
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The send case has no return, so after submitComment control continues to
        // super.onOptionsItemSelected, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.send:
                submitComment();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_action, menu);
        // Assumes the inflated menu has at least one item; the first one receives the send icon.
        menu.getItem(0).setIcon(R.drawable.send);
        return true;
    }
}
