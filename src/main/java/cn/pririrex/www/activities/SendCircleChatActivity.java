/*
 * Composes and posts a chat-type circle entry on top of SendCircleBaseActivity. It fills the base
 * class's stub with a photo grid and a share-photo entry, lets the user add up to nine photos from
 * the camera or an album screen, and posts text, optional image keys, the checked topic and a chat
 * type. Picked photos sit in BitmapLoader's static caches, so onRestart reloads the grid from them
 * and onDestroy empties them. With photos, isTranslucentOrFloating first fetches one Qiniu upload
 * token per cached path, uploads each bitmap and calls publish once the last success arrives;
 * without photos, publish runs directly.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.ViewStubProxy;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.PhotoGridAdapter;
import cn.pririrex.www.entities.CountData;
import cn.pririrex.www.entities.ProjectUrls;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.entities.TokenInfo;
import cn.pririrex.www.events.PlaceholderItem;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.BitmapFileSaver;
import cn.pririrex.www.utils.BitmapLoader;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ActivitySendMainBinding;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SendCircleChatActivity extends SendCircleBaseActivity {
    private PhotoGridAdapter photoAdapter;
    private GridView photoGrid;
    private TextView sharePhotoText;
    /**
     * Path of the file handed to the camera by openCamera; onActivityResult reads it back for
     * request code 0.
     */
    private String photoPath = "";

    @Override
    protected int getCircleType() {
        return 1;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected ViewStubProxy getStubProxy(ActivitySendMainBinding binding) {
        return binding.sendCircleStub;
    }

    @Override
    protected void initViews(ActivitySendMainBinding mainBinding) {
        super.initViews(mainBinding);

        mainBinding.setHidden(true);
        // Set before the base onCreate inflates the stub, so photoGrid and sharePhotoText are
        // assigned and the photo section wired as soon as the stub inflates.
        getStubProxy(mainBinding).setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View convert) {
                photoGrid = (GridView) convert.findViewById(R.id.gvPhoto);
                sharePhotoText = (TextView) convert.findViewById(R.id.share_photo_textview);

                clearActivityOrientation();
            }
        });
    }

    /**
     * Must run only after the stub is inflated, because it uses photoGrid and sharePhotoText. It
     * also copies the "circle_type" intent extra (default 0) into circleType and stores it in
     * preferences under the same key.
     */
    private void clearActivityOrientation() {
        sharePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.toggleSoftInput(false, commentsEdit);

                // The picker opens only while fewer than 9 bitmaps are cached; with 9 the limit
                // toast shows instead.
                if (BitmapLoader.bitmapCache.size() < 9) {
                    showPhotoPicker();
                } else {
                    ToastUtils.show(SendCircleChatActivity.this, getString(R.string.PhotoNumberLimit));
                }
            }
        });

        photoAdapter = new PhotoGridAdapter(this);
        // Reloads from the caches before attaching, so the grid shows photos already picked.
        photoAdapter.reload();
        photoGrid.setAdapter(photoAdapter);

        circleType = getIntent().getIntExtra("circle_type", 0);
        PrefUtils.saveInt(this, "circle_type", circleType);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SendCircleChatActivity.this, PhotoExplorerActivity.class);
                // The tapped grid position goes to the explorer screen as the "ID" extra.
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });

        photoGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any grid touch but returns false, so item clicks and
                // scrolling still happen.
                CommonUtils.toggleSoftInput(false, commentsEdit);
                return false;
            }
        });

        // One dialog serves both the upload and the publish steps; the back key can cancel it, but
        // a touch outside cannot.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后……");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Shows a bottom popup with camera, album and cancel choices, raised by the navigation bar
     * height so it sits above the bar. While it is open the activity window is dimmed to alpha
     * 0.7, and the dismiss listener restores 1.0. Every choice, and a tap on the popup's own
     * background, dismisses it, so the restore always runs.
     */
    public void showPhotoPicker() {
        RelativeLayout contentView = (RelativeLayout) View.inflate(this, R.layout.view_pop_up_window, null);
        // The last argument makes the popup focusable, so it takes key input such as back while
        // shown.
        final PopupWindow window = new PopupWindow(contentView, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.BLACK);
        // An alpha of 125 out of 255 gives a black background at about half opacity.
        dw.setAlpha(125);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.showAtLocation((View) findViewById(R.id.sendCirclesRoot), Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this));

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        params.windowAnimations = R.style.alphaAnimation;
        getWindow().setAttributes(params);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                params.windowAnimations = R.style.alphaAnimation;
                getWindow().setAttributes(params);
            }
        });

        TextView tvOne = (TextView) contentView.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) contentView.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) contentView.findViewById(R.id.tvThree);

        // 拍照
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                openCamera();
            }
        });

        // 从相册选择
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(SendCircleChatActivity.this, AlbumSelectActivity.class);
                startActivity(intent);
            }
        });

        // 取消
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // 点击空白区域
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * mkdir creates only the last level, vipc_temp, under external storage. The file name is the
     * current time in milliseconds plus ".jpg". The "output" extra is the key the platform camera
     * reads to write the full image to that file.
     */
    public void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(Environment.getExternalStorageDirectory() + "/vipc_temp/");

        if (!file.exists()) {
            file.mkdir();
        }

        File photoFile = new File(Environment.getExternalStorageDirectory() + "/vipc_temp/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = photoFile.getPath();
        intent.putExtra("output", Uri.fromFile(photoFile));
        // Request code 0 is the one onActivityResult matches.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onRestart() {
        // Picks up photos added while another screen was on top before the activity resumes.
        photoAdapter.reload();

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Resetting the static caches and sample size means the next compose screen starts with no
        // photos; super then saves the draft.
        BitmapLoader.bitmapCache.clear();
        BitmapLoader.pathCache.clear();
        BitmapLoader.sampleSize = 0;
        BitmapFileSaver.cleanUp();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // A path is added only when under 9 are held and the camera reported RESULT_OK, so
                // a cancelled capture leaves the cache unchanged.
                if (BitmapLoader.pathCache.size() < 9 && resultCode == RESULT_OK) {
                    BitmapLoader.pathCache.add(photoPath);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for as many tokens as there are cached paths. For token i it uploads bitmapCache.get(i)
     * under that token's key. Keys are collected in completion order. publish is called when a
     * success arrives while the counter equals bitmap count minus 1. Example with 3 bitmaps: the
     * first two successes raise the counter to 1 and then 2, and the third sees 2 == 2 and
     * publishes. A failed upload dismisses the dialog, clears the keys and shows the network error
     * toast.
     */
    public void isTranslucentOrFloating() {
        final List<String> urls = new ArrayList<>();
        CountData countData = new CountData();
        countData.setCount(BitmapLoader.pathCache.size());
        progressDialog.show();
        ApiClient.getInstance().getCommunityApi()
                .getUploadTokens(countData)
                .enqueue(new ResponseCallback<List<TokenInfo>>() {
                    @Override
                    protected void responseSuccessful(Response<List<TokenInfo>> response) {
                        super.responseSuccessful(response);
                        UploadManager uploadManager = new UploadManager(ProjectUrls.uploadConfiguration());
                        // Single-element arrays let the anonymous handlers change the count, since
                        // captured locals must be effectively final.
                        final int[] position = {0};
                        for (int i = 0; i < response.body().size(); i++) {
                            TokenInfo info = response.body().get(i);
                            String uploadToken = info.getToken();
                            final String key = info.getKey();
                            byte[][] contents = {CommonUtils.bitmapToBytes(BitmapLoader.bitmapCache.get(i))};
                            uploadManager.put(contents[0], key, uploadToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    Log.i("qiniu", info.toString());
                                    if (info.isOK()) {
                                        urls.add(key);
                                        if (position[0] == BitmapLoader.bitmapCache.size() - 1) {
                                            publish(urls);
                                        } else {
                                            position[0]++;
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                        urls.clear();
                                        ToastUtils.show(SendCircleChatActivity.this, getString(R.string.networkError));
                                    }
                                }
                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    Log.i("qiniu", key + ": " + percent);
                                }
                            }, null));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<TokenInfo>> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                        // A network failure and an error response both dismiss the dialog and drop
                        // any collected keys.
                        progressDialog.dismiss();
                        urls.clear();
                    }

                    @Override
                    protected void responseFail(Response<List<TokenInfo>> response) {
                        super.responseFail(response);
                        progressDialog.dismiss();
                        urls.clear();
                    }
                });
    }

    /**
     * "images" is added only for a non-empty list, and "topic" only when a checkbox is checked.
     * "chatType" is the "sendCircleType" extra as a string, default 1. Example: text " hi ", keys
     * [a, b], no topic, extra 2 gives {"content":"hi","images":["a","b"],"chatType":"2"}.
     */
    public JsonObject buildPublishJson(List<String> urls) {
        JsonObject ret = new JsonObject();
        ret.addProperty("content", commentsEdit.getText().toString().trim());
        if (urls.size() > 0) {
            JsonArray imagesArray = new JsonArray();
            for (String url : urls) {
                imagesArray.add(url);
            }
            ret.add("images", imagesArray);
        }
        if (getSelectedTopic() != null && getSelectedTopic().length() > 0) {
            ret.addProperty("topic", getSelectedTopic());
        }
        ret.addProperty("chatType", getIntent().getExtras().getInt("sendCircleType", 1) + "");
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The keyboard is hidden for every menu item before it is handled.
        CommonUtils.toggleSoftInput(false, commentsEdit);
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmExit();
                break;
            case R.id.action_right1:
                // Needs non-empty raw text; with no cached bitmaps it posts at once with an empty
                // key list, otherwise the upload runs first.
                if (commentsEdit.getText().toString().length() > 0 && commentsEdit.getText().toString() != null) {
                    if (BitmapLoader.bitmapCache.size() == 0) {
                        List<String> urls = new ArrayList<>();
                        publish(urls);
                    } else {
                        isTranslucentOrFloating();
                    }
                } else {
                    ToastUtils.show(this, getString(R.string.CirclesEmpty));
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.circle_my, menu);
        // Reuses the first item of the circle_my menu, dropping its icon so the text title shows
        // as the post button.
        MenuItem item = menu.getItem(0);
        item.setIcon(null);
        item.setTitle("发表");
        return super.onCreateOptionsMenu(menu);
    }

    public void publish(List<String> urls) {
        // A null list and an empty list both give a body without "images".
        JsonObject jsonObject = (urls != null && urls.size() > 0) ? buildPublishJson(urls) : buildPublishJson(new ArrayList<String>());
        Call<ProxyHolder> apiCall = ApiClient.getInstance().getCircleApi().postChat(jsonObject, AssignmentToast.hasCirclePost(getApplicationContext()));

        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                // When called after uploads the dialog is already showing, so it is shown only if
                // hidden.
                progressDialog.show();
            }
        }
        apiCall.enqueue(new ResponseCallback<ProxyHolder>() {
            @Override
            protected void responseSuccessful(Response<ProxyHolder> response) {
                super.responseSuccessful(response);
                progressDialog.dismiss();
                AssignmentToast.awardCirclePost(getApplicationContext(), response.body().getAssignmentProxy());
                ToastUtils.show(SendCircleChatActivity.this, "发表成功！");
                // Clearing draftContent makes onDestroy overwrite the stored draft with an empty
                // string after a successful post.
                draftContent = "";
                // Posts a PlaceholderItem on the default EventBus for any subscriber before
                // closing.
                EventBus.getDefault().post(new PlaceholderItem());
                finish();
            }

            @Override
            public void onFailure(Call<ProxyHolder> call, Throwable throwable) {
                super.onFailure(call, throwable);
                progressDialog.dismiss();
            }

            @Override
            protected void responseFail(Response<ProxyHolder> response) {
                super.responseFail(response);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
