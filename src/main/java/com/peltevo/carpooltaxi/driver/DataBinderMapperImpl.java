/*
 * Turns a layout resource id and an inflated root view into the binding object for one of the
 * app's 21 data-bound layouts. The layout id is first mapped to a small local number through a
 * sparse table, and the view's tag is then checked against the single string expected for that
 * layout before the binding is built. A reverse table maps those tag strings back to layout ids,
 * and a small table maps binding-variable ids to their names. Mappers from ten other packages are
 * returned as a list so a caller can consult them for layouts this table does not hold.
 */
package com.peltevo.carpooltaxi.driver;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.peltevo.carpooltaxi.driver.databinding.ActivityChangePhone1BindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.ActivityChangePhone2BindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.ActivityChatBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.ActivityNetworkDisconnectedBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.ActivityTransferOutTipDialogBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.ActivityWsConnectionFailedBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityAdBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityCommonProblemDetailBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityComplaintRuleBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityDriverAccountBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityDriverAccountDetailBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityOrderTakingCoinRechargeBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityRunPermissionBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityServiceScoreBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityServiceScoreRuleBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivitySnatchTheOrderBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityStartWorkUploadPhotosBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityUntyingDeviceBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityUntyingDeviceTipBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppFragmentDriverAccountDetailListBindingImpl;
import com.peltevo.carpooltaxi.driver.databinding.AppFragmentTaxiMainNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled once when its class is initialised, so
 * each call only reads them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Local numbers run from 1 to 21 without gaps and 0 is never used, because SparseIntArray.get
    * returns 0 for a key it does not hold and getDataBinder reads 0 as "not one of these layouts".
    */
   private static final int LAYOUT_ACTIVITYCHANGEPHONE1 = 1;

   private static final int LAYOUT_ACTIVITYCHANGEPHONE2 = 2;

   private static final int LAYOUT_ACTIVITYCHAT = 3;

   private static final int LAYOUT_ACTIVITYNETWORKDISCONNECTED = 4;

   private static final int LAYOUT_ACTIVITYTRANSFEROUTTIPDIALOG = 5;

   private static final int LAYOUT_ACTIVITYWSCONNECTIONFAILED = 6;

   private static final int LAYOUT_APPACTIVITYAD = 7;

   private static final int LAYOUT_APPACTIVITYCOMMONPROBLEMDETAIL = 8;

   private static final int LAYOUT_APPACTIVITYCOMPLAINTRULE = 9;

   private static final int LAYOUT_APPACTIVITYDRIVERACCOUNT = 10;

   private static final int LAYOUT_APPACTIVITYDRIVERACCOUNTDETAIL = 11;

   private static final int LAYOUT_APPACTIVITYORDERTAKINGCOINRECHARGE = 12;

   private static final int LAYOUT_APPACTIVITYRUNPERMISSION = 13;

   private static final int LAYOUT_APPACTIVITYSERVICESCORE = 14;

   private static final int LAYOUT_APPACTIVITYSERVICESCORERULE = 15;

   private static final int LAYOUT_APPACTIVITYSNATCHTHEORDER = 16;

   private static final int LAYOUT_APPACTIVITYSTARTWORKUPLOADPHOTOS = 17;

   private static final int LAYOUT_APPACTIVITYUNTYINGDEVICE = 18;

   private static final int LAYOUT_APPACTIVITYUNTYINGDEVICETIP = 19;

   private static final int LAYOUT_APPFRAGMENTDRIVERACCOUNTDETAILLIST = 20;

   private static final int LAYOUT_APPFRAGMENTTAXIMAINNEW = 21;

   /**
    * Maps R.layout resource ids, which are large arbitrary integers, to the compact local numbers
    * above so the switch can use them as constant cases; the capacity of 21 matches the 21 puts
    * below.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

   static {
     // Each layout must appear here, in InnerLayoutIdLookup and as a case in getDataBinder; a
     // layout missing from this table or from the switch makes getDataBinder return null for it
     // instead of building a binding.
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone_1, LAYOUT_ACTIVITYCHANGEPHONE1);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone_2, LAYOUT_ACTIVITYCHANGEPHONE2);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_network_disconnected, LAYOUT_ACTIVITYNETWORKDISCONNECTED);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_out_tip_dialog, LAYOUT_ACTIVITYTRANSFEROUTTIPDIALOG);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ws_connection_failed, LAYOUT_ACTIVITYWSCONNECTIONFAILED);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_ad, LAYOUT_APPACTIVITYAD);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_common_problem_detail, LAYOUT_APPACTIVITYCOMMONPROBLEMDETAIL);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_complaint_rule, LAYOUT_APPACTIVITYCOMPLAINTRULE);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_driver_account, LAYOUT_APPACTIVITYDRIVERACCOUNT);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_driver_account_detail, LAYOUT_APPACTIVITYDRIVERACCOUNTDETAIL);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_order_taking_coin_recharge, LAYOUT_APPACTIVITYORDERTAKINGCOINRECHARGE);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_run_permission, LAYOUT_APPACTIVITYRUNPERMISSION);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_service_score, LAYOUT_APPACTIVITYSERVICESCORE);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_service_score_rule, LAYOUT_APPACTIVITYSERVICESCORERULE);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_snatch_the_order, LAYOUT_APPACTIVITYSNATCHTHEORDER);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_start_work_upload_photos, LAYOUT_APPACTIVITYSTARTWORKUPLOADPHOTOS);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_untying_device, LAYOUT_APPACTIVITYUNTYINGDEVICE);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_untying_device_tip, LAYOUT_APPACTIVITYUNTYINGDEVICETIP);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_driver_account_detail_list, LAYOUT_APPFRAGMENTDRIVERACCOUNTDETAILLIST);
     INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_taxi_main_new, LAYOUT_APPFRAGMENTTAXIMAINNEW);
   }

   /**
    * Builds the binding for a layout with a single root view. The layout id chooses the case, and
    * the view's tag must equal that layout's expected string exactly. It returns null for layout
    * ids not in the table, and throws for a known layout whose root view is untagged or carries a
    * different tag.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
     // Any id not put into the table, such as a layout from another package, reads back as 0 and
     // skips straight to the null return.
     int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
     if(localizedLayoutId > 0) {
       // The tag is read and null-checked once before the switch, so every case gets the distinct
       // "must have a tag" error rather than an "invalid tag" message reporting null.
       final Object tag = view.getTag();
       if(tag == null) {
         throw new RuntimeException("view must have a tag");
       }
       switch(localizedLayoutId) {
         // Example: for activity_change_phone_1 the lookup gives 1, this case runs, and a binding
         // is built only when the tag is exactly "layout/activity_change_phone_1_0"; the tag of
         // any other layout falls through to the throw.
         case  LAYOUT_ACTIVITYCHANGEPHONE1: {
           // The literal comes first, so String.equals does the comparison and no method is called
           // on the tag itself; a tag that is not a String simply fails to match.
           if("layout/activity_change_phone_1_0".equals(tag)) {
             return new ActivityChangePhone1BindingImpl(component, view);
           }
           // A known layout with a mismatched tag is reported with the received value, not passed
           // over with a null result.
           throw new IllegalArgumentException("The tag for activity_change_phone_1 is invalid. Received: " + tag);
         }
         case  LAYOUT_ACTIVITYCHANGEPHONE2: {
           if("layout/activity_change_phone_2_0".equals(tag)) {
             return new ActivityChangePhone2BindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for activity_change_phone_2 is invalid. Received: " + tag);
         }
         case  LAYOUT_ACTIVITYCHAT: {
           if("layout/activity_chat_0".equals(tag)) {
             return new ActivityChatBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
         }
         case  LAYOUT_ACTIVITYNETWORKDISCONNECTED: {
           if("layout/activity_network_disconnected_0".equals(tag)) {
             return new ActivityNetworkDisconnectedBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for activity_network_disconnected is invalid. Received: " + tag);
         }
         case  LAYOUT_ACTIVITYTRANSFEROUTTIPDIALOG: {
           if("layout/activity_transfer_out_tip_dialog_0".equals(tag)) {
             return new ActivityTransferOutTipDialogBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for activity_transfer_out_tip_dialog is invalid. Received: " + tag);
         }
         case  LAYOUT_ACTIVITYWSCONNECTIONFAILED: {
           if("layout/activity_ws_connection_failed_0".equals(tag)) {
             return new ActivityWsConnectionFailedBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for activity_ws_connection_failed is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYAD: {
           if("layout/app_activity_ad_0".equals(tag)) {
             return new AppActivityAdBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_ad is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYCOMMONPROBLEMDETAIL: {
           if("layout/app_activity_common_problem_detail_0".equals(tag)) {
             return new AppActivityCommonProblemDetailBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_common_problem_detail is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYCOMPLAINTRULE: {
           if("layout/app_activity_complaint_rule_0".equals(tag)) {
             return new AppActivityComplaintRuleBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_complaint_rule is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYDRIVERACCOUNT: {
           if("layout/app_activity_driver_account_0".equals(tag)) {
             return new AppActivityDriverAccountBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_driver_account is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYDRIVERACCOUNTDETAIL: {
           if("layout/app_activity_driver_account_detail_0".equals(tag)) {
             return new AppActivityDriverAccountDetailBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_driver_account_detail is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYORDERTAKINGCOINRECHARGE: {
           if("layout/app_activity_order_taking_coin_recharge_0".equals(tag)) {
             return new AppActivityOrderTakingCoinRechargeBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_order_taking_coin_recharge is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYRUNPERMISSION: {
           if("layout/app_activity_run_permission_0".equals(tag)) {
             return new AppActivityRunPermissionBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_run_permission is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYSERVICESCORE: {
           if("layout/app_activity_service_score_0".equals(tag)) {
             return new AppActivityServiceScoreBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_service_score is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYSERVICESCORERULE: {
           if("layout/app_activity_service_score_rule_0".equals(tag)) {
             return new AppActivityServiceScoreRuleBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_service_score_rule is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYSNATCHTHEORDER: {
           if("layout/app_activity_snatch_the_order_0".equals(tag)) {
             return new AppActivitySnatchTheOrderBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_snatch_the_order is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYSTARTWORKUPLOADPHOTOS: {
           if("layout/app_activity_start_work_upload_photos_0".equals(tag)) {
             return new AppActivityStartWorkUploadPhotosBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_start_work_upload_photos is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYUNTYINGDEVICE: {
           if("layout/app_activity_untying_device_0".equals(tag)) {
             return new AppActivityUntyingDeviceBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_untying_device is invalid. Received: " + tag);
         }
         case  LAYOUT_APPACTIVITYUNTYINGDEVICETIP: {
           if("layout/app_activity_untying_device_tip_0".equals(tag)) {
             return new AppActivityUntyingDeviceTipBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_activity_untying_device_tip is invalid. Received: " + tag);
         }
         case  LAYOUT_APPFRAGMENTDRIVERACCOUNTDETAILLIST: {
           if("layout/app_fragment_driver_account_detail_list_0".equals(tag)) {
             return new AppFragmentDriverAccountDetailListBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_fragment_driver_account_detail_list is invalid. Received: " + tag);
         }
         // Last of the 21 cases. Each follows the same check-tag-then-construct pattern, so a new
         // layout needs its own constant, a lookup entry, a tag entry and a case like this one.
         case  LAYOUT_APPFRAGMENTTAXIMAINNEW: {
           if("layout/app_fragment_taxi_main_new_0".equals(tag)) {
             return new AppFragmentTaxiMainNewBindingImpl(component, view);
           }
           throw new IllegalArgumentException("The tag for app_fragment_taxi_main_new is invalid. Received: " + tag);
         }
       }
     }
     // Reached only when the layout id is unknown here or the switch has no matching case.
     return null;
   }

   /**
    * Overload for layouts whose root is several views; only the first view's tag is inspected. No
    * case is listed in its switch, so even for a known layout with a tag it returns null.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
     // A null or empty array returns null before views[0] is read, which would otherwise throw.
     if(views == null || views.length == 0) {
       return null;
     }
     int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
     if(localizedLayoutId > 0) {
       // For a known layout an untagged first view still throws here, even though no case follows
       // the check.
       final Object tag = views[0].getTag();
       if(tag == null) {
         throw new RuntimeException("view must have a tag");
       }
       switch(localizedLayoutId) {
       }
     }
     // Every path through this overload that does not throw ends here with null.
     return null;
   }

   /**
    * Reverse of the tag check in getDataBinder: turns a root-view tag string into its R.layout id,
    * with 0 meaning unknown, the same convention the forward lookup uses.
    */
   @Override
   public int getLayoutId(String tag) {
     // A null tag returns 0 without consulting the map.
     if(tag == null) {
       return 0;
     }
     // A missing key gives a null Integer, which is turned into 0 rather than unboxed, since
     // unboxing null would throw a NullPointerException.
     Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
     return tmpVal == null ? 0 : tmpVal;
   }

   /**
    * Returns the name of a binding-variable id from InnerBrLookup: 0 gives "_all", 1 gives "vm",
    * and any other id gives null, because SparseArray.get returns null for keys it does not hold.
    */
   @Override
   public String convertBrIdToString(int localId) {
     String tmpVal = InnerBrLookup.sKeys.get(localId);
     return tmpVal;
   }

   /**
    * Lists the mappers of ten other packages; a fresh list and fresh mapper instances are created
    * on every call, so callers may keep or change the result without affecting later calls.
    */
   @Override
   public List<DataBinderMapper> collectDependencies() {
     // Initial capacity 10 matches the ten adds below, so the list never has to grow.
     ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
     // Each entry is a different class sharing the simple name DataBinderMapperImpl, so every one
     // must be written fully qualified; the list keeps the order of these adds.
     result.add(new cn.onlyloveyd.slidetoggleview.DataBinderMapperImpl());
     result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
     result.add(new com.baidu.idl.face.platform.ui.DataBinderMapperImpl());
     result.add(new com.liang.jtab.DataBinderMapperImpl());
     result.add(new com.zenberix.util.DataBinderMapperImpl());
     result.add(new com.peltevo.carpooltaxi.driver.promotioncenter.DataBinderMapperImpl());
     result.add(new com.peltevo.carpooltaxi.driver.rewardcenter.DataBinderMapperImpl());
     result.add(new com.peltevo.carpooltaxi.driver.simulationorder.DataBinderMapperImpl());
     result.add(new net.calronix.lazy.DataBinderMapperImpl());
     result.add(new net.calronix.lazy.repository.DataBinderMapperImpl());
     return result;
   }

   /**
    * Holder class: its table is built only when convertBrIdToString first touches sKeys, not when
    * the outer class loads.
    */
   private static class InnerBrLookup {
     static final SparseArray<String> sKeys = new SparseArray<String>(3);

     static {
       // Id 0 is bound to "_all"; id 1 is the only other entry, "vm".
       sKeys.put(0, "_all");
       sKeys.put(1, "vm");
     }
   }

   /**
    * Same holder pattern for the tag-to-layout table, which only getLayoutId reads.
    */
   private static class InnerLayoutIdLookup {
     /**
      * Keys are the exact tag strings getDataBinder compares against, so the two lists must stay
      * in step for getLayoutId and getDataBinder to agree on every layout.
      */
     static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

     static {
       // Example: "layout/activity_chat_0" maps to R.layout.activity_chat, which
       // INTERNAL_LAYOUT_ID_LOOKUP in turn maps to local number 3.
       sKeys.put("layout/activity_change_phone_1_0", com.peltevo.carpooltaxi.driver.R.layout.activity_change_phone_1);
       sKeys.put("layout/activity_change_phone_2_0", com.peltevo.carpooltaxi.driver.R.layout.activity_change_phone_2);
       sKeys.put("layout/activity_chat_0", com.peltevo.carpooltaxi.driver.R.layout.activity_chat);
       sKeys.put("layout/activity_network_disconnected_0", com.peltevo.carpooltaxi.driver.R.layout.activity_network_disconnected);
       sKeys.put("layout/activity_transfer_out_tip_dialog_0", com.peltevo.carpooltaxi.driver.R.layout.activity_transfer_out_tip_dialog);
       sKeys.put("layout/activity_ws_connection_failed_0", com.peltevo.carpooltaxi.driver.R.layout.activity_ws_connection_failed);
       sKeys.put("layout/app_activity_ad_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_ad);
       sKeys.put("layout/app_activity_common_problem_detail_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_common_problem_detail);
       sKeys.put("layout/app_activity_complaint_rule_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_complaint_rule);
       sKeys.put("layout/app_activity_driver_account_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_driver_account);
       sKeys.put("layout/app_activity_driver_account_detail_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_driver_account_detail);
       sKeys.put("layout/app_activity_order_taking_coin_recharge_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_order_taking_coin_recharge);
       sKeys.put("layout/app_activity_run_permission_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_run_permission);
       sKeys.put("layout/app_activity_service_score_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_service_score);
       sKeys.put("layout/app_activity_service_score_rule_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_service_score_rule);
       sKeys.put("layout/app_activity_snatch_the_order_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_snatch_the_order);
       sKeys.put("layout/app_activity_start_work_upload_photos_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_start_work_upload_photos);
       sKeys.put("layout/app_activity_untying_device_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_untying_device);
       sKeys.put("layout/app_activity_untying_device_tip_0", com.peltevo.carpooltaxi.driver.R.layout.app_activity_untying_device_tip);
       sKeys.put("layout/app_fragment_driver_account_detail_list_0", com.peltevo.carpooltaxi.driver.R.layout.app_fragment_driver_account_detail_list);
       sKeys.put("layout/app_fragment_taxi_main_new_0", com.peltevo.carpooltaxi.driver.R.layout.app_fragment_taxi_main_new);
     }
   }
}
