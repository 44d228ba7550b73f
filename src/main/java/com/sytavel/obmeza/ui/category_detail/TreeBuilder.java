/*
 * Turns a flat list of annotated objects into category nodes, links them by id and parent id, and
 * flattens each root's tree depth-first into one list. buildNodes reads each item's PrimaryKey,
 * ForeignKey and NodeLabel fields by reflection and links the nodes in pairs. filterRoots keeps
 * the nodes that report themselves as roots, and addNodeRecursive assigns levels starting at 1 and
 * expands nodes down to the page level.
 */
package com.sytavel.obmeza.ui.category_detail;

import common.CategoryNode;
import common.ForeignKey;
import common.NodeLabel;
import common.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeBuilder {

    /**
     * Appends current and then its subtree in pre-order, setting each node's level; nodes at level
     * page or shallower are expanded, e.g. page 2 expands levels 1 and 2 but not 3, and nothing
     * here ever collapses a node.
     */
    private static  <T> void addNodeRecursive(List<CategoryNode<T>> result,
                                             CategoryNode<T> current, int page ,int level) {
        CategoryNode<T> tCategoryNode = current;
        current.setLevel(level);
        result.add(current);
        if (page>=level) {
            tCategoryNode.setExpanded(true);
        }
        if (current.isLeaf()) {
            return;
        }
        for (int i = 0; i < current.getChildren().size(); i++) {
            addNodeRecursive(result, current.getChildren().get(i), page,level + 1);
        }
    }
    /**
     * Reads only fields declared on the item's own class; any exception is swallowed, so a missing
     * or unreadable field leaves id and parentId at -1 and the label empty.
     */
    private static <T> List<CategoryNode<T>> buildNodes(List<T> data) {
        List<CategoryNode<T>> result = new ArrayList<>();

        for (T item : data) {

            String key = "";
            int id = -1;

            int parentId = -1;
            Field[] fields = item.getClass().getDeclaredFields();
            for (Field field : fields) {
                try {
                    PrimaryKey annotation = field.getAnnotation(PrimaryKey.class);
                    if (annotation != null) {
                        field.setAccessible(true);
                        id = field.getInt(item);
                    }
                    ForeignKey pn = field.getAnnotation(ForeignKey.class);
                    if (pn != null) {
                        field.setAccessible(true);
                        parentId = field.getInt(item);
                    }
                    NodeLabel fieldText = field.getAnnotation(NodeLabel.class);
                    if (fieldText != null) {
                        field.setAccessible(true);
                        key = field.get(item).toString();
                    }
                } catch (Exception e) {
                }

                // Stops scanning fields once all three values have been found.
                if (id != -1 && parentId != -1 && !key.isEmpty()) {
                    break;
                }
            }

            result.add(new CategoryNode<T>(key, id, parentId, item));
        }

        // 构建节点之间的关系
        for (int i = 0; i < result.size(); i++) {
            // Each pair is visited once, with j after i, and the link is made in whichever
            // direction matches: A(id 1) before B(parent 1) adds B to A's children through the
            // first branch, and B before A gives the same link through the else branch.
            CategoryNode<T> my = result.get(i);
            for (int j = i + 1; j < result.size(); j++) {
                CategoryNode<T> node = result.get(j);
                if (node.getParentId() == my.getId()) {
                    my.getChildren().add(node);
                    node.setParent(my);
                } else if (node.getId() == my.getParentId()) {
                    node.getChildren().add(my);
                    my.setParent(node);
                }
            }
        }
        return result;
    }

    private static <T> List<CategoryNode<T>> filterRoots(List<CategoryNode<T>> nodes) {
        List<CategoryNode<T>> result = new ArrayList<>();
        for (CategoryNode<T> node : nodes) {
            if (node.isRoot()) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * page sets the expansion depth passed to addNodeRecursive; roots come out in input order,
     * each followed by its subtree.
     */
    public static  <T> List<CategoryNode<T>> buildForest(List<T> list,int page) {
        List<CategoryNode<T>> nodes = buildNodes(list);
        List<CategoryNode<T>> result = new ArrayList<>();
        List<CategoryNode<T>> roots = filterRoots(nodes);
        for (CategoryNode<T> node : roots) {
            addNodeRecursive(result, node,page, 1);
        }
        return result;
    }

}
