/*
 * Registers six activity routes of the "promotioncenter" group in ARouter's path-to-RouteMeta map.
 * ARouter loads them when a "/promotioncenter/..." path is first resolved. Every entry uses null
 * parameter types, the default priority -1 and the default extras value Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltevo.carpooltaxi.driver.promotioncenter.DownloadInvitionCodeActivity;
import com.peltevo.carpooltaxi.driver.promotioncenter.MyInvitationCodeActivity;
import com.peltevo.carpooltaxi.driver.promotioncenter.MyInvitationCodeActivity2;
import com.peltevo.carpooltaxi.driver.promotioncenter.PromotionCenterActivity;
import com.peltevo.carpooltaxi.driver.promotioncenter.PromotionCenterActivity2;
import com.peltevo.carpooltaxi.driver.promotioncenter.VideoActivity;

import java.util.Map;

public class ARouter$$Group$$promotioncenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the spelling "Invition", so a caller writing "Invitation" gets no match for
    // this route.
    atlas.put("/promotioncenter/DownloadInvitionCode", RouteMeta.build(RouteType.ACTIVITY, DownloadInvitionCodeActivity.class, "/promotioncenter/downloadinvitioncode", "promotioncenter", null, -1, -2147483648));
    atlas.put("/promotioncenter/MyInvitationCode", RouteMeta.build(RouteType.ACTIVITY, MyInvitationCodeActivity.class, "/promotioncenter/myinvitationcode", "promotioncenter", null, -1, -2147483648));
    // The numbered key is a separate route to a separate class. Navigating to
    // "/promotioncenter/MyInvitationCode" never reaches MyInvitationCodeActivity2, because the
    // lookup matches the whole string.
    atlas.put("/promotioncenter/MyInvitationCode2", RouteMeta.build(RouteType.ACTIVITY, MyInvitationCodeActivity2.class, "/promotioncenter/myinvitationcode2", "promotioncenter", null, -1, -2147483648));
    atlas.put("/promotioncenter/PromotionCenter", RouteMeta.build(RouteType.ACTIVITY, PromotionCenterActivity.class, "/promotioncenter/promotioncenter", "promotioncenter", null, -1, -2147483648));
    // This entry follows the same pattern as above: the "2" suffix selects
    // PromotionCenterActivity2, and the plain key selects PromotionCenterActivity.
    atlas.put("/promotioncenter/PromotionCenter2", RouteMeta.build(RouteType.ACTIVITY, PromotionCenterActivity2.class, "/promotioncenter/promotioncenter2", "promotioncenter", null, -1, -2147483648));
    // This is the only key in the group that is already all lowercase, so its key and stored path
    // are identical.
    atlas.put("/promotioncenter/video", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/promotioncenter/video", "promotioncenter", null, -1, -2147483648));
  }
}
