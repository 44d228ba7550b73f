/*
 * Builds a text dump of one view's place in the hierarchy for debugging. dumpViewTree collects the
 * chain of ancestors, the view itself and its direct children. It labels each one through
 * describeView as class name plus resource entry name, and numbers the lines from the outermost
 * ancestor down.
 */
package com.selvenor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class ViewDebugUtils {
  public static String describeView(Resources res, View v) {
    if (res == null || v == null) return "null";
    try {
      // A view without an id, or whose id is not in res, makes getResourceEntryName throw, and the
      // label falls back to the view's toString.
      return String.format("(%s)-->(%s)", v.getClass().getSimpleName(), res.getResourceEntryName(v.getId()));
    } catch (Exception ignored) {}
    return v.toString();
  }
  public static String dumpViewTree(View rawView) {
    if (rawView == null) return "";
    Context context = rawView.getContext();
    if (context == null) return "";
    Resources res = context.getResources();
    if (res == null) return "";
    // 第几个 View
    List<String> tree = new ArrayList<>();
    ViewParent p = rawView.getParent();
    // Inserting at index 0 puts the outermost View ancestor first. The walk stops at the first
    // parent that is not a View, such as the window root.
    while (p instanceof View) {
      tree.add(0, describeView(res, (View) p));
      p = p.getParent();
    }
    tree.add(String.format("----------%s----------", describeView(res, rawView)));
    // 第几个孩子
    StringBuilder children = new StringBuilder();
    if (rawView instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) rawView;
      int count = vg.getChildCount();
      children.append("[");
      for (int i = 0; i < count; i++) {
        View v = vg.getChildAt(i);
        // Each child is followed by its own child count, with "0" for views that are not groups.
        children.append(describeView(res, v)).append("-->").append(String.format("(%s)", v instanceof ViewGroup ? ((ViewGroup)v).getChildCount() : "0"));
        if (i < count - 1) children.append(", ");
      }
      children.append("]");
    }
    StringBuilder formatted = new StringBuilder();
    for (int i = 0; i < tree.size(); i++) {
      formatted.append(i).append(": ").append(tree.get(i)).append("\n");
    }
    return formatted.append("children: ").append(children).append("\n").toString();
  }
}
