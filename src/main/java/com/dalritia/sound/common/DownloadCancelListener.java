/*
 * When the view it listens on is clicked, raises the cancelled flag of the given UpdateManager and
 * cancels its progressDialog.
 */
package com.dalritia.sound.common;

import android.view.View;

class DownloadCancelListener
    implements android.view.View.OnClickListener
{

    DownloadCancelListener(UpdateManager manager)
    {
        target = manager;
    }

    @Override
    public void onClick(View view)
    {
        // Set before the dialog is cancelled, so the flag is already true once cancel() runs.
        target.cancelled = true;
        target.progressDialog.cancel();
    }

    final UpdateManager target;
}
