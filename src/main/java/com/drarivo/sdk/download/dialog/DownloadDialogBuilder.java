/*
 * Collects dialog text, button callbacks and listeners, then builds and shows a
 * DownloadAlertDialog. The setters only store values. create makes the dialog once and applies
 * whichever cancel, dismiss and key listeners are set. show calls create and then hands the stored
 * text and callbacks to the dialog.
 */
package com.drarivo.sdk.download.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DownloadDialogBuilder {

    private Context context;
    private String title;
    private String detail;
    private String negativeText;
    private DialogCallback negativeCallback;
    private String positiveText;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener keyListener;
    /**
     * Built lazily by create and then reused, so one builder drives a single dialog instance.
     */
    private DownloadAlertDialog dialog;
    private DialogCallback positiveCallback;

    public DownloadDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * On repeat calls the same dialog is kept. A null listener is not applied, so it does not
     * clear one applied earlier.
     */
    public DownloadDialogBuilder create() {
        if (dialog == null) {
            dialog = new DownloadAlertDialog(context);
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return this;
    }

    public DownloadDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DownloadDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadDialogBuilder setNegativeButton(String text, DialogCallback callback) {
        this.negativeText = text;
        this.negativeCallback = callback;
        return this;
    }

    public DownloadDialogBuilder setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public DownloadDialogBuilder setPositiveButton(String text, DialogCallback callback) {
        this.positiveText = text;
        this.positiveCallback = callback;
        return this;
    }

    /**
     * Always goes through create, so callers need not call create first. The dialog content is
     * rewritten on each call, so values set after an earlier show are picked up.
     */
    public void show() {
        create();
        dialog.setDialogContent(title, detail, negativeText, positiveText, negativeCallback, positiveCallback);
    }
}
