/*
 * Resolves this module's thirteen data-binding layouts to their generated binding classes. A
 * static SparseIntArray maps each R.layout id to a local id from 1 to 13. getDataBinder switches
 * on that local id, checks the root view's tag against the layout's expected tag string and builds
 * the matching BindingImpl. getLayoutId goes the other way, from tag string to R.layout id,
 * through a map in a nested holder class, and convertBrIdToString turns the ids of BR back into
 * names. The tag strings here and in InnerLayoutIdLookup, and the layout lists of both tables,
 * must stay in step.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityGoWithdrawaBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTask3BindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTask4BindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTask4FinishBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaskInvitationBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaskOrderBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxiMyDoingBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxiPay2BindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxiSettlementBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxkFinishBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxkHomeBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityWsStatusBindingImpl;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderFragmentTaxiGrabOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * R.layout ids can be any int, so every lookup first narrows them to small local ids that the
 * switch in getDataBinder can branch on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0
   * means the layout is not handled here; reusing 0 or repeating a value would drop or misroute a
   * layout.
   */
  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYGOWITHDRAWA = 1;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTASK3 = 2;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTASK4 = 3;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTASK4FINISH = 4;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTASKINVITATION = 5;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTASKORDER = 6;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTAXIMYDOING = 7;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTAXIPAY2 = 8;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTAXISETTLEMENT = 9;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTAXKFINISH = 10;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYTAXKHOME = 11;

  private static final int LAYOUT_MODULESIMULATIONORDERACTIVITYWSSTATUS = 12;

  private static final int LAYOUT_MODULESIMULATIONORDERFRAGMENTTAXIGRABORDER = 13;

  /**
   * Maps R.layout ids to the local ids above. It is sized for its 13 entries and filled once in
   * the static block below, before any method can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Every layout handled in getDataBinder needs an entry here; otherwise its lookup gives 0 and
    // getDataBinder falls through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_go_withdrawa, LAYOUT_MODULESIMULATIONORDERACTIVITYGOWITHDRAWA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_task_3, LAYOUT_MODULESIMULATIONORDERACTIVITYTASK3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_task_4, LAYOUT_MODULESIMULATIONORDERACTIVITYTASK4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_task_4_finish, LAYOUT_MODULESIMULATIONORDERACTIVITYTASK4FINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_task_invitation, LAYOUT_MODULESIMULATIONORDERACTIVITYTASKINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_task_order, LAYOUT_MODULESIMULATIONORDERACTIVITYTASKORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_taxi_my_doing, LAYOUT_MODULESIMULATIONORDERACTIVITYTAXIMYDOING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_taxi_pay2, LAYOUT_MODULESIMULATIONORDERACTIVITYTAXIPAY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_taxi_settlement, LAYOUT_MODULESIMULATIONORDERACTIVITYTAXISETTLEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_taxk_finish, LAYOUT_MODULESIMULATIONORDERACTIVITYTAXKFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_taxk_home, LAYOUT_MODULESIMULATIONORDERACTIVITYTAXKHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_activity_ws_status, LAYOUT_MODULESIMULATIONORDERACTIVITYWSSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_simulationorder_fragment_taxi_grab_order, LAYOUT_MODULESIMULATIONORDERFRAGMENTTAXIGRABORDER);
  }

  /**
   * Builds the binding for one inflated root view. For a registered layout the view must carry a
   * tag equal to that layout's tag string: a missing tag throws RuntimeException, and a different
   * one throws IllegalArgumentException naming the layout and the tag received. For an
   * unregistered layout id it returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.module_simulationorder_activity_task_4 gives 3 and reaches the TASK4 case,
    // while an id not in the table gives 0 and skips to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views from other
      // layouts may be untagged.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYGOWITHDRAWA: {
          // An exact string match against the same key InnerLayoutIdLookup stores, so renaming a
          // layout means changing both places together.
          if ("layout/module_simulationorder_activity_go_withdrawa_0".equals(tag)) {
            return new ModuleSimulationorderActivityGoWithdrawaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_go_withdrawa is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTASK3: {
          if ("layout/module_simulationorder_activity_task_3_0".equals(tag)) {
            return new ModuleSimulationorderActivityTask3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_task_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTASK4: {
          if ("layout/module_simulationorder_activity_task_4_0".equals(tag)) {
            return new ModuleSimulationorderActivityTask4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_task_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTASK4FINISH: {
          if ("layout/module_simulationorder_activity_task_4_finish_0".equals(tag)) {
            return new ModuleSimulationorderActivityTask4FinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_task_4_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTASKINVITATION: {
          if ("layout/module_simulationorder_activity_task_invitation_0".equals(tag)) {
            return new ModuleSimulationorderActivityTaskInvitationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_task_invitation is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTASKORDER: {
          if ("layout/module_simulationorder_activity_task_order_0".equals(tag)) {
            return new ModuleSimulationorderActivityTaskOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_task_order is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTAXIMYDOING: {
          if ("layout/module_simulationorder_activity_taxi_my_doing_0".equals(tag)) {
            return new ModuleSimulationorderActivityTaxiMyDoingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_taxi_my_doing is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTAXIPAY2: {
          if ("layout/module_simulationorder_activity_taxi_pay2_0".equals(tag)) {
            return new ModuleSimulationorderActivityTaxiPay2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_taxi_pay2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTAXISETTLEMENT: {
          if ("layout/module_simulationorder_activity_taxi_settlement_0".equals(tag)) {
            return new ModuleSimulationorderActivityTaxiSettlementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_taxi_settlement is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTAXKFINISH: {
          if ("layout/module_simulationorder_activity_taxk_finish_0".equals(tag)) {
            return new ModuleSimulationorderActivityTaxkFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_taxk_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYTAXKHOME: {
          if ("layout/module_simulationorder_activity_taxk_home_0".equals(tag)) {
            return new ModuleSimulationorderActivityTaxkHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_taxk_home is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERACTIVITYWSSTATUS: {
          if ("layout/module_simulationorder_activity_ws_status_0".equals(tag)) {
            return new ModuleSimulationorderActivityWsStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_activity_ws_status is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESIMULATIONORDERFRAGMENTTAXIGRABORDER: {
          if ("layout/module_simulationorder_fragment_taxi_grab_order_0".equals(tag)) {
            return new ModuleSimulationorderFragmentTaxiGrabOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_simulationorder_fragment_taxi_grab_order is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since each local id 1 to
    // 13 has a case that either returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. Only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the index views[0] below is always
    // in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout with a tagged first view still gets null
      // here. No layout in this module gets a binding through this path; the only effect is the
      // throw for an untagged first view.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to R.layout id. A null tag or an unknown tag gives 0. For example,
   * layout/module_simulationorder_activity_task_3_0 gives
   * R.layout.module_simulationorder_activity_task_3.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here first loads InnerLayoutIdLookup and runs its static block, so the map is
    // built on first use and only once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id: 0 gives _all and 1 gives vm, matching BR. Any other id
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call. It holds three mappers: one from the data-binding base
   * adapters and two from the net.calronix.lazy packages that the activities here build on.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new net.calronix.lazy.DataBinderMapperImpl());
    result.add(new net.calronix.lazy.repository.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose SparseArray is created only when convertBrIdToString first touches it. Its
   * keys must track the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId, built on first access. Each key is
   * layout/, the layout name and _0, the same string getDataBinder compares against, and each
   * value is the R.layout id whose case accepts that tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/module_simulationorder_activity_go_withdrawa_0", R.layout.module_simulationorder_activity_go_withdrawa);
      sKeys.put("layout/module_simulationorder_activity_task_3_0", R.layout.module_simulationorder_activity_task_3);
      sKeys.put("layout/module_simulationorder_activity_task_4_0", R.layout.module_simulationorder_activity_task_4);
      sKeys.put("layout/module_simulationorder_activity_task_4_finish_0", R.layout.module_simulationorder_activity_task_4_finish);
      sKeys.put("layout/module_simulationorder_activity_task_invitation_0", R.layout.module_simulationorder_activity_task_invitation);
      sKeys.put("layout/module_simulationorder_activity_task_order_0", R.layout.module_simulationorder_activity_task_order);
      sKeys.put("layout/module_simulationorder_activity_taxi_my_doing_0", R.layout.module_simulationorder_activity_taxi_my_doing);
      sKeys.put("layout/module_simulationorder_activity_taxi_pay2_0", R.layout.module_simulationorder_activity_taxi_pay2);
      sKeys.put("layout/module_simulationorder_activity_taxi_settlement_0", R.layout.module_simulationorder_activity_taxi_settlement);
      sKeys.put("layout/module_simulationorder_activity_taxk_finish_0", R.layout.module_simulationorder_activity_taxk_finish);
      sKeys.put("layout/module_simulationorder_activity_taxk_home_0", R.layout.module_simulationorder_activity_taxk_home);
      sKeys.put("layout/module_simulationorder_activity_ws_status_0", R.layout.module_simulationorder_activity_ws_status);
      sKeys.put("layout/module_simulationorder_fragment_taxi_grab_order_0", R.layout.module_simulationorder_fragment_taxi_grab_order);
    }
  }
}
