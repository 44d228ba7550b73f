/*
 * Shows a rules text and a title taken from the launching Intent: the "rules" extra fills
 * tv_rule_detail and the "rules_title" extra sets the common header title. A missing extra yields
 * null, which TextView.setText shows as empty text.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;

public class NewcomerEventRuleAct extends BaseAct {
    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("rules");
        TextView tv = (TextView) findViewById(R.id.tv_rule_detail);
        tv.setText(text);
        String title = getIntent().getStringExtra("rules_title");
        getCommonHeaderView().setTitle(title);

    }

    @Override
    public int getLayoutId() {
        return R.layout.io_newcomer_event_rule;
    }
}
