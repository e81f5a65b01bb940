// Plain stand-in for the Tencent tmsecure dksdk (com.tencent.tmsecure.dksdk): the SDK's
// download-for-coins ad page. There is no ad to show: it reports "no ad" to the registered
// DkAppDownloadListener and finishes with RESULT_CANCELED.
package com.tencent.tmsecure.dksdk.ad;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

/**
 * App download ad page.
 */
public class TxDownCoinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DkAppDownloadListener listener = DownloadListenerManage.getInstance().getDownStateListener();
        if (listener != null) {
            listener.onLoadFail("no ad");
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
