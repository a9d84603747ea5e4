/*
 * Registers twelve activity routes of the "simulationorder" group into ARouter's path-to-RouteMeta
 * map. ARouter instantiates this class and calls loadInto the first time a "/simulationorder/..."
 * path needs resolving. Each key keeps its declared mixed case while the stored path is lowercase,
 * so navigation strings must match the key exactly. All entries share the same defaults: null
 * parameter types, priority -1 and Integer.MIN_VALUE extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltevo.carpooltaxi.driver.simulationorder.GoWithdrawalActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task3Activity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task4Activity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task4finishActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskFinishActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskHomeActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaskOrderActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiGrabOrderSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiMyDoingSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiPay2SimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.TaxiSettlementSimulationActivity;
import com.peltevo.carpooltaxi.driver.simulationorder.WSStatusActivity;

import java.util.Map;

public class ARouter$$Group$$simulationorder implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key shares its last segment with "/app/GoWithdrawal", but the full strings differ, so
    // each group keeps its own target. This one is GoWithdrawalActivity.
    atlas.put("/simulationorder/GoWithdrawal", RouteMeta.build(RouteType.ACTIVITY, GoWithdrawalActivity.class, "/simulationorder/gowithdrawal", "simulationorder", null, -1, -2147483648));
    atlas.put("/simulationorder/Task3", RouteMeta.build(RouteType.ACTIVITY, Task3Activity.class, "/simulationorder/task3", "simulationorder", null, -1, -2147483648));
    atlas.put("/simulationorder/Task4", RouteMeta.build(RouteType.ACTIVITY, Task4Activity.class, "/simulationorder/task4", "simulationorder", null, -1, -2147483648));
    // "Task4finish" and "TaskFinish" (next entry) are different keys for different classes. A
    // mistyped capital or a missing digit routes to the other screen or to nothing.
    atlas.put("/simulationorder/Task4finish", RouteMeta.build(RouteType.ACTIVITY, Task4finishActivity.class, "/simulationorder/task4finish", "simulationorder", null, -1, -2147483648));
    atlas.put("/simulationorder/TaskFinish", RouteMeta.build(RouteType.ACTIVITY, TaskFinishActivity.class, "/simulationorder/taskfinish", "simulationorder", null, -1, -2147483648));
    atlas.put("/simulationorder/TaskHome", RouteMeta.build(RouteType.ACTIVITY, TaskHomeActivity.class, "/simulationorder/taskhome", "simulationorder", null, -1, -2147483648));
    atlas.put("/simulationorder/TaskOrder", RouteMeta.build(RouteType.ACTIVITY, TaskOrderActivity.class, "/simulationorder/taskorder", "simulationorder", null, -1, -2147483648));
    // The key segment is "TaxiGrabOrderSimulation" while the class ends in "SimulationActivity".
    // The "Activity" suffix is dropped from the key, and the same holds for the other Taxi
    // entries.
    atlas.put("/simulationorder/TaxiGrabOrderSimulation", RouteMeta.build(RouteType.ACTIVITY, TaxiGrabOrderSimulationActivity.class, "/simulationorder/taxigrabordersimulation", "simulationorder", null, -1, -2147483648));
    atlas.put("/simulationorder/TaxiMyDoingSimulation", RouteMeta.build(RouteType.ACTIVITY, TaxiMyDoingSimulationActivity.class, "/simulationorder/taximydoingsimulation", "simulationorder", null, -1, -2147483648));
    // The "2" belongs to the key itself ("TaxiPay2Simulation"), and no un-numbered pay key is
    // registered in this group.
    atlas.put("/simulationorder/TaxiPay2Simulation", RouteMeta.build(RouteType.ACTIVITY, TaxiPay2SimulationActivity.class, "/simulationorder/taxipay2simulation", "simulationorder", null, -1, -2147483648));
    atlas.put("/simulationorder/TaxiSettlementSimulation", RouteMeta.build(RouteType.ACTIVITY, TaxiSettlementSimulationActivity.class, "/simulationorder/taxisettlementsimulation", "simulationorder", null, -1, -2147483648));
    // The stored path lowercases "WSStatus" to "wsstatus". Lookup uses the mixed-case key, not
    // that stored form.
    atlas.put("/simulationorder/WSStatus", RouteMeta.build(RouteType.ACTIVITY, WSStatusActivity.class, "/simulationorder/wsstatus", "simulationorder", null, -1, -2147483648));
  }
}
