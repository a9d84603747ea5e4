/*
 * Registers three routes of the "rewardcenter" group: two activities and one fragment. ARouter
 * loads them into its shared route map when a "/rewardcenter/..." path is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltevo.carpooltaxi.driver.rewardcenter.RewardCenterMainActivity;
import com.peltevo.carpooltaxi.driver.rewardcenter.RewardCenterTaskDetailsActivity;
import com.peltevo.carpooltaxi.driver.rewardcenter.fragment.RewardCenterMainListFragment;

import java.util.Map;

public class ARouter$$Group$$rewardcenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rewardcenter/RewardCenterMain", RouteMeta.build(RouteType.ACTIVITY, RewardCenterMainActivity.class, "/rewardcenter/rewardcentermain", "rewardcenter", null, -1, -2147483648));
    // The FRAGMENT type makes ARouter's navigation create and return a
    // RewardCenterMainListFragment instance rather than start an activity, so the caller must
    // attach it to a screen itself.
    atlas.put("/rewardcenter/RewardCenterMainList", RouteMeta.build(RouteType.FRAGMENT, RewardCenterMainListFragment.class, "/rewardcenter/rewardcentermainlist", "rewardcenter", null, -1, -2147483648));
    atlas.put("/rewardcenter/RewardCenterTaskDetails", RouteMeta.build(RouteType.ACTIVITY, RewardCenterTaskDetailsActivity.class, "/rewardcenter/rewardcentertaskdetails", "rewardcenter", null, -1, -2147483648));
  }
}
