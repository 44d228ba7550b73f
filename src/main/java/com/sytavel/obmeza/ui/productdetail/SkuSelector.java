/*
 * Tracks a shopper's color, group and size choices for one product as nodes in option trees, and
 * keeps a matching SKU in selectedProduct. The constructor subscribes to three RxBus event types.
 * Each handler drops events whose caption differs from productId, stores the chosen node, moves
 * the other choices onto matching nodes under it through placeNode, picks a product and posts a
 * ProductFilter or CountValue back on the bus. buildTrees fills optionTrees and, through setter
 * callbacks, the initial choices, and disposeSubscriptions ends the bus subscriptions.
 */
package com.sytavel.obmeza.ui.productdetail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.Option_2;
import app.productdetail.ProductStyleSelector;
import com.sytavel.obmeza.bean.ProductOption;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.utils.StringUtils;

import event.CountValue;
import event.OptionChoice;
import event.OptionPick;
import event.OptionSelection;
import event.ProductFilter;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;

public class SkuSelector {
    /**
     * Bus subscriptions opened in the constructor; they keep this selector receiving events until
     * disposeSubscriptions runs.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();
    /**
     * Events are handled only when their caption equals this id, ignoring case; while it is null
     * every incoming event is dropped.
     */
    public String productId;
    /**
     * Currently chosen nodes, where null means that level has no choice; a color node's children
     * are group or size nodes, and a group node's children are size nodes.
     */
    public OptionTree colorTree;
    public OptionTree<?> groupTree;
    public OptionTree sizeTree;
    /**
     * Final list whose contents setOptionTrees replaces in place, so references to it stay valid.
     */
    public final List<OptionTree> optionTrees = new ArrayList<>();
    /**
     * SKU for the current choices or the cheapest in-stock candidate; it can be null when
     * findCheapestProduct finds nothing.
     */
    public Products selectedProduct;
    /** The combo selector while a combo product is shown, otherwise null. */
    public ProductStyleSelector combo;

    /**
     * Each new selector starts reacting to bus events at once, and the method references keep this
     * instance reachable from the bus until the subscriptions are disposed.
     */
    public SkuSelector() {
        subscriptions.add(RxBus.getInstance().toObservable(OptionSelection.class)
                .subscribe(this::onColorSelected));
        subscriptions.add(RxBus.getInstance().toObservable(OptionChoice.class)
                .subscribe(this::onGroupSelected));
        subscriptions.add(RxBus.getInstance().toObservable(OptionPick.class)
                .subscribe(this::onSizeSelected));
    }

    // Carries the current selection over to the matching child, or clears it when none matches
    private void placeNode(List<OptionTree> children, final OptionTree node, boolean matchNull) {
        // matchNull is the event's selected flag; when true, a size child matches only if its SKU
        // has stock above zero. The first matching child wins, and with no match the group or size
        // choice is set to null.
        boolean storageSelection = false;
        for (OptionTree child : children) {
            if (isSameOption(child, node, matchNull)) {
                assignSelection(child, node);
                storageSelection = true;
                break;
            }
        }
        if (!storageSelection) {
            assignSelection(null, node);
        }
    }

    /**
     * Product choice order: a color with no children is itself a SKU; otherwise a chosen size
     * gives its SKU, a chosen group gives its cheapest in-stock SKU, and failing both the cheapest
     * in-stock SKU under the color is used. For example, switching color with size M chosen keeps
     * M only if the new color has an M node (in stock when selected is true).
     */
    private void onColorSelected(OptionSelection event) throws Exception {
        if (!event.caption.equalsIgnoreCase(productId)) {
            return;
        }

        colorTree = event.option;
        // Must run before the product is chosen, since it may clear groupTree or sizeTree when the
        // new color has no matching node.
        applySelectionsTo(colorTree, event.selected);

        Products product;
        if (colorTree.children == null || colorTree.children.isEmpty()) {
            product = ((ProductOption.ColorData) colorTree.nodeData).skuInfo;
        } else if (sizeTree != null) {
            product = ((ProductOption.SizeData) sizeTree.nodeData).skuInfo;
        } else if (groupTree != null) {
            product = findCheapestProduct(groupTree.children);
        } else {
            product = findCheapestProduct(colorTree.children);
        }
        selectedProduct = product;

        RxBus.getInstance().post(new ProductFilter(event.caption, product, true,
                ((ProductOption.ColorData) colorTree.nodeData).option_value_id, event.selected));
    }

    // Cheapest in-stock SKU found under the given nodes
    @Nullable
    private Products findCheapestProduct(List<OptionTree> children) {
        Products cheapest = null;
        // Starting bound far above normal prices, so the first priced in-stock candidate replaces
        // it.
        BigDecimal alternative = new BigDecimal("9999999999999999999999999");
        if (children == null || children.isEmpty()) {
            return null;
        }

        // Nested nodes recurse and compete with their own cheapest result, while leaves compare
        // their SKU price. A price equal to the best so far is skipped, so the first of equal
        // prices wins: leaves at 30 (stock 0), 20 (stock 5), 20 (stock 3) give the first 20.
        // Returns null when nothing qualifies.
        for (OptionTree grand : children) {
            Products ref;
            BigDecimal price;
            if (grand.hasChild()) {
                ref = findCheapestProduct(grand.children);
                // A branch with no in-stock result, or whose result has no price, is skipped.
                if (ref == null || StringUtils.isEmpty(ref.price)) {
                    continue;
                }
                price = NumberFormatter.parseBigDecimal(ref.price);
                if (price.compareTo(alternative) >= 0) {
                    continue;
                }
            } else {
                ProductOption.SizeData grandData = ((ProductOption.SizeData) grand.nodeData);
                price = NumberFormatter.parseBigDecimal(grandData.skuInfo.price);
                if (price.compareTo(alternative) >= 0) {
                    continue;
                }
                ref = grandData.skuInfo;

                // Price is compared before stock, but an out-of-stock leaf never updates the best,
                // so it cannot hide a cheaper in-stock one.
                if (ref.stock <= 0) {
                    continue;
                }
            }

            cheapest = ref;
            alternative = price;
        }

        return cheapest;
    }

    /**
     * Moves the size choice onto the new group's matching child, or clears it if none matches. The
     * product is then the chosen size's SKU, or else the cheapest in-stock SKU under the group.
     * Extra images come only from GroupData nodes with a non-null frontendImages list; otherwise
     * an empty list is posted.
     */
    private void onGroupSelected(OptionChoice event) throws Exception {
        if (!event.caption.equalsIgnoreCase(productId)) {
            return;
        }

        groupTree = event.option;
        applySizeSelection(groupTree, event.selected);

        List<String> additionalImages = new ArrayList<>();
        Object datum = groupTree.nodeData;
        if (datum instanceof ProductOption.GroupData) {
            if (((ProductOption.GroupData) datum).frontendImages != null) {
                additionalImages.addAll(((ProductOption.GroupData) datum).frontendImages);
            }
        }

        Products product;
        if (sizeTree != null) {
            product = ((ProductOption.SizeData) sizeTree.nodeData).skuInfo;
        } else {
            product = findCheapestProduct(groupTree.children);
        }
        selectedProduct = product;
        RxBus.getInstance().post(new ProductFilter(event.caption, product, false,
                event.selected, true, additionalImages));
    }

    /**
     * Unlike the color and group handlers, this also drops events with a null caption. The size
     * node's SKU becomes selectedProduct directly. With a color chosen, or with a parent that is
     * not a color node, a ProductFilter is posted; with no color chosen but a color parent, only a
     * CountValue carrying that color's option_value_id is posted.
     */
    private void onSizeSelected(OptionPick event) throws Exception {
        if (event.caption == null || !event.caption.equalsIgnoreCase(productId)) {
            return;
        }

        sizeTree = event.option;
        selectedProduct = ((ProductOption.SizeData) sizeTree.nodeData).skuInfo;
        OptionTree parent = sizeTree.getFirstParent();
        if (colorTree != null) {
            RxBus.getInstance().post(new ProductFilter(event.caption, ((ProductOption.SizeData) sizeTree.nodeData).skuInfo, false, event.selected));
        } else if (parent != null && parent.nodeData instanceof ProductOption.ColorData) {
            RxBus.getInstance().post(new CountValue(((ProductOption.ColorData) parent.nodeData).option_value_id));
        } else {
            RxBus.getInstance().post(new ProductFilter(event.caption, ((ProductOption.SizeData) sizeTree.nodeData).skuInfo, false, event.selected));
        }

    }

    /**
     * These setters are handed to OptionTree.generateTree in buildTrees as callbacks for the
     * initial choices.
     */
    private void setColorTree(OptionTree colorTree) {
        this.colorTree = colorTree;
    }

    private void setSizeTree(OptionTree sizeTree) {
        this.sizeTree = sizeTree;
    }

    private void setGroupTree(OptionTree groupOptionTree) {
        this.groupTree = groupOptionTree;
    }

    private void setSelectedProduct(Products selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    /**
     * Both nodes must hold the same data kind, since next's data is cast to current's type. Groups
     * match on group_name_en. Sizes match on option_value_id and a non-null SKU, plus stock above
     * zero when matchNull is true. Any other kind never matches.
     */
    private boolean isSameOption(@NonNull OptionTree current, @NonNull OptionTree next, boolean matchNull) {
        Object nodeData = current.nodeData;
        Object nextNodeData = next.nodeData;
        if (nodeData instanceof ProductOption.GroupData) {
            return ((ProductOption.GroupData) current.nodeData).group_name_en.equals(
                    ((ProductOption.GroupData) next.nodeData).group_name_en);
        } else if (nodeData instanceof ProductOption.SizeData) {
            boolean sameOptionValue = ((ProductOption.SizeData) nodeData).option_value_id
                    == ((ProductOption.SizeData) nextNodeData).option_value_id;
            if (!sameOptionValue) {
                return false;
            }

            ProductPojo skuInfo = ((ProductOption.SizeData) nodeData).skuInfo;
            return skuInfo != null && (!matchNull || matchNull && skuInfo.stock > 0);
        } else {
            return false;
        }
    }

    /**
     * Only the first child's data type is checked, so a node's children are treated as all one
     * kind. The group is remapped first, and if it is cleared the size is cleared too. The size is
     * then looked up under the parent when no group is chosen, or under the new group otherwise.
     */
    private void applySelectionsTo(OptionTree<?> parentTree, boolean selected) {
        if (groupTree == null && sizeTree == null) {
            return;
        }

        if (groupTree != null && parentTree.hasChild()) {
            if (parentTree.children.get(0).nodeData instanceof ProductOption.GroupData) {
                placeNode(parentTree.children, groupTree, selected);
                if (groupTree == null) {
                    sizeTree = null;
                }
            }
        }

        if (groupTree == null) {
            if (sizeTree != null && parentTree.hasChild()) {
                if (parentTree.children.get(0).nodeData instanceof ProductOption.SizeData) {
                    placeNode(parentTree.children, sizeTree, selected);
                }
            }
        } else {
            if (sizeTree != null && groupTree.hasChild()) {
                if (groupTree.children.get(0).nodeData instanceof ProductOption.SizeData) {
                    placeNode(groupTree.children, sizeTree, selected);
                }
            }
        }

    }

    /**
     * Does nothing without a size choice; otherwise remaps the size among the parent's children
     * when they are size nodes, and leaves it unchanged when they are not.
     */
    private void applySizeSelection(OptionTree<?> parent, boolean selected) {
        if (sizeTree == null) {
            return;
        }

        if (sizeTree != null) {
            if (parent.hasChild()) {
                if (parent.children.get(0).nodeData instanceof ProductOption.SizeData) {
                    placeNode(parent.children, sizeTree, selected);
                }
            }
        }
    }

    /**
     * Writes belonging into the field that matches the kind of selection, so a null belonging
     * clears that choice; any other kind changes nothing.
     */
    private void assignSelection(OptionTree belonging, OptionTree selection) {
        Object datum = selection.nodeData;
        if (datum instanceof ProductOption.GroupData) {
            groupTree = belonging;
        } else if (datum instanceof ProductOption.SizeData) {
            sizeTree = belonging;
        }
    }

    /**
     * Checks run from the deepest level up. A chosen size means done. A group with children still
     * needs a size. A color whose first child is a group needs a group, and one with other
     * children needs a size. A childless group or color is complete, and nothing chosen needs a
     * color. E.g. a chosen color with size children and no size gives lackSize.
     */
    public SelectionState getSelectionState() {
        if (sizeTree != null) {
            return SelectionState.allSelected;
        }

        if (groupTree != null) {
            if (groupTree.children != null && !groupTree.children.isEmpty()) {
                return SelectionState.lackSize;
            } else {
                return SelectionState.allSelected;
            }
        }

        if (colorTree != null) {
            if (colorTree.children != null && !colorTree.children.isEmpty()) {
                if (((OptionTree) colorTree.children.get(0)).nodeData instanceof ProductOption.GroupData) {
                    return SelectionState.lackGroup;
                } else {
                    return SelectionState.lackSize;
                }
            } else {
                return SelectionState.allSelected;
            }
        }

        return SelectionState.lackColor;
    }

    /**
     * Depth is the layer count of the first tree, or 0 when no trees are set.
     */
    public int getSelectionDepth() {
        if (optionTrees == null || optionTrees.isEmpty()) {
            return 0;
        } else {
            OptionTree optionTree = optionTrees.get(0);
            if (optionTree == null) {
                return 0;
            }
            return optionTree.getLayerCount();
        }
    }

    /**
     * Already disposed entries are skipped, so a second call is harmless; entries stay in the
     * list.
     */
    public void disposeSubscriptions() {
        for (Disposable subscription : subscriptions) {
            if (subscription.isDisposed()) {
                continue;
            }
            subscription.dispose();
        }
    }

    /**
     * Leaves selectedProduct and combo as they were.
     */
    public void clearSelection() {
        colorTree = null;
        groupTree = null;
        sizeTree = null;
    }

    /**
     * A null argument throws from addAll after the list has already been cleared.
     */
    public void setOptionTrees(List<OptionTree> optionTrees) {
        this.optionTrees.clear();
        this.optionTrees.addAll(optionTrees);
    }

    /**
     * generateTree receives the setters as callbacks and may set the initial color, group, size
     * and product while it builds. Returns false and leaves optionTrees unchanged when no tree
     * comes back. With exactly one tree and no color set by the callbacks, that tree becomes the
     * chosen color.
     */
    public boolean buildTrees(@NonNull List<? extends Option_2> normalOptions,
                              @NonNull List<Products> skus,
                              @NonNull Option color,
                              @NonNull String group,
                              @NonNull Option size,
                              Map<String, Integer> stockMap) {
        List<OptionTree> trees = OptionTree.generateTree(normalOptions, skus,
                color, group, size, this::setColorTree,
                this::setGroupTree, this::setSizeTree,
                this::setSelectedProduct, stockMap);
        if (trees == null || trees.isEmpty()) {
            return false;
        }

        if (trees.size() == 1 && colorTree == null) {
            colorTree = trees.get(0);
        }

        setOptionTrees(trees);
        return true;
    }

    public enum SelectionState {
        lackColor, lackGroup, lackSize, allSelected
    }
}
