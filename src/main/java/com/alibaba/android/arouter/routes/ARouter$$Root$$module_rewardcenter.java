/*
 * Links the "rewardcenter" group name to its group class, so its three routes are added to the
 * route map only when first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_rewardcenter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("rewardcenter", ARouter$$Group$$rewardcenter.class);
  }
}
