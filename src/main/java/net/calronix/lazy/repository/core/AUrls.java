/*
 * Collects navigation path strings as constants, grouped into nested classes by the kind of screen
 * they name: activities, fragments and an empty services group. Each value has the form slash,
 * group, slash, name, where the first segment names a module area such as login, main, app,
 * simulationorder or promotioncenter. The classes hold no state and no methods, and callers read
 * the constants directly, so changing a value changes every lookup that uses it.
 */
package net.calronix.lazy.repository.core;

public class AUrls {

    /**
     * Activity paths, each a static final String set from a literal, so Java inlines the value
     * into every class that references it, and those classes must be recompiled to see a changed
     * path.
     */
    public static class Activitys {

        // example
        public final static String BASE_ACTIVITY_SAMPLE = "/main/BaseActivityExtSample";
        /**
         * The four example paths share the main group and differ only in their second segment.
         */
        public final static String BASE_FRAGMENTS_ACTIVITY_SAMPLE = "/main/BaseActivityExtFragmentSample";
        public final static String BASE_ACTIVITY_FRAGMENT_SAMPLE = "/main/BaseActivityFragmentExtSample";
        public final static String BASE_ACTIVITY_EXT_FRAGMENTI_EXT_SAMPLE = "/main/BaseActivityExtFragmentExtSample";



        // 登陆
        public static final String LOGIN_LOGIN = "/login/loginactivity";
        public static final String LOGIN_REGISTER_STEP_1 = "/login/registerstep1activity";
        public static final String LOGIN_REGISTER = "/login/registeractivity";

        // 打开权限申请页
        public final static String APPLY_PERMISSIONS = "/main/apply_permissions";
        /**
         * Home, withdraw and taxi-main screens share the main group with the permission page
         * above.
         */
        public static final String MAIN_HOME = "/main/home";
        public static final String MAIN_WITH_DRAW = "/main/WithDrawActivity";
        public static final String MAIN_TAXI_MAIN = "/main/TaxiMainActivity";

        //订单相关页面
        public static final String SIMULATIONORDER_TAXI_PAY2 = "/simulationorder/TaxiPay2Simulation";
        public static final String SIMULATIONORDER_TAXI_SETTLEMENT = "/simulationorder/TaxiSettlementSimulation";
        public static final String SIMULATIONORDER_TAXI_GRAB_ORDER = "/simulationorder/TaxiGrabOrderSimulation";
        public static final String SIMULATIONORDER_TAXI_MY_DOING = "/simulationorder/TaxiMyDoingSimulation";
        public static final String SIMULATIONORDER_WS_STATUS = "/simulationorder/WSStatus";


        /**
         * Has the same final segment, GoWithdrawal, as APP_WITHDRAWAL below, but the group
         * differs, so the two strings are distinct paths.
         */
        public static final String SIMULATIONORDER_GO_WITHDRAWAL = "/simulationorder/GoWithdrawal";
        public static final String SIMULATIONORDER_TASK_HOME = "/simulationorder/TaskHome";
        public static final String SIMULATIONORDER_TASK_ORDER = "/simulationorder/TaskOrder";
        public static final String SIMULATIONORDER_TASK_3 = "/simulationorder/Task3";
        public static final String SIMULATIONORDER_TASK_4 = "/simulationorder/Task4";
        public static final String SIMULATIONORDER_TASK_4_FINISH = "/simulationorder/Task4finish";
        public static final String SIMULATIONORDER_TASK_FINISH = "/simulationorder/TaskFinish";

        /**
         * Paths in the app group; with APP_WITHDRAWAL further down, every final segment in this
         * group is different, so no two of these constants share a value.
         */
        public static final String APP_SNATCH_THE_ORDER = "/app/SnatchTheOrder";
        public static final String APP_START_WORK_UPLOAD_PHOTOS = "/app/StartWorkUploadPhotos";
        public static final String APP_ORDER_TAKING_COIN_RECHARGE = "/app/OrderTakingCoinRecharge";
        public static final String APP_DRIVER_ACCOUNT = "/app/DriverAccount";
        public static final String APP_DRIVER_ACCOUNT_DETAIL = "/app/DriverAccountDetail";
        public static final String APP_CHANGE_PHONE_1 = "/app/ChangePhone1";
        public static final String APP_CHANGE_PHONE_2 = "/app/ChangePhone2";
        public static final String APP_NETWORK_DISCONNECTED = "/app/NetworkDisconnected";
        public static final String APP_SERVICE_SCORE = "/app/ServiceScore";
        public static final String APP_COMMON_PROBLEM_DETAIL = "/app/CommonProblemDetail";
        public static final String APP_CHAT = "/app/Chat";
        public static final String APP_AD = "/app/ad";
        public static final String APP_COMPLAINT_RULE = "/app/ComplaintRule";
        public static final String APP_SERVICE_SCORE_RULE = "/app/ServiceScoreRule";
        public static final String APP_TRANSFER_OUT_TIP_DIALOG = "/app/TransferOutTipDialog";
        public static final String APP_ACTIVITY_COMMON_PROBLEM = "/app/CommonProblem";
        public static final String APP_LAUNCHER = "/app/lanucher";
        public static final String APP_WEBVIEW = "/app/WebView";
        public static final String APP_RUN_PERMISSION = "/app/RunPermission";



        public static final String APP_WITHDRAWAL = "/app/GoWithdrawal";




        /**
         * Test screen paths reuse the main group alongside the example paths at the top of this
         * class.
         */
        public final static String TEST_ACTIVITYEXT_AND_FRAGMENTEXT_SAMPLES = "/main/TestActivityExtAndFragmentExtSamples";
        public final static String TEST_EVENT_BUS_ACTIVITY = "/main/test_event_bus_activity";
        public final static String TEST_VALUE_ACTIVITY = "/main/TestValueActivity";
        public final static String TEST_APPVALUE_OBSERVER_ACTIVITY = "/main/TestAppValueObserverActivity";


        // 激励中心
        public final static String REWARDCENTER_ACTIVITY_MAIN = "/rewardcenter/RewardCenterMain";
        /**
         * Holds exactly the same value as Fragments.REWARDCENTER_ACTIVITY_TASK_DETAILS, so both
         * constants lead to one path.
         */
        public final static String REWARDCENTER_ACTIVITY_TASK_DETAILS = "/rewardcenter/RewardCenterTaskDetails";

        // 推广中心
        public final static String PROMOTIONCENTER_PROMOTION_CENTER = "/promotioncenter/PromotionCenter";
        public final static String PROMOTIONCENTER_VIDEO = "/promotioncenter/video";
        public final static String PROMOTIONCENTER_MY_INVITATION_CODE2 = "/promotioncenter/MyInvitationCode2";
        public final static String PROMOTIONCENTER_PROMOTION_CENTER2 = "/promotioncenter/PromotionCenter2";
        public final static String PROMOTIONCENTER_MY_INVITATION_CODE = "/promotioncenter/MyInvitationCode";
        public final static String PROMOTIONCENTER_DOWNLOAD_INVITION_CODE = "/promotioncenter/DownloadInvitionCode";
        /**
         * The only path in the baiduface_ui group, listed among the promotion centre entries.
         */
        public final static String BAIDU_FACE_ONLINE_VERIFY = "/baiduface_ui/FaceOnlineVerify";
    }

    /**
     * Fragment paths, kept apart from activity paths so callers reach them through this nested
     * class.
     */
    public static class Fragments {
        // 激励中心
        public final static String REWARDCENTER_FRAGMENT_MAIN_LIST = "/rewardcenter/RewardCenterMainList";
        public final static String REWARDCENTER_ACTIVITY_TASK_DETAILS = "/rewardcenter/RewardCenterTaskDetails";


    }


    /**
     * Declares no members, so there are no service paths to reference yet.
     */
    public static class Services {
    }


}
