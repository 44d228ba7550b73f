/*
 * Shows a module title above a horizontally scrolling list of posts, each with an image, avatar,
 * name and text. The constructor attaches a horizontal LinearLayoutManager and a single
 * PatLifeAdapter to the list. onBindViewHolder skips a PatLife it already shows; otherwise it
 * stores the module, applies padding, binds the title and gives the posts to the adapter. Each
 * PatLifePostHolder binds one post and sends taps back to the outer holder's onPostClick, which
 * tracks the click and then opens the action through DeepLinkUtils.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.databinding.AvatarBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.PatLife;
import com.sytavel.obmeza.ui.home.module.PatLifePost;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.track.ExposureRecycleView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.json.JSONObject;

public class HomePatLifeListHolder extends BasicViewHolder<ModuleInfo<PatLife>> implements ModuleRefreshListener {

    @BindView(R.id.home_title_view)
    HomeTitleView homeTitleView;

    @BindView(R.id.rv_patlife)
    ExposureRecycleView newList;

    /**
     * One adapter is kept for the holder's lifetime; each new bind replaces its data through
     * setDataList.
     */
    private final PatLifeAdapter adapter;
    /**
     * The PatLife last shown, compared by reference to skip rebinding the same object.
     */
    private PatLife patLife = null;
    private final LinearLayoutManager layoutManager;
    private ModuleInfo<PatLife> moduleInfo;


    public HomePatLifeListHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_item_patlife, parent, false));
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        newList.setLayoutManager(layoutManager);
        adapter = new PatLifeAdapter(getContext());
        newList.setAdapter(adapter);
    }

    /**
     * Non-static so that a tap can reach the enclosing holder's moduleInfo through onPostClick.
     */
    private class PatLifePostHolder extends BaseBindingHolder<PatLifePost, AvatarBinding> {


        public PatLifePostHolder(Context context, EventTracker tracker) {
            super(context, R.layout.home_recycle_item_patlife_inner, tracker);
        }

        /**
         * Left empty, so no per-post exposure is reported from here.
         */
        @Override
        public void exposureHolder(int position, int scrollState) {
        }

        final HomePatLifeListHolder getOuterHolder() {
            return HomePatLifeListHolder.this;
        }

        @Override
        protected void onBindView() {
            // With no item, nothing is set, and views keep whatever a previous bind put in them;
            // the same holds for each null part below.
            if (item == null) {
                return;
            }

            if (item.getImg() != null) {
                // The post image is requested at 156 design dp; the avatar below at 22.
                int size = ViewUtils.designDpToPx(156.0F);
                ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.roundImage, item.getImg().getUrl(), size);
            }

            if (item.getUser_name() != null)
                binding.subtitleText.setText(item.getUser_name().getContent());

            if (item.getAvatar_img() != null) {
                int size = ViewUtils.designDpToPx(22.0F);
                ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.avatarImage, item.getAvatar_img().getUrl(), size);
            }

            if (item.getText() != null)
                binding.nameText.setText(item.getText().getContent());

            // item and position are read when the tap happens, so the listener follows the
            // holder's latest bind. A post with no action ignores the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getAction() == null) {
                        return;
                    }

                    getOuterHolder().onPostClick(item.getAction(), position);
                }
            });
        }
    }

    /**
     * A click that arrives before the first bind, that has no action, or whose module has no page
     * to track against, is ignored.
     */
    private void onPostClick(Action action, int viewPosition) {
        if (moduleInfo == null) {
            return;
        }

        if (moduleInfo.exu == null || moduleInfo.exu.page == null) {
            return;
        }

        if (action == null) {
            return;
        }

        // The index is made one-based for the position names: the first post (index 0) is reported
        // as 1.
        String moduleName = moduleInfo.getPositionName(viewPosition + 1, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String newModuleName = moduleInfo.getNewPositionName(viewPosition + 1, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

        // Only the module's position content is sent; unlike HomeOneLineTwoHolder, no ref_id, type
        // or image keys are added.
        JSONObject params = Util.toJsonObject(moduleInfo.getPosition_content());
        String moduleType = moduleInfo.getTrackEventName();

        TrackClickBean trackClickBeanEvent = new TrackClickBean(moduleInfo.exu.page, moduleType, newModuleName, moduleName, params);
        // The click is tracked before the deep link is opened.
        TrackDispatcher.trackClick(trackClickBeanEvent);
        DeepLinkUtils.handleActionWithJson(getContext(), action.getUri(), moduleInfo.exu.page.getEntryPage(), moduleName, params);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<PatLife> data) {

        // This is a reference check. The same PatLife object leaves everything as is, including
        // moduleInfo.
        PatLife newPatLife = data.mapping.data;
        if (patLife == newPatLife) {
            return;
        }

        this.moduleInfo = data;
        this.patLife = newPatLife;

        // Margin is optional; without it, itemView padding is not changed.
        if (patLife.getMargin() != null)
            patLife.getMargin().setPaddingVerticalRelative(itemView, DENSITY);

        // The title is bound only when the module carries a page; otherwise the title view is not
        // touched.
        if (moduleInfo.exu != null && moduleInfo.exu.page != null) {
            homeTitleView.bindModuleTitle(patLife, moduleInfo, moduleInfo.exu.page);
        }

        adapter.setDataList(patLife.getPosts());
    }

    private class PatLifeAdapter extends BaseRecycleAdapter<PatLifePost> {

        public PatLifeAdapter(Context context) {
            super(context);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each created row gets its own EventTracker built from the adapter's mIPageUri.
            return new PatLifePostHolder(mContext, new EventTracker(mIPageUri));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            PatLifePost patLifePost = mDataList.get(i);
            PatLifePostHolder holder = (PatLifePostHolder) viewHolder;
            // The row index, the post and this adapter are passed on to BaseBindingHolder.bind.
            holder.bind(i, patLifePost, this);
        }
    }
}
