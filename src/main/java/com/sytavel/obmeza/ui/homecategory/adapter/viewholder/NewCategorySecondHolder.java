/*
 * Renders one second-level group: a title whose clicks go to the adapter's listener, an icon and a
 * nested list of child Nodes shown only while the Node is expanded. Each bind builds a new child
 * adapter as a three-column grid for navigation style 1, or as a vertical list otherwise. Child
 * clicks are tracked and then routed by reference type. Exposure sends one entry per visible
 * group.
 */
package com.sytavel.obmeza.ui.homecategory.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.databinding.ExposureListBinding2;
import com.sytavel.obmeza.ui.homecategory.adapter.NewCategorySecondChildAdapter;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.obmeza.lib_patui.decoration.SimpleGridDecoration;

import callback.ItemClickListener;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import category.routing.CategoryRouteBuilder;
import app.ui.NumberFormatter;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCategorySecondHolder extends BaseBindingHolder<Node, ExposureListBinding2> {
  /**
   * Replaced on every bind by setupChildList, so it always follows the current item's navigation
   * style.
   */
  private NewCategorySecondChildAdapter childAdapter;

  public NewCategorySecondHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.item_new_category_second, exposureMgr);
  }

  /**
   * Needs item to be set before it runs; onBindView calls it first and only then gives the child
   * data to the adapter created here.
   */
  private void setupChildList() {
    childAdapter = new NewCategorySecondChildAdapter(context, item.getNavigation_style() == 1, exposureMgr);
    binding.exposureList.setLayoutManager(item.getNavigation_style() == 1 ? new GridLayoutManager(context, 3)
        : new LinearLayoutManager(context));
    // The grid decoration is added only when none is present, so rebinding does not stack spacing.
    // It is removed if the holder is later rebound to a list-style item.
    if(binding.exposureList.getItemDecorationCount() == 0 && item.getNavigation_style() == 1) {
      binding.exposureList.addItemDecoration(new SimpleGridDecoration(context,1, 13, 22, 18));
    } else if (binding.exposureList.getItemDecorationCount() > 0 && item.getNavigation_style() != 1) {
      binding.exposureList.removeItemDecorationAt(0);
    }
    binding.exposureList.setAdapter(childAdapter);

    // Child holders only forward taps here, passing the tapped Node and its position; all tracking
    // and navigation happen in this listener.
    childAdapter.setOnItemClickListener(new ItemClickListener<Node>() {
      @Override
      public void onItemClick(int position, Node t, String args) {
        JSONObject son = new JSONObject();
        // If a put throws, the trace is printed and the click is still tracked and routed with
        // whatever fields were already set.
        try {
          son.put("group_name", t.getGroup_name());
          son.put("second_navigation_id", t.getId());
          son.put("second_navigation_name", t.getName_en());
          son.put("second_category_id", t.getCategory_id());
        } catch (JSONException e) {
          e.printStackTrace();
        }

        // The slot name uses the position passed by the child holder unchanged, while
        // exposureHolder adds 1 to its index.
        TrackDispatcher.trackClick(new TrackClickBean(pageUri,
            "category_app_second_level_root",
            String.format("category_second_level-root-default-%s", TrackParamsUtil.formatThreeDigits(position)), son
        ));
        int referenceType = t.getReference_type();
        switch (referenceType) {
          case 1:
            // Type 1 opens a category page only when the value is all digits, passing 0 and the
            // parsed value as the ids; any other value does nothing.
            if (TextUtils.isDigitsOnly(t.getReference_value())) {
              new CategoryRouteBuilder()
                  .setContext(context)
                  .setCategoryIds(0L,
                      NumberFormatter.parseIntSafe(t.getReference_value()))
                  .setLastUrl(exposureMgr.getTracker().getPageUrl())
                  .launch();
            }
            break;
          case 2:
            new WebViewLauncher(context)
                .setUrl(t.getReference_value())
                .launchWebView();
            break;
          case 3:
            // Type 3 wraps the value as an activity id in an app deep link; types other than 1, 2
            // and 3 do nothing.
            String link = "obmeza://?action=custom_activity&activity_id=" + t.getReference_value();
            DeepLinkUtils.handleAction(context, link);
            break;
          default:
            break;
        }
      }
    });
  }

  @Override
  public void exposureHolder(int start, int end) {
    // Each group gets its own key built from its 1-based index, so index 0 uses
    // formatThreeDigits(1) and keys never collide. The value holds the group name and the event
    // name.
    extras.clear();
    if (item == null) return;
    Node cNode;
    for (int i = start; i <= end; i++) {
      cNode = adapter.getValue(i);

      if (cNode != null) {
        JSONObject objectClick = new JSONObject();
        try {
          objectClick.put("group_name", cNode.getName());
          objectClick.put(TrackingKeys.eventName, "category_app_second_level_showless");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        extras.put(String.format("category_second_level-showless-default-%s", TrackParamsUtil.formatThreeDigits(i + 1)), objectClick);
      }
    }
    exposureMgr.trackMapWithPrefix(extras);
  }

  @Override
  protected void onBindView() {
    binding.titleText.setText(item.getName());
    // The icon's selected state and the list's visibility both follow isExpand, so an expand or
    // collapse shows up when the adapter rebinds this row.
    binding.icon.setSelected(item.isExpand());
    if (item.isExpand()) {
      binding.exposureList.setVisibility(View.VISIBLE);
    } else {
      binding.exposureList.setVisibility(View.GONE);
    }
    // Position 0 gets no divider; every later group shows one.
    if (position > 0) {
      binding.divider.setVisibility(View.VISIBLE);
    } else {
      binding.divider.setVisibility(View.GONE);
    }

    binding.titleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if (adapter.getOnItemClickListener() != null) {
            adapter.getOnItemClickListener().onItemClick(position,item,"");
          }
      }
    });
    setupChildList();
    // Set after setupChildList, which replaces childAdapter; setting it earlier would fill an
    // adapter that is then thrown away.
    childAdapter.setDataList(item.getSon_nodes());
    // Only the last group shows the spacer, found by comparing against the adapter's current list
    // size.
    if(position == adapter.getDataList().size() - 1) {
      binding.spacer.setVisibility(View.VISIBLE);
    } else {
      binding.spacer.setVisibility(View.GONE);
    }
  }
}
