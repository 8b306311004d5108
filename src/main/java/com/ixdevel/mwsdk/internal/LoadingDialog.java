/*
 * Shows at most one spinner-only dialog at a time through the static start and stop methods, which
 * share the loadingDialog reference. start does nothing while a dialog is held. stop dismisses the
 * dialog and clears the reference, and any dismiss through this class clears it too, so the next
 * start builds a fresh dialog.
 */
package com.ixdevel.mwsdk.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.ixdevel.mwsdk.utils.LogUtil;
import com.ixdevel.mwsdk.utils.ResourceHelper;

public class LoadingDialog extends AlertDialog {
    /**
     * Defaults to false, so a dialog built by start(Context) cannot be dismissed with back or by
     * touching outside it.
     */
    private boolean canCancel;
    private static LoadingDialog loadingDialog;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(Context context, int themeResId, boolean canCancel) {
        this(context, themeResId);
        this.canCancel = canCancel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar progressBar = new ProgressBar(getContext());

        // The rotating drawable and the dialog theme are looked up by resource name at runtime
        // rather than through generated R fields.
        int anim = ResourceHelper.getIdentifier(getContext(), "R.anim.ch_mw_anim_rotate_cycle");
        progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(anim));
        setContentView(progressBar);
        setCanceledOnTouchOutside(canCancel);
        setCancelable(canCancel);
    }

    /**
     * Ignores the text, so the dialog only ever shows the progress bar set in onCreate.
     */
    @Override
    public void setMessage(CharSequence message) {
        // hide message.
    }

    @Override
    public void dismiss() {
        super.dismiss();
        loadingDialog = null;
    }

    public static void start(Context context) {
        if (loadingDialog == null) {
            int theme = ResourceHelper.getIdentifier(context, "R.style.ch_mw_no_bg_style");
            loadingDialog = new LoadingDialog(context, theme);
            loadingDialog.show();
        }
    }

    public static void start(Context context, boolean canCancel) {
        if (loadingDialog == null) {
            try {
                int theme = ResourceHelper.getIdentifier(context, "R.style.ch_mw_no_bg_style");
                loadingDialog = new LoadingDialog(context, theme, canCancel);
                loadingDialog.show();
            } catch (Exception e) {
                LogUtil.errorLog("LoadingDialog start:" + e.getMessage());
            }
        }
    }

    public static void stop() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                LogUtil.errorLog("LoadingDialog stop:" + e.getMessage());
            }
            // Cleared even if dismiss threw, so a failed stop does not block later starts.
            loadingDialog = null;
        }
    }
}
