package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sytavel.obmeza.ui.freeproduct.FreeProductActivity;

import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Puts the route metas of the current group into the given map
   * 
   * @param atlas map of route metas, keyed by path
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the meta's path must stay identical, and the path's first segment must match
    // the group "activity", or lookups miss.
    atlas.put("/activity/new_users_only", RouteMeta.build(RouteType.ACTIVITY, FreeProductActivity.class, "/activity/new_users_only", "activity", null, -1, Integer.MIN_VALUE));
  }
}
