/*
 * Target a provider pushes suggestions to, and asks whether its host is finishing before doing so.
 */
package com.sytavel.obmeza.ui.address.dialog;

import com.sytavel.obmeza.bean.LoqateUtil;

import java.util.List;

public interface SuggestionView {
    boolean isFinishing();
    void showSuggestions(List<LoqateUtil.LoqateSimpleData> suggestions);
}
