package com.app.vipc;

import android.app.Activity;
import android.os.Bundle;

/**
 * The invisible activity the GeTui push client may start to keep its process in the foreground
 * for a moment; MainActivity registers it with the client. It shows nothing and closes at once.
 */
public class GTPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
