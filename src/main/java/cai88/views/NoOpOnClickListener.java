/*
 * Dialog button listener that ignores every click, because onClick has an empty body.
 */
package cai88.views;

import android.content.DialogInterface;

final class NoOpOnClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
