/*
 * Registers twenty activity routes of the "app" group into the path-to-RouteMeta map that ARouter
 * searches when a path is navigated to. ARouter creates this class from the group index and calls
 * loadInto with its shared route map the first time a path in this group has to be resolved. Each
 * entry pairs the exact lookup key with metadata naming the activity class to start. The class
 * keeps no state, and every put writes straight into the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltevo.carpooltaxi.driver.LaunchActivity;
import com.peltevo.carpooltaxi.driver.NetworkDisconnectedActivity;
import com.peltevo.carpooltaxi.driver.WebViewActivity;
import com.peltevo.carpooltaxi.driver.activity.AdActivity;
import com.peltevo.carpooltaxi.driver.activity.ChatActivity;
import com.peltevo.carpooltaxi.driver.activity.CommonProblemActivity;
import com.peltevo.carpooltaxi.driver.activity.CommonProblemDetailActivity;
import com.peltevo.carpooltaxi.driver.activity.ComplaintRuleActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverAccountActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverAccountDetailActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderTakingCoinRechargeActivity;
import com.peltevo.carpooltaxi.driver.activity.ServiceScoreActivity;
import com.peltevo.carpooltaxi.driver.activity.ServiceScoreRuleActivity;
import com.peltevo.carpooltaxi.driver.activity.SnatchTheOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.StartWorkUploadPhotosActivity;
import com.peltevo.carpooltaxi.driver.activity.TransferOutTipDialogActivity;
import com.peltevo.carpooltaxi.driver.activity.WithDrawActivity;
import com.peltevo.carpooltaxi.driver.activity.changephone.ChangePhone1Activity;
import com.peltevo.carpooltaxi.driver.activity.changephone.ChangePhone2Activity;
import com.peltevo.carpooltaxi.driver.permission.RunPermissionActivity;

import java.util.Map;

/**
 * Has no fields or constructor logic, so ARouter can create it reflectively by class and use it at
 * once.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Map.put replaces any entry already stored under the same key, so a second call leaves the map
   * with the same twenty entries. Every key here is distinct, so none of them overwrites another.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order: type, target class, path, group, parameter-type map,
    // priority and extras. The key keeps its mixed case while the stored path is lowercase, so
    // callers must navigate with "/app/ChangePhone1" exactly as written. A null map means no
    // injectable parameter types are recorded. -1 is the default priority and -2147483648
    // (Integer.MIN_VALUE) is the default extras value.
    atlas.put("/app/ChangePhone1", RouteMeta.build(RouteType.ACTIVITY, ChangePhone1Activity.class, "/app/changephone1", "app", null, -1, -2147483648));
    atlas.put("/app/ChangePhone2", RouteMeta.build(RouteType.ACTIVITY, ChangePhone2Activity.class, "/app/changephone2", "app", null, -1, -2147483648));
    atlas.put("/app/Chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/app/chat", "app", null, -1, -2147483648));
    atlas.put("/app/CommonProblem", RouteMeta.build(RouteType.ACTIVITY, CommonProblemActivity.class, "/app/commonproblem", "app", null, -1, -2147483648));
    atlas.put("/app/CommonProblemDetail", RouteMeta.build(RouteType.ACTIVITY, CommonProblemDetailActivity.class, "/app/commonproblemdetail", "app", null, -1, -2147483648));
    atlas.put("/app/ComplaintRule", RouteMeta.build(RouteType.ACTIVITY, ComplaintRuleActivity.class, "/app/complaintrule", "app", null, -1, -2147483648));
    atlas.put("/app/DriverAccount", RouteMeta.build(RouteType.ACTIVITY, DriverAccountActivity.class, "/app/driveraccount", "app", null, -1, -2147483648));
    atlas.put("/app/DriverAccountDetail", RouteMeta.build(RouteType.ACTIVITY, DriverAccountDetailActivity.class, "/app/driveraccountdetail", "app", null, -1, -2147483648));
    // The key's name does not match its class: "/app/GoWithdrawal" opens WithDrawActivity. The
    // similar "/simulationorder/GoWithdrawal" opens a different class, and the two keys cannot
    // collide because their group prefixes differ.
    atlas.put("/app/GoWithdrawal", RouteMeta.build(RouteType.ACTIVITY, WithDrawActivity.class, "/app/gowithdrawal", "app", null, -1, -2147483648));
    atlas.put("/app/NetworkDisconnected", RouteMeta.build(RouteType.ACTIVITY, NetworkDisconnectedActivity.class, "/app/networkdisconnected", "app", null, -1, -2147483648));
    atlas.put("/app/OrderTakingCoinRecharge", RouteMeta.build(RouteType.ACTIVITY, OrderTakingCoinRechargeActivity.class, "/app/ordertakingcoinrecharge", "app", null, -1, -2147483648));
    atlas.put("/app/RunPermission", RouteMeta.build(RouteType.ACTIVITY, RunPermissionActivity.class, "/app/runpermission", "app", null, -1, -2147483648));
    atlas.put("/app/ServiceScore", RouteMeta.build(RouteType.ACTIVITY, ServiceScoreActivity.class, "/app/servicescore", "app", null, -1, -2147483648));
    atlas.put("/app/ServiceScoreRule", RouteMeta.build(RouteType.ACTIVITY, ServiceScoreRuleActivity.class, "/app/servicescorerule", "app", null, -1, -2147483648));
    atlas.put("/app/SnatchTheOrder", RouteMeta.build(RouteType.ACTIVITY, SnatchTheOrderActivity.class, "/app/snatchtheorder", "app", null, -1, -2147483648));
    atlas.put("/app/StartWorkUploadPhotos", RouteMeta.build(RouteType.ACTIVITY, StartWorkUploadPhotosActivity.class, "/app/startworkuploadphotos", "app", null, -1, -2147483648));
    atlas.put("/app/TransferOutTipDialog", RouteMeta.build(RouteType.ACTIVITY, TransferOutTipDialogActivity.class, "/app/transferouttipdialog", "app", null, -1, -2147483648));
    atlas.put("/app/WebView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webview", "app", null, -1, -2147483648));
    // For this key the map key and the stored path are identical, because the declared path was
    // already all lowercase.
    atlas.put("/app/ad", RouteMeta.build(RouteType.ACTIVITY, AdActivity.class, "/app/ad", "app", null, -1, -2147483648));
    // The path is spelled "lanucher", and navigation must use that exact spelling to reach
    // LaunchActivity.
    atlas.put("/app/lanucher", RouteMeta.build(RouteType.ACTIVITY, LaunchActivity.class, "/app/lanucher", "app", null, -1, -2147483648));
  }
}
