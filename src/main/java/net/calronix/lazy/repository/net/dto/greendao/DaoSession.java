/*
 * Builds one DAO per entity from the master's config map, giving each its own config copy and
 * identity scope. It registers each DAO with the base session so generic calls find it by entity
 * class. Only the recording and slow-speed DAOs are kept in fields with getters; the trace-segment
 * DAO exists only as a registration.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity of the schema, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final RecordingDataBeanDao recordingDataBeanDao;
    private final SlowSpeedTimeBeanDao slowSpeedTimeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set next belongs to this session alone and not to other
        // sessions built from the same map. If the DAO class was never registered in DaoMaster,
        // get returns null and clone throws NullPointerException.
        DaoConfig recordingDataBeanDaoConfig = daoConfigMap.get(RecordingDataBeanDao.class).clone();
        recordingDataBeanDaoConfig.initIdentityScope(type);
        DaoConfig slowSpeedTimeBeanDaoConfig = daoConfigMap.get(SlowSpeedTimeBeanDao.class).clone();
        slowSpeedTimeBeanDaoConfig.initIdentityScope(type);
        DaoConfig traceSegmentsBeanDaoConfig = daoConfigMap.get(TraceSegmentsBeanDao.class).clone();
        traceSegmentsBeanDaoConfig.initIdentityScope(type);

        // Configs must be initialised before the DAOs are built, since each DAO takes its config
        // in the constructor.
        recordingDataBeanDao = new RecordingDataBeanDao(recordingDataBeanDaoConfig, this);
        slowSpeedTimeBeanDao = new SlowSpeedTimeBeanDao(slowSpeedTimeBeanDaoConfig, this);

        // Registration by entity class is what lets the base session's generic insert, load and
        // delete reach the right DAO.
        registerDao(RecordingDataBean.class, recordingDataBeanDao);
        registerDao(SlowSpeedTimeBean.class, slowSpeedTimeBeanDao);
        registerDao(TraceSegmentsBean.class, new TraceSegmentsBeanDao(traceSegmentsBeanDaoConfig, this));
    }

    public RecordingDataBeanDao getRecordingDataBeanDao() {
        return recordingDataBeanDao;
    }

    public SlowSpeedTimeBeanDao getSlowSpeedTimeBeanDao() {
        return slowSpeedTimeBeanDao;
    }
}
