/*
 * Exercises the shared library the app builds on: ARouter navigation through the login
 * interceptor, NetRepository callbacks against the test backend, and greenDAO storage in the app's
 * database. Results arrive through callbacks, so navigate and scoreRule store the outcome in an
 * AtomicReference. They idle in 100 ms steps, at most 50 times, until it is set. A call that never
 * reports returns null, which fails the comparison instead of hanging the test.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.peltevo.carpooltaxi.driver.activity.ComplaintRuleActivity;
import com.peltevo.carpooltaxi.driver.rewardcenter.RewardCenterMainActivity;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.core.AAuthority;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.ServiceScoreRuleBean;
import net.calronix.lazy.repository.net.dto.greendao.DaoSession;
import net.calronix.lazy.repository.net.dto.greendao.RecordingDataBean;
import net.calronix.lazy.repository.net.dto.greendao.RecordingDataBeanDao;
import net.calronix.lazy.repository.net.dto.greendao.SlowSpeedTimeBean;
import net.calronix.lazy.repository.net.dto.greendao.SlowSpeedTimeBeanDao;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.RepositoryActs;

import org.junit.Test;

/** Rules of the base library net.calronix.lazy that the jobs rest on. */
public class LazyLibraryTest extends AppTestBase {

    /** Navigates path through ARouter's interceptors and answers how the navigation ended. */
    private String navigate(String path) {
        // An AtomicReference, because the anonymous callback can only capture effectively final
        // locals but still has to hand back a value.
        AtomicReference<String> end = new AtomicReference<>();
        ARouter.getInstance().build(path).navigation(app, new NavigationCallback() {
            // Left empty, since only how the navigation ends matters.
            public void onFound(Postcard p) {
            }

            public void onLost(Postcard p) {
                end.set("lost");
            }

            public void onArrival(Postcard p) {
                end.set("arrival");
            }

            public void onInterrupt(Postcard p) {
                end.set("interrupt");
            }
        });
        // Waits up to five seconds of idle time for one of the end callbacks.
        for (int i = 0; i < 50 && end.get() == null; i++) idle(100);
        return end.get();
    }

    @Test
    public void loginInterceptor_letsAppRouteThroughWithoutUser() {
        // The reward-center route carries no login mark, so it arrives even though nobody is
        // logged in.
        assertEquals("arrival", navigate("/rewardcenter/RewardCenterMain"));
        assertEquals(RewardCenterMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginInterceptor_stopsMarkedRouteUntilUserStored() {
        // Registers a route group whose only route, marked AAuthority.LOGIN, points at
        // ComplaintRuleActivity.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/marked/ComplaintRule", RouteMeta.build(RouteType.ACTIVITY,
                ComplaintRuleActivity.class, "/marked/complaintrule", "marked", null, -1, AAuthority.LOGIN)));
        // With no stored user, the interceptor interrupts and no activity starts; after loggedIn,
        // the same path arrives.
        assertEquals("interrupt", navigate("/marked/ComplaintRule"));
        assertNull(shadowOf(app).getNextStartedActivity());
        loggedIn(backend.addDriver("13800000001", "pw1234"));
        assertEquals("arrival", navigate("/marked/ComplaintRule"));
    }

    /** Calls NetRepository.getScoreRule and answers "success: desc" or "fail: tip". */
    private String scoreRule() {
        AtomicReference<String> got = new AtomicReference<>();
        NetRepository.getScoreRule(null, new NetCallBackAdapter<BaseBean<ServiceScoreRuleBean>>() {
            @Override
            public void onSuccess(BaseBean<ServiceScoreRuleBean> bean) {
                Gson gson = new Gson();
                // Serialises the data and parses it back so it can be read as a
                // ServiceScoreRuleBean.
                got.set("success: " + gson.fromJson(gson.toJson(bean.getDataList()), ServiceScoreRuleBean.class).getDesc());
            }

            @Override
            public void onFail(BaseBean bean) {
                got.set("fail: " + bean.getTip());
            }
        });
        for (int i = 0; i < 50 && got.get() == null; i++) idle(100);
        return got.get();
    }

    @Test
    public void netRepository_successGoesToOnSuccess() {
        // With a rule set in the backend, the answer's desc reaches onSuccess.
        RepositoryActs.setScoreRule(backend, "每月1日清零",
                new JsonParser().parse("[{\"rest_score\":\"2\",\"most_score\":\"10\",\"same\":1}]").getAsJsonArray());
        assertEquals("success: 每月1日清零", scoreRule());
    }

    @Test
    public void netRepository_serverErrorGoesToOnFail() {
        // With no rule set, the backend's failure answer reaches onFail, carrying its tip.
        assertEquals("fail: 暂无评分规则", scoreRule());
    }

    @Test
    public void greenDao_storesAndQueriesRowsByOrderId() {
        // Uses the app's own DaoSession, so the rows go to the app's database.
        DaoSession session = ((App) app).getDaoSession();
        SlowSpeedTimeBeanDao slow = session.getSlowSpeedTimeBeanDao();
        // Order 8 keeps time 1; order 7 is inserted with 0 and then updated to 2.5 through the
        // session.
        slow.insert(new SlowSpeedTimeBean(null, 8, 1f));
        SlowSpeedTimeBean bean = new SlowSpeedTimeBean(null, 7, 0f);
        slow.insert(bean);
        bean.setTime(2.5f);
        slow.getSession().update(bean);
        session.getRecordingDataBeanDao().insert(new RecordingDataBean(null, 7, "a.amr", 1000L, 2000L));
        session.getRecordingDataBeanDao().insert(new RecordingDataBean(null, 8, "b.amr", 3000L, 4000L));
        // detachAll clears the DAO's identity scope. The query below therefore builds fresh
        // entities from the stored rows, which proves the update was written rather than read back
        // from the cached object.
        slow.detachAll();

        // Only the order-7 row matches, exactly once, and it carries the updated time.
        List<SlowSpeedTimeBean> rows = slow.queryBuilder().where(SlowSpeedTimeBeanDao.Properties.OrderId.eq(7)).list();
        assertEquals(1, rows.size());
        assertEquals(2.5f, rows.get(0).getTime(), 0f);
        List<RecordingDataBean> records = session.getRecordingDataBeanDao().queryBuilder()
                .where(RecordingDataBeanDao.Properties.OrderId.eq(8)).list();
        assertEquals(1, records.size());
        assertEquals("b.amr", records.get(0).getFileName());
    }
}
