/*
 * A bottom sheet that shows a title, a body text and a formatted timestamp, with a close control
 * that dismisses it. The base class takes its size limits and layout from the three overrides, and
 * onViewReady fills the bound views from the title, content and time fields.
 */
package com.sytavel.obmeza.ui.patlife.dialog;

import dialog.DialogConstants;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseSheetDialogFragment;

import app.ui.DateFormatter;

public class LiveTitleDialog extends BaseSheetDialogFragment {

    private String title;
    private String content;
    /**
     * Turned into display text by DateFormatter.formatUnixSeconds in onViewReady.
     */
    private long time;
    @BindView(R.id.poster_title)
    TextView posterTitle;
    @BindView(R.id.poster_content)
    TextView posterContent;
    @BindView(R.id.poster_time)
    TextView posterTime;
    @BindView(R.id.close_dialog)
    TextView closeDialog;

    @Override
    public int getCollapsedHeight() {
        return DialogConstants.COLLAPSED_HEIGHT;
    }

    @Override
    public int getExpandedHeight() {
        return DialogConstants.EXPANDED_HEIGHT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_poster;
    }

    @Override
    protected void onViewReady(@NonNull View view, Bundle savedInstanceState) {
        // The views are filled from the plain fields only here, so title, content and time must
        // hold their values before the view is ready or the sheet shows their defaults.
        posterTitle.setText(title);
        posterContent.setText(content);
        posterTime.setText(DateFormatter.formatUnixSeconds(time));
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
