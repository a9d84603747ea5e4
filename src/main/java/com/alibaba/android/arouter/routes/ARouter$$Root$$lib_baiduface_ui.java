/*
 * Maps the group name "baiduface_ui" to its group class, so ARouter loads that group's route only
 * when such a path is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lib_baiduface_ui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("baiduface_ui", ARouter$$Group$$baiduface_ui.class);
  }
}
