/*
 * Shows a floating buoy image with a close button and opens the buoy's action when the image is
 * tapped. bind reads a HomeBuoy from the module's mapping or, when there is none, parses it from
 * the module's JSON content. It sets the image's description, loads the image and shows the close
 * button once the load ends. A tap builds JSON tracking parameters, sends a click event when the
 * context is a BaseAct, then passes the action URI and the same JSON to DeepLinkUtils. moduleId
 * and moduleName are fixed at construction, and the attribute-based constructors set both to "".
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageLoadListener;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.IconButtonBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.DeepLinkUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.track.TrackDispatcher;
import tracking2.ModuleKeys;

public class HomeLittleFloatWindow extends ConstraintLayout {
    /**
     * Kept from init for tracking and deep-link handling.
     */
    private Context context;
    private ImageButton button;
    private ImageView image;
    private IconButtonBinding binding;
    /**
     * Replaced on every bind and used when a tap opens the action.
     */
    private String pageName = "";
    private final String moduleId;
    private final String moduleName;

    public HomeLittleFloatWindow(@NonNull @NotNull Context context, String moduleId, String moduleName) {
        super(context);
        // init reads neither final field, so it can run before they are assigned.
        init(context);
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated straight into this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_floating_window, this, true);
        image = binding.icon;
        button = binding.closeButton;
    }

    public void bind(ModuleInfo<HomeBuoy> moduleInfo, String pageName) {
        HomeBuoy info = null;
        // With a mapping, the page name comes from the module's page and the pageName argument is
        // ignored; without one, the argument is used.
        if (moduleInfo.mapping != null) {
            info = moduleInfo.mapping.data;
            this.pageName = moduleInfo.exu.page.getPageName();
        } else {
            info = GsonUtils.GSON.fromJson(moduleInfo.getContent(), HomeBuoy.class);
            this.pageName = pageName;
        }
        // Without data the view keeps its earlier image and click listener.
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getImg().getAlt())) {
            image.setContentDescription(info.getImg().getAlt());
        } else {
            image.setContentDescription("buoy image");
        }
        // Loads at the tiny size over a transparent placeholder; either way the close button is
        // shown only after the request ends.
        ImageRequestFactory.requestSized(image, info.getImg().getUrl(), ImageSizeHelper.getTinySize()).placeholder(R.drawable.transparent_placeholder)
                .listener(new ImageLoadListener() {
                    @Override
                    public void onLoadFailed(Exception e, Object model, Target target, boolean isFirstResource) {
                        button.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                                boolean isFirstResource) {
                        button.setVisibility(View.VISIBLE);
                    }
                }).start();
        // The lambda needs an effectively final variable, and info is reassigned above.
        final HomeBuoy homeBuoy = info;
        // Each bind replaces the earlier click listener.
        image.setOnClickListener(view -> onBuoyClick(homeBuoy, moduleInfo, view));
    }

    private void onBuoyClick(HomeBuoy data, ModuleInfo<HomeBuoy> itemInfo, View clicked) {
        Action action = data.getAction();
        // Without an action URI nothing is tracked and nothing opens.
        if (action == null || TextUtils.isEmpty(action.getUri())) return;
        // Starts from the module's position content and adds the buoy's own fields.
        JSONObject jsonObject = Util.toJsonObject(itemInfo.getPosition_content());
        try {
            jsonObject.put("ref_id", data.getAction().getValue().getId());
            jsonObject.put("type", EventParams.pageTypeName("3"));
            if (data.getImg() != null && data.getImg().getRemark() != null) {
                jsonObject.put("cms_data_tag", data.getImg().getRemark());
            }
            if (data.getImg() != null ){
                jsonObject.put("image_id", data.getImg().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracking needs a BaseAct for its track page; the deep link below runs with any context.
        if (context instanceof BaseAct){
            BaseAct act = (BaseAct) context;
            TrackDispatcher.trackClick(new TrackClickBean(act, ModuleKeys.floatingWindowModule(act.getTrackPage()),
                    moduleName, moduleId, jsonObject));
        }

        DeepLinkUtils.handleActionWithJson(context, data.getAction().getUri(), pageName,moduleId, jsonObject);
    }

    public HomeLittleFloatWindow(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Views made from XML have no module, so both ids are empty.
        moduleId = "";
        moduleName = "";
    }

    public HomeLittleFloatWindow(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        moduleId = "";
        moduleName = "";
    }
}
