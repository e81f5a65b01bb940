package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pririrex.www.fragments.LandFragment;

import com.app.vipc.R;

/**
 * Log in with mobile number and password ({@link LandFragment}); registration and password
 * retrieval replace the form in the same container, and the tool bar's icon goes back to it.
 */
public class LoginNormalActivity extends BaseActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.Login));
        toolbar.setNavigationIcon(R.drawable.btn_close03);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.login_layout_id, createLoginFragment()).commit();
        }
    }

    /** The form shown first. */
    protected Fragment createLoginFragment() {
        return new LandFragment();
    }

    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * Wires the clear icons of a form: in each row holding a text field and an icon, the icon shows
     * while the field has text and empties the field when tapped.
     */
    public static void addTextCleanListener(View root) {
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        EditText edit = null;
        ImageView clean = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                edit = (EditText) child;
            } else if (child instanceof ImageView) {
                clean = (ImageView) child;
            } else {
                addTextCleanListener(child);
            }
        }
        if (edit == null || clean == null) {
            return;
        }
        final EditText field = edit;
        final ImageView icon = clean;
        icon.setVisibility(field.length() > 0 ? View.VISIBLE : View.GONE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                field.setText("");
            }
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                icon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
