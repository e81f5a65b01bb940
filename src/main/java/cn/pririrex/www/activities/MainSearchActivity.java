/*
 * Offers a search box in the action bar that opens a site-restricted web search in
 * BrowserWebviewActivity, and keeps up to five recent words in preferences. Words submitted with
 * the keyboard's search action are saved to history; taps on history or keyword items search
 * without saving, and delete taps remove a word. History edits read the list passed in the
 * intent's "keys" bundle, drop matching words and write the result into the five preference slots,
 * after which the SearchFragment refreshes.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.fragments.SearchFragment;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class MainSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference keys for history slots; slot i holds the i-th most recent word, which caps
     * history at five.
     */
    public static final String[] HISTORY_KEYS = {"0", "1", "2", "3", "4"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        View view = LayoutInflater.from(this).inflate(R.layout.search_edt, null, false);
        final EditText editText = (EditText) view.findViewById(R.id.search_edt);
        editText.requestFocus();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action saves the word; other actions return false
                    // and are handled elsewhere.
                    case EditorInfo.IME_ACTION_SEARCH:
                        search(v.getText().toString(), v, true);
                        return true;
                }
                return false;
            }
        });
        Toolbar toolbar = setupToolbar("", null, 0, false, R.id.root);
        setSupportActionBar(toolbar);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // action_right1 closes the screen; the base class still receives the item afterwards.
            case R.id.action_right1:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_history:
            case R.id.key_left:
            case R.id.key_right:
                search(((TextView) view).getText().toString(), view, false);
                break;
            case R.id.item_history_delete:
                // The delete view's tag carries the word to remove; the fragment is refreshed
                // right after saving.
                deleteHistory((String) view.getTag());
                ((SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment)).refreshAdapter();
                break;
            default:
                break;
        }
    }

    private void search(String word, View view, boolean addToHistory) {
        // The word is percent-encoded, e.g. "a b" becomes "a%20b", and the query is limited to one
        // site.
        String url = "https://cn.bing.com/search?q=" + Uri.encode(word) + "+site:lottery-portal.example";
        startActivity(new Intent(this, BrowserWebviewActivity.class).
                putExtra("webview_params", url));
        if (addToHistory) {
            addToHistory(word);
            // Refreshes the history list 500 ms after starting the browser activity.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment)).refreshAdapter();
                }
            }, 500);
        }

    }


    void deleteHistory(String word) {
        final ArrayList<String> historyList = loadHistoryExcluding(word);
        if (historyList != null) {
            saveHistory(historyList);
        }
    }


    /**
     * Writes the list into slots 0 to 4 and removes slots past its end; e.g. 3 words fill slots
     * 0-2 and clear 3-4, while a sixth word is not stored.
     */
    private void saveHistory(ArrayList<String> historyList) {
        for (int i = 0; i < HISTORY_KEYS.length; i++) {
            if (i <= historyList.size() - 1) {
                PrefUtils.putString(getApplicationContext(), HISTORY_KEYS[i], historyList.get(i));
            } else {
                PrefUtils.remove(getApplicationContext(), HISTORY_KEYS[i]);
            }
        }
    }

    @NonNull
    private ArrayList<String> loadHistoryExcluding(final String word) {
        ArrayList<String> historyList = null;
        try {
            historyList = getIntent().getBundleExtra("keys").getStringArrayList("keys");
        } catch (Exception e) {
            return historyList;
        }
        final ArrayList<String> finalHistoryList = historyList;
        // Iterates over a copy so removals from the real list do not disturb the iteration; with
        // no scheduler the subscription runs synchronously, so every match, duplicates included,
        // is removed before the return.
        Observable.from(new ArrayList<String>(historyList)).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s.equals(word);
            }
        }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object s) {
                removeFromHistory((String) s);
            }

            public void removeFromHistory(String h) {
                int index = finalHistoryList.indexOf(h);
                finalHistoryList.remove(index);
            }
        });
        return historyList;
    }

    /**
     * Moves the word to the front: e.g. [b, a, c] plus a gives [a, b, c].
     */
    void addToHistory(String str) {
        final ArrayList<String> historyList = loadHistoryExcluding(str);
        if (historyList != null) {
            historyList.add(0, str);
            saveHistory(historyList);
        }
    }
}
