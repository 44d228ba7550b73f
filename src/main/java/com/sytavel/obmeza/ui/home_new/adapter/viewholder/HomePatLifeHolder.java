/*
 * Binds a home-feed module with a title and a horizontal list of posts, where each post shows an
 * image, an author name, an avatar and text. The outer holder owns a single PostListAdapter built
 * in the constructor, and each bind hands that adapter the module bean and the post list. The
 * adapter then copies the module onto every PostHolder it binds. PostHolder turns a tap into a
 * click event plus deep-link navigation, and it reports exposures for a range of adapter
 * positions. Tracking names and content come from the module bean, so a PostHolder without a
 * module drops both clicks and exposures.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageSizeHelper;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.databinding.AvatarBinding;
import com.sytavel.obmeza.databinding.HomeTitleBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.PatLife;
import com.sytavel.obmeza.ui.home.module.PatLifePost;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import decoration.ItemSpacing;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePatLifeHolder extends BaseHomeHolder<PatLife, HomeTitleBinding> {

  private PostListAdapter postAdapter;

  public HomePatLifeHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.home_recycle_item_patlife, exposureMgr);
    binding.titleView.setExposureMgr(this.exposureMgr);
    binding.exposureList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
    // Tells RecyclerView that adapter content changes do not alter the list's own size.
    binding.exposureList.setHasFixedSize(true);
    // The spacing values are design-dp sizes converted to pixels for the current screen.
    ItemSpacing spacing = new ItemSpacing(0, ViewUtils.designDpToPx(13), ViewUtils.designDpToPx(10));
    DividerItemDecoration decoration = new DividerItemDecoration(spacing, LinearLayoutManager.HORIZONTAL);
    binding.exposureList.addItemDecoration(decoration);
    postAdapter = new PostListAdapter(this.context, this.exposureMgr);
    binding.exposureList.setAdapter(postAdapter);
  }

  @Override
  protected void onBindView() {
    super.onBindView();
    if (data == null) {
      return;
    }
    if (data.getMargin() != null) {
      data.getMargin().setPaddingVerticalRelative(itemView, density);
    }
    binding.titleView.bindHomeTitle(data, item);
    postAdapter.setHomeModule(item);
    postAdapter.setDataList(data.getPosts());
  }

  @Override
  protected Class<PatLife> getDataClass() {
    return PatLife.class;
  }

  @Override
  public void exposureHolder(int viewHolderPosition, int position) {

  }

  private static class PostListAdapter extends BaseRecycleAdapter<PatLifePost> {

    /**
     * The same module bean is shared by every post in the list. It is replaced on each outer bind
     * and copied to each holder in onBindViewHolder.
     */
    private HomeModuleBean homeModule;

    public PostListAdapter(Context mContext, EventTracker mExposureMgr) {
      super(mContext, mExposureMgr);
    }

    public void setHomeModule(HomeModuleBean homeModule) {
      this.homeModule = homeModule;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Every post uses the same holder type, so viewType is ignored.
      return new PostHolder(mContext, mExposureMgr);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      PatLifePost post = mDataList.get(position);
      PostHolder viewHolder = (PostHolder) holder;
      // Set on every bind so that a reused holder carries the module of the list it now shows.
      viewHolder.setHomeModule(homeModule);
      viewHolder.bind(position, post, this);
    }
  }

  private static class PostHolder extends BaseBindingHolder<PatLifePost, AvatarBinding> {

    private HomeModuleBean homeModule;

    public PostHolder(Context context, EventTracker exposureMgr) {
      super(context, R.layout.home_recycle_item_patlife_inner, exposureMgr);
    }

    public void setHomeModule(HomeModuleBean homeModule) {
      this.homeModule = homeModule;
    }

    @Override
    protected void onBindView() {
      if (item == null) {
        return;
      }
      if (item.getImg() != null) {
        // An image, avatar or text is applied only when present. A missing user name or text
        // leaves the view's current text unchanged.
        ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.roundImage, item.getImg().getUrl(), ImageSizeHelper.getMediumSize());
      }
      if (item.getUser_name() != null) {
        binding.subtitleText.setText(item.getUser_name().getContent());
      }
      if (item.getAvatar_img() != null) {
        int px = ViewUtils.designDpToPx(22);
        // The avatar is requested at 22 design dp converted to pixels.
        ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.avatarImage, item.getAvatar_img().getUrl(), px);
      }
      if (item.getText() != null) {
        binding.nameText.setText(item.getText().getContent());
      }
      // The listener reads the holder's item and position fields at tap time, so it always reports
      // whatever was bound last.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onPostClick(item, position);
        }
      });
    }

    private void onPostClick(PatLifePost item, int position) {
      // Taps are ignored when the holder has no module, no post, or no action.
      if (homeModule == null || item == null || item.getAction() == null) {
        return;
      }
      Action action = item.getAction();
      String positionName = homeModule.getPositionName(position);
      String newPositionName = homeModule.getNewPositionName(position);
      // Content starts from the module's action-based position content, and the post id is then
      // added to it.
      JSONObject content = homeModule.handlePositionContentWithAction(action);
      try {
        content.put("post_id", item.getPost_id());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Without pageUri, both the click event and the navigation are skipped.
      if (pageUri != null) {
        String pageId = pageUri.getPageId();
        pageUri.getPageName();
        String name = homeModule.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(pageUri, name, newPositionName, positionName, content));
        DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageId, positionName, content);
      }
    }

    @Override
    public void exposureHolder(int startPos, int endPos) {
      if (item == null || homeModule == null) {
        return;
      }
      extras.clear();
      for (int position = startPos; position <= endPos; position++) {
        // Positions without a value in the adapter are skipped, and the loop moves on to the next
        // one.
        PatLifePost value = adapter.getValue(position);
        if (value == null) {
          continue;
        }
        JSONObject content = homeModule.handlePositionContentWithAction(value.getAction());
        try {
          content.put("post_id", value.getPost_id());
          content.put(TrackingKeys.eventName, homeModule.getTrackEventName());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        String positionName = homeModule.getPositionName(position);
        String newPositionName = homeModule.getNewPositionName(position);
        extras.put(positionName, content);
        extras.put(newPositionName + TrackingKeys.newTrackTag + positionName,
            content);
      }
      // The whole range is reported in one call under both old and new position keys.
      exposureMgr.trackMap3(extras);
    }
  }
}
