/*
 * Maps layout resource IDs and view tags to data-binding classes for the lazy_ext_base_activity
 * and lazy_ext_base_fragment layouts. getDataBinder converts a layout ID into a local code, checks
 * that the root view's tag names the expected layout variant, and builds the matching binding.
 * Unknown layouts yield null, leaving them to the mapper listed by collectDependencies.
 * getLayoutId and convertBrIdToString are the reverse lookups, from tag to layout and from binding
 * ID to name.
 */
package net.calronix.lazy;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.calronix.lazy.databinding.LazyExtBaseActivityBindingImpl;
import net.calronix.lazy.databinding.LazyExtBaseFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Converts R.layout IDs into the local codes 1 and 2. SparseIntArray.get returns 0 for a missing
   * key, which the "> 0" checks treat as a layout not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  private static final int LAYOUT_LAZYEXTBASEACTIVITY = 1;

  private static final int LAYOUT_LAZYEXTBASEFRAGMENT = 2;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_ext_base_activity, LAYOUT_LAZYEXTBASEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_ext_base_fragment, LAYOUT_LAZYEXTBASEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view without a tag can't be matched to a layout variant, so it is rejected with a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAZYEXTBASEACTIVITY: {
          // The tag must equal the exact "_0" variant string; any other tag for a known layout
          // throws IllegalArgumentException naming the tag it received.
          if("layout/lazy_ext_base_activity_0".equals(tag)) {
            return new LazyExtBaseActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lazy_ext_base_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZYEXTBASEFRAGMENT: {
          if("layout/lazy_ext_base_fragment_0".equals(tag)) {
            return new LazyExtBaseFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lazy_ext_base_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array gives null. For a known layout the first view must carry a tag, and
    // after that check the method still returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    // A null or unknown tag gives 0. For example, "layout/lazy_ext_base_fragment_0" gives
    // R.layout.lazy_ext_base_fragment.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any ID not in the table; only 0 is mapped, to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts belonging to the data-binding base adapters library are resolved by that library's
    // own mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 2 is only an initial size; one entry is stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);
    static {
      sKeys.put("layout/lazy_ext_base_activity_0", R.layout.lazy_ext_base_activity);
      sKeys.put("layout/lazy_ext_base_fragment_0", R.layout.lazy_ext_base_fragment);
    }
  }
}
