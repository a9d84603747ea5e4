/*
 * Maps the module's layout resource ids to their generated binding classes, and turns layout tags
 * and variable ids back into their names. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local number, and then the root view's tag is checked
 * against the one tag that layout's binding accepts before that binding is built. Two nested
 * holder classes keep the reverse tables for getLayoutId and convertBrIdToString.
 * collectDependencies lists the library modules' own mappers.
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterActivityMain2BindingImpl;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterActivityMainBindingImpl;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterActivityVideoBindingImpl;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterDownloadInvitionCodeBindingImpl;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterFragmentDownloadInvitionCodeHBindingImpl;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterFragmentDownloadInvitionCodePBindingImpl;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterMyInvitationCode2BindingImpl;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterMyInvitationCodeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One case per layout in the switch below; a layout missing from the static lookup falls through
 * to null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of ours".
   */
  private static final int LAYOUT_PROMOTIONCENTERACTIVITYMAIN = 1;

  private static final int LAYOUT_PROMOTIONCENTERACTIVITYMAIN2 = 2;

  private static final int LAYOUT_PROMOTIONCENTERACTIVITYVIDEO = 3;

  private static final int LAYOUT_PROMOTIONCENTERDOWNLOADINVITIONCODE = 4;

  private static final int LAYOUT_PROMOTIONCENTERFRAGMENTDOWNLOADINVITIONCODEH = 5;

  private static final int LAYOUT_PROMOTIONCENTERFRAGMENTDOWNLOADINVITIONCODEP = 6;

  private static final int LAYOUT_PROMOTIONCENTERMYINVITATIONCODE = 7;

  private static final int LAYOUT_PROMOTIONCENTERMYINVITATIONCODE2 = 8;

  /**
   * Filled once in the static block below with eight entries, one per layout constant; the key is
   * the resource id and the value is the local number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_activity_main, LAYOUT_PROMOTIONCENTERACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_activity_main2, LAYOUT_PROMOTIONCENTERACTIVITYMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_activity_video, LAYOUT_PROMOTIONCENTERACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_download_invition_code, LAYOUT_PROMOTIONCENTERDOWNLOADINVITIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_fragment_download_invition_code_h, LAYOUT_PROMOTIONCENTERFRAGMENTDOWNLOADINVITIONCODEH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_fragment_download_invition_code_p, LAYOUT_PROMOTIONCENTERFRAGMENTDOWNLOADINVITIONCODEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_my_invitation_code, LAYOUT_PROMOTIONCENTERMYINVITATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotioncenter_my_invitation_code2, LAYOUT_PROMOTIONCENTERMYINVITATIONCODE2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id gives 0, which the next test rejects, so the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module.
      final Object tag = view.getTag();
      // A view from one of these layouts needs its tag to tell which binding to build; a missing
      // tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag with the suffix "_0". For example, the id for
      // promotioncenter_activity_video gives 3 and needs the tag
      // "layout/promotioncenter_activity_video_0"; any other tag throws IllegalArgumentException
      // and reports the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_PROMOTIONCENTERACTIVITYMAIN: {
          if("layout/promotioncenter_activity_main_0".equals(tag)) {
            return new PromotioncenterActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONCENTERACTIVITYMAIN2: {
          if("layout/promotioncenter_activity_main2_0".equals(tag)) {
            return new PromotioncenterActivityMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_activity_main2 is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONCENTERACTIVITYVIDEO: {
          if("layout/promotioncenter_activity_video_0".equals(tag)) {
            return new PromotioncenterActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONCENTERDOWNLOADINVITIONCODE: {
          if("layout/promotioncenter_download_invition_code_0".equals(tag)) {
            return new PromotioncenterDownloadInvitionCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_download_invition_code is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONCENTERFRAGMENTDOWNLOADINVITIONCODEH: {
          if("layout/promotioncenter_fragment_download_invition_code_h_0".equals(tag)) {
            return new PromotioncenterFragmentDownloadInvitionCodeHBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_fragment_download_invition_code_h is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONCENTERFRAGMENTDOWNLOADINVITIONCODEP: {
          if("layout/promotioncenter_fragment_download_invition_code_p_0".equals(tag)) {
            return new PromotioncenterFragmentDownloadInvitionCodePBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_fragment_download_invition_code_p is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONCENTERMYINVITATIONCODE: {
          if("layout/promotioncenter_my_invitation_code_0".equals(tag)) {
            return new PromotioncenterMyInvitationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_my_invitation_code is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONCENTERMYINVITATIONCODE2: {
          if("layout/promotioncenter_my_invitation_code2_0".equals(tag)) {
            return new PromotioncenterMyInvitationCode2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotioncenter_my_invitation_code2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array has no root whose tag can be checked, so the result is null before
    // any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this module has a case here, so once a known layout passes the tag check the
      // method still ends at null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The map returns null for a tag it does not hold, and that null becomes 0 rather than being
    // unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1, so callers get null for variables
    // this module does not declare.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each library mapper covers its own layouts and variable ids, which this class does not
    // handle.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new net.calronix.lazy.DataBinderMapperImpl());
    result.add(new net.calronix.lazy.repository.DataBinderMapperImpl());
    return result;
  }

  /**
   * The reverse of the ids in BR: key 0 is "_all" and key 1 is "vm".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder: each expected root tag maps to its layout
   * resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/promotioncenter_activity_main_0", R.layout.promotioncenter_activity_main);
      sKeys.put("layout/promotioncenter_activity_main2_0", R.layout.promotioncenter_activity_main2);
      sKeys.put("layout/promotioncenter_activity_video_0", R.layout.promotioncenter_activity_video);
      sKeys.put("layout/promotioncenter_download_invition_code_0", R.layout.promotioncenter_download_invition_code);
      sKeys.put("layout/promotioncenter_fragment_download_invition_code_h_0", R.layout.promotioncenter_fragment_download_invition_code_h);
      sKeys.put("layout/promotioncenter_fragment_download_invition_code_p_0", R.layout.promotioncenter_fragment_download_invition_code_p);
      sKeys.put("layout/promotioncenter_my_invitation_code_0", R.layout.promotioncenter_my_invitation_code);
      sKeys.put("layout/promotioncenter_my_invitation_code2_0", R.layout.promotioncenter_my_invitation_code2);
    }
  }
}
