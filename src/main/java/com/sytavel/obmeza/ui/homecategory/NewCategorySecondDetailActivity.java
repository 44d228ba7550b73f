/*
 * Shows the second level of one category: start() passes a node serialized as JSON, and parseNode
 * reads its child nodes and title. groupNodesByName groups those children by group name into
 * parent nodes that the adapter shows as rows, which expand or collapse on tap. The header has
 * search, cart and back actions that record clicks, and a cart badge that is refreshed from the
 * application's notice info whenever a FlagSet event is posted. onCreate must parse the node
 * before building the toolbar, which reads the title, and must create the adapter before it is
 * given the grouped list.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.ExposureRecycleBinding;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.homecategory.adapter.NewCategorySecondAdapter;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;

import callback.ItemClickListener;

import event.FlagSet;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import navigation.CartNavigator;

import org.json.JSONException;
import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;

public class NewCategorySecondDetailActivity extends BaseAct {
    private ExposureRecycleBinding binding;
    private EventTracker tracker;
    private NewCategorySecondAdapter adapter;
    private BadgeView cartBadge;
    /**
     * Holds the root node's direct children exactly as parsed; they are regrouped by
     * groupNodesByName.
     */
    private final ArrayList<Node> sonNodes = new ArrayList<>();
    private String title;
    private Node rootNode;

    private void initToolbar() {
        if (getCommonHeaderView() == null) return;
        // The layout_category_detail view added here supplies the ibtn_search and iv_cart views
        // that are looked up below.
        getCommonHeaderView().setRightSpecialView(R.layout.layout_category_detail);
        getCommonHeaderView().findViewById(R.id.ibtn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This empty object is attached as the home position content; a second, separate
                // empty object is passed to the constructor.
                JSONObject params = new JSONObject();
                TrackClickBean anEvent = new TrackClickBean(getActivity(),
                        String.format("%s_search", getPageName()),
                        String.format("%s-category-search-001", getPageName()),
                        "click_category_search",
                        new JSONObject());
                anEvent.setVarHomePositionContent(params);
                TrackDispatcher.trackClick(anEvent);
                ProductSearchCategoryAct.launchSearchFromHome(getActivity(),
                        false,
                        getPageUrl(), 55);
            }
        });
        getCommonHeaderView().findViewById(R.id.iv_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackClickBean trackClickBean = new TrackClickBean(getActivity(),
                        String.format("%s_cart", getPageName()),
                        String.format("%s-category-cart-001", getPageName()),
                        "cart",
                        new JSONObject());
                TrackDispatcher.trackClick(trackClickBean);
                CartNavigator.openCart(getActivity(), getPageUrl());
            }
        });
        // The back action only records the click here.
        getCommonHeaderView().setOnClickLeftViewListener(() -> trackBackClick());
        getCommonHeaderView().setTitle(title);
        cartBadge = new BadgeView(this);
        cartBadge.setTargetView(getCommonHeaderView().findViewById(R.id.iv_cart));
        // The badge starts with the cart record count from the application's notice info and is
        // updated by subscribeRxBus.
        cartBadge.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);
    }


    private void initRecyclerView() {
        // The adapter gets its own EventTracker, separate from the activity's tracker field.
        adapter = new NewCategorySecondAdapter(this, new EventTracker(this));
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<Node>() {
            @Override
            public void onItemClick(int position, Node data, String extra) {
                JSONObject params = new JSONObject();
                // If putting the name fails, the stack trace is printed and the click is still
                // tracked without the group name.
                try {
                    params.put("group_name", data.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The position is formatted with TrackParamsUtil.formatThreeDigits into the
                // show-less position id.
                String pid = String.format("category_second_level-showless-default-%s", TrackParamsUtil.formatThreeDigits(position));
                TrackClickBean info = new TrackClickBean(NewCategorySecondDetailActivity.this, "category_app_second_level_showless", pid, params);
                TrackDispatcher.trackClick(info);
                // Toggles the group's expanded flag and rebinds only that row.
                if (data.isExpand()) data.setExpand(false);
                else data.setExpand(true);
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void trackExposure() {
        String searchId = String.format("%s-top-search-001", getPageName());
        String searchName = String.format("%s_top_search", getPageName());
        String cartId = String.format("%s-top-cart-001", getPageName());
        String cartName = String.format("%s_top_cart", getPageName());
        tracker.trackEvent(searchName, searchId);
        tracker.trackEvent(cartName, cartId);
    }

    private void trackBackClick() {
        String name = String.format("%s_back", getPageName());
        String id = String.format("%s-category-back-001", getPageName());
        TrackDispatcher.trackClick(new TrackClickBean(this, name, id));
    }

    @Override
    public String getPageUrl() {
        return "obmeza://" + getPageName();
    }

    @Override
    public String getPageName() {
        return "category_app_second_level";
    }

    /**
     * The node argument is the JSON of a Node, as produced in HomeCategoryNewFragment.onNodeClick.
     */
    public static void start(Context context, String node) {
        Intent intent = new Intent(context, NewCategorySecondDetailActivity.class);
        intent.putExtra("extra_node", node);
        context.startActivity(intent);
    }

    private void parseNode() {
        String node = getIntent().getStringExtra("extra_node");
        // With an empty extra or a null parse, sonNodes stays empty and title stays null, so the
        // screen shows an untitled, empty list.
        if (StringUtils.isEmpty(node)) return;
        rootNode = GsonUtils.GSON.fromJson(node, Node.class);
        if (rootNode == null) return;
        sonNodes.addAll(rootNode.getSon_nodes());
        title = rootNode.getName();
    }

    /**
     * Builds one parent Node for each distinct group name, in the order each name first appears.
     * Each parent takes its name and navigation style from its first child. Children whose group
     * name is empty are dropped. Example: children A(g1), B(g2), C(g1) and D(empty) give [g1 with
     * A and C, g2 with B].
     */
    private List<Node> groupNodesByName() {
        List<Node> list = new ArrayList<>();
        for (int i = 0; i < sonNodes.size(); i++) {
            Node node = sonNodes.get(i);
            if (TextUtils.isEmpty(node.getGroup_name())) continue;
            if (!list.isEmpty()) {
                Node group = null;
                // A group is matched by comparing its name with the child's group name, which
                // works because each group's name is set from the group name.
                for (Node g : list) if (g.getName().equals(node.getGroup_name())) {
                    group = g;
                    break;
                }
                if (group == null) {
                    group = new Node();
                    group.addNodeChild(node);
                    group.setName(node.getGroup_name());
                    group.setNavigation_style(node.getNavigation_style());
                    list.add(group);
                } else {
                    group.addNodeChild(node);
                }
            } else {
                // The first child with a group name opens the first group; this branch does the
                // same work as the not-found case above.
                Node group = new Node();
                group.addNodeChild(node);
                group.setName(node.getGroup_name());
                group.setNavigation_style(node.getNavigation_style());
                list.add(group);
            }
        }
        // Each group gets second-level tracking info built from the root event name, the position
        // id pattern and rootNode.
        for (Node group : list) {
            group.initNewSecondLevelNodeTrackInfo(
                    "category_app_second_level_root",
                    "category_app_second_level-root-default-%s",
                    rootNode);
        }
        return list;
    }

    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(FlagSet.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<FlagSet>() {
                    @Override
                    public void accept(FlagSet flagSet) throws Exception {
                        // Any FlagSet event reloads the badge count, whatever flags it carries;
                        // the subscription ends with the activity's lifecycle.
                        if (cartBadge != null) {
                            cartBadge.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle instance) {
        super.onCreate(instance);
        parseNode();
        tracker = new EventTracker(this);
        initToolbar();
        trackExposure();
        subscribeRxBus();
        initRecyclerView();
        // The grouped list is built only after initRecyclerView has created the adapter.
        adapter.setDataList(groupNodesByName());
    }

    @Override
    public int getHeaderType() {
        return -1;
    }

    @Nullable
    @Override
    public View createContentView() {
        // The throwaway FrameLayout only supplies layout params, and the binding is kept so
        // initRecyclerView can reach the list.
        ExposureRecycleBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_new_category_second_detail, new FrameLayout(this), false);
        this.binding = binding;
        return binding.getRoot();
    }
}
