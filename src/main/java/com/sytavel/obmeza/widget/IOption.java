package com.sytavel.obmeza.widget;

import com.sytavel.obmeza.bean.OptionTree;

import java.util.List;

/**
 * An option layer (group or size chips) that OptionUtil fills with the next layer of the option
 * tree. The return value tells whether the data was valid.
 */
public interface IOption {

    boolean setDataList(List<OptionTree> list, boolean show, boolean simulate);
}
