/*
 * Points the "simulationorder" group name at its group class, whose twelve routes ARouter loads
 * lazily on the first matching navigation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_simulationorder implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("simulationorder", ARouter$$Group$$simulationorder.class);
  }
}
