/*
 * Adds the one face-verification activity route of the "baiduface_ui" group to ARouter's route
 * map, under its mixed-case path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.idl.face.platform.ui.FaceOnlineVerifyActivity;

import java.util.Map;

public class ARouter$$Group$$baiduface_ui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument must equal the path's first segment, because the root table finds this
    // class under that same group name.
    atlas.put("/baiduface_ui/FaceOnlineVerify", RouteMeta.build(RouteType.ACTIVITY, FaceOnlineVerifyActivity.class, "/baiduface_ui/faceonlineverify", "baiduface_ui", null, -1, -2147483648));
  }
}
