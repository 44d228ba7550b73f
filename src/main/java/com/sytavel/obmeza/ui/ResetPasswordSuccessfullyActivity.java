package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;

/**
 * Tells the user the password was changed. The button carries the text the caller passes and
 * closes the page.
 */
public class ResetPasswordSuccessfullyActivity extends BaseAct {
    private static final String KEY_BUTTON_TEXT = "button_text";

    /** A requestCode below 0 starts the page without waiting for a result. */
    public static void start(Context context, String buttonText, int requestCode) {
        Intent intent = new Intent(context, ResetPasswordSuccessfullyActivity.class);
        intent.putExtra(KEY_BUTTON_TEXT, buttonText);
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password_successfully;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://change_password/success";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = findViewById(R.id.btn_reset_success);
        String text = getIntent().getStringExtra(KEY_BUTTON_TEXT);
        button.setText(text == null ? getString(R.string.done) : text);
        button.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
