// Plain stand-in for the Youmi offer-wall SDK (fsa.wes.ddt): the offer wall. No offer is ever
// fetched, so there is nothing to show.
package fsa.wes.ddt.youmi;

import android.content.Context;
import android.util.Log;

/**
 * Offer wall page.
 */
public final class YoumiOfferWall {
    private static YoumiOfferWall instance;

    private YoumiOfferWall() {
    }

    public static synchronized YoumiOfferWall getInstance(Context context) {
        if (instance == null) {
            instance = new YoumiOfferWall();
        }
        return instance;
    }

    /**
     * Would open the wall; with no offers it stays closed.
     */
    public void show() {
        Log.i("YoumiOfferWall", "no offers");
    }
}
