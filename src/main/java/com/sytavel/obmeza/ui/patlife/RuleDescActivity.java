/*
 * Shows a rules text passed in the intent under BUNDLE_KEY_RULE_DESC, with the title Rules;
 * without that extra, the layout's own text stays.
 */
package com.sytavel.obmeza.ui.patlife;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;

public class RuleDescActivity extends BaseAct {

    @BindView(R.id.text)
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent or is not a string, and the check
        // below covers that case.
        String  ruleDesc = getIntent().getStringExtra("BUNDLE_KEY_RULE_DESC");
        if (ruleDesc != null) {
            text.setText(ruleDesc);
        }

        getCommonHeaderView().setTitle("Rules");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule_desc;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }
}
