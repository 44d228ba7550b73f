package common;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a category tree built from flat data (see TreeBuilder): the item with its id, its
 * parent's id, a label, its children and its depth.
 */
public class CategoryNode<T> {
    private final String key;
    private final int id;
    private final int parentId;
    private final T data;
    private final List<CategoryNode<T>> children = new ArrayList<>();
    private CategoryNode<T> parent;
    private int level;
    public boolean expanded;

    /**
     * @param key      the node's label
     * @param id       the item's id
     * @param parentId the parent item's id; -1 (or an id no item has) makes a root
     * @param data     the item
     */
    public CategoryNode(String key, int id, int parentId, T data) {
        this.key = key;
        this.id = id;
        this.parentId = parentId;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public T getData() {
        return data;
    }

    /** The children, in the order they were added; the list is live. */
    public List<CategoryNode<T>> getChildren() {
        return children;
    }

    public CategoryNode<T> getParent() {
        return parent;
    }

    public void setParent(CategoryNode<T> parent) {
        this.parent = parent;
    }

    /** True without a parent node. */
    public boolean isRoot() {
        return parent == null;
    }

    /** True without children. */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** The depth: 1 for a root, its children 2, and so on. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
