/*
 * Shows a themed alert dialog with a title, detail text and two text buttons, and fills them in
 * after the dialog is shown. onCreate inflates the layout and looks up the four TextViews.
 * setDialogContent calls show first so that onCreate has run and those views exist. It then copies
 * each non-empty string into its view and attaches click listeners that pass this dialog to the
 * given callbacks.
 */
package com.drarivo.sdk.download.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.download.resources.Id;
import com.download.resources.Layout;
import com.download.resources.Style;

public class DownloadAlertDialog extends Dialog {
    private TextView titleText;
    private TextView detailText;
    private TextView negativeText;
    private TextView positiveText;

    /**
     * Uses the library's download alert dialog style as the theme.
     */
    public DownloadAlertDialog(Context context) {
        this(context, Style.drarivo_sdk_download_alert_dialog);
    }

    public DownloadAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDialogContent(String title, String detail, String negative, String positive,
                                 DialogCallback negativeClick, DialogCallback positiveClick) {
        // show must come first because Dialog runs onCreate on its first show; before that every
        // TextView field is null and each branch below would be skipped.
        super.show();
        // A null or empty string leaves the text that the layout already has in place.
        if (titleText != null &&
                !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (detailText != null &&
                !TextUtils.isEmpty(detail)) {
            detailText.setText(detail);
        }
        if (negativeText != null &&
                !TextUtils.isEmpty(negative)) {
            negativeText.setText(negative);
        }
        // The listener is attached even when the label is empty, and the listener itself tolerates
        // a null callback.
        if (negativeText != null) {
            negativeText.setOnClickListener(new NegativeClickListener(this, negativeClick));
        }
        if (positiveText != null &&
                !TextUtils.isEmpty(positive)) {
            positiveText.setText(positive);
        }
        if (positiveText != null) {
            positiveText.setOnClickListener(new PositiveClickListener(this, positiveClick));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById yields null when the layout lacks an id, and setDialogContent checks each
        // view for that.
        setContentView(Layout.drarivo_sdk_download_download_dialog_progress);
        titleText = (TextView) findViewById(Id.download_dialog_title_text);
        detailText = (TextView) findViewById(Id.download_dialog_detail_text);
        negativeText = (TextView) findViewById(Id.download_dialog_negative_text);
        positiveText = (TextView) findViewById(Id.download_dialog_positive_text);
    }
}
