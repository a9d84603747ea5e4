/*
 * Maps this module's three data-bound layouts to their generated binding classes and back again. A
 * static SparseIntArray turns an R.layout id into a local constant. getDataBinder then checks the
 * root view's tag against the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId runs the reverse lookup, from tag to layout id, and convertBrIdToString turns BR
 * variable ids into names through a second table. collectDependencies hands back the mappers of
 * the libraries this module's layouts draw on.
 */
package com.peltevo.carpooltaxi.driver.rewardcenter;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.rewardcenter.databinding.RewardcenterActivityMainBindingImpl;
import com.peltevo.carpooltaxi.driver.rewardcenter.databinding.RewardcenterFragmentMainListBindingImpl;
import com.peltevo.carpooltaxi.driver.rewardcenter.databinding.RewardcenterTaskDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean a layout this mapper doesn't know.
   */
  private static final int LAYOUT_REWARDCENTERACTIVITYMAIN = 1;

  private static final int LAYOUT_REWARDCENTERFRAGMENTMAINLIST = 2;

  private static final int LAYOUT_REWARDCENTERTASKDETAILS = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rewardcenter_activity_main, LAYOUT_REWARDCENTERACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rewardcenter_fragment_main_list, LAYOUT_REWARDCENTERFRAGMENTMAINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rewardcenter_task_details, LAYOUT_REWARDCENTERTASKDETAILS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gives 0 here, skips the switch and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Data binding writes a tag into the root view of each data-bound layout, and without that
      // tag the view can't be matched to a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_REWARDCENTERACTIVITYMAIN: {
          // Only the exact _0 tag is accepted; any other tag fails with IllegalArgumentException
          // instead of producing a binding.
          if ("layout/rewardcenter_activity_main_0".equals(tag)) {
            return new RewardcenterActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rewardcenter_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDCENTERFRAGMENTMAINLIST: {
          if ("layout/rewardcenter_fragment_main_list_0".equals(tag)) {
            return new RewardcenterFragmentMainListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rewardcenter_fragment_main_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDCENTERTASKDETAILS: {
          if ("layout/rewardcenter_task_details_0".equals(tag)) {
            return new RewardcenterTaskDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rewardcenter_task_details is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This returns null in every case; for a known layout it only insists that the first view
    // carries a tag.
    if(views == null || views.length == 0) {
      return null;
    }
      if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both give 0, the same value that marks a miss in the
    // SparseIntArray above. Example: "layout/rewardcenter_task_details_0" gives
    // R.layout.rewardcenter_task_details.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 give null, since SparseArray.get returns null for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.liang.jtab.DataBinderMapperImpl());
    result.add(new net.calronix.lazy.DataBinderMapperImpl());
    result.add(new net.calronix.lazy.repository.DataBinderMapperImpl());
    return result;
  }

  /**
   * The indices here match the constants in BR, so a change there must be copied here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/rewardcenter_activity_main_0", com.peltevo.carpooltaxi.driver.rewardcenter.R.layout.rewardcenter_activity_main);
      sKeys.put("layout/rewardcenter_fragment_main_list_0", com.peltevo.carpooltaxi.driver.rewardcenter.R.layout.rewardcenter_fragment_main_list);
      sKeys.put("layout/rewardcenter_task_details_0", com.peltevo.carpooltaxi.driver.rewardcenter.R.layout.rewardcenter_task_details);
    }
  }
}
