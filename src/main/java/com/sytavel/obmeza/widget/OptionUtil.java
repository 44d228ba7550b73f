/*
 * Finds the next option layer, a group view or a size view inside a container given by
 * setVariable, and passes it one tree level's entries. setVariable must come first, because both
 * lookups search that container. setDataList shows the root list through the callback, chooses the
 * selected or first root, and then refreshChild fills and shows or hides the next layer.
 */
package com.sytavel.obmeza.widget;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OptionData;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.ui.productdetail.SkuSelector;

import java.util.List;

import callback.BankSelectListener;

public class OptionUtil {
    private View optionViewContainer;

    private GroupView_2 getGroupView() {
        return optionViewContainer.findViewById(R.id.newGroupView);
    }

    /**
     * 找出下一层布局
     *
     * @param tree 当前layer
     */
    private View getNextLayerView(OptionTree<?> tree) {
        if (!tree.hasChild()) return null;
        final Object nodeData = tree.children.get(0).nodeData;
        // Matches the exact class of the first child's data, so subclasses of GroupData or
        // SizeData fall through to null.
        if (nodeData.getClass().equals(OptionData.GroupData.class))
            return getGroupView();
        else if (nodeData.getClass().equals(OptionData.SizeData.class))
            return getSizeView();
        return null;
    }

    private SizeView_2 getSizeView() {
        return optionViewContainer.findViewById(R.id.newSizeView);
    }

    public void refreshChild(OptionTree<?> tree, boolean show, boolean simulate) {
        if (tree == null) {
            return;
        }
        final View v = getNextLayerView(tree);
        if (v == null) return;
        // Either the direct children or nextGeneration, depending on the flags.
        List<OptionTree> list = show || simulate ? tree.children : tree.nextGeneration;
        if (v instanceof IOption) {
            // An empty list leaves the view's old data in place, but its visibility is still
            // updated below.
            if (!list.isEmpty()) {
                ((IOption) v).setDataList(list, show, simulate);
            }
        }
        // Hidden only when show is true and simulate is false; every other combination makes it
        // visible.
        v.setVisibility((show && !simulate) ? View.GONE : View.VISIBLE);
    }

    /**
     * 初步处理DataList The return value indicates whether it is valid.
     *
     * @param rootList        当前层数据
     * @param updateCallback  显示当前的该层的数据。
     * @param selectedProduct 默认选中。如果有
     * @param simulate        是否是模拟的
     * @return 如果是null，就返回false，不有效。
     */
    public boolean setDataList(List<OptionTree> rootList, BankSelectListener<List<OptionTree>, Boolean> updateCallback, SkuSelector selectedProduct, boolean simulate) {
        if (rootList == null) {
            return false;
        }

        updateCallback.update(rootList, simulate);
        OptionTree currentTree = OptionTree.getSelectedOne(rootList, selectedProduct);
        // The flags are passed on shifted: simulate becomes show, and "has a selection" becomes
        // simulate. Example: not simulated with no selection gives the first root's nextGeneration
        // on a visible view. Simulated with no selection sets its children but hides the view. An
        // empty rootList gives null, so nothing is refreshed, yet the method still returns true.
        refreshChild(currentTree == null ? (rootList.isEmpty() ? null : rootList.get(0)) : currentTree, simulate, currentTree != null);
        return true;
    }

    public void setVariable(View optionViewContainer) {
        this.optionViewContainer = optionViewContainer;
    }
}
