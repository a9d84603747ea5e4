/*
 * Keeps one process-wide instance that holds a map from names to service objects. init must run
 * first: every static accessor goes through getInstance, which throws until then.
 * getInstance(Class) looks up the class's fully qualified name in the map. On a miss it loads the
 * implementation with ServiceLoader and stores it under that name. putCache stores objects that
 * ServiceLoader cannot provide in the same map.
 */
package net.calronix.lazy.repository;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceLoader;

import net.calronix.lazy.utils.StringUtils;

/**
 *  服务提供SPI加载工具
 * 初始化结果为 全局唯一 单例
 */
public class SPIManager {
    private ServiceLoader mLoader;
    private HashMap<String, Object> servicesCache = new HashMap<>();

    /**
     * volatile together with the double check in init makes sure that threads never see a
     * half-built instance.
     */
    private static volatile SPIManager manager;

    private SPIManager() {
    }

    public static SPIManager init() {
        if (manager == null) {
            synchronized (SPIManager.class) {
                if (manager == null)
                    manager = new SPIManager();
            }
        }
        return manager;
    }

    private static SPIManager getInstance() {
        if (manager == null)
            throw new RuntimeException("请先初始化 SPIManager");
        return manager;
    }

    /**
     * 非所有类型都能通过SPI获取， 可以手动添加缓存对象
     */
    public static <T> void putCache(String name, T target) {
        // Null targets and null or empty names are silently ignored.
        if (target == null || name == null || StringUtils.isEmpty(name))
            return;
        SPIManager manager = getInstance();
        manager.servicesCache.put(name, target);
    }

    public static <T> T getCacheService(String tag) {
        T cacheService = null;
        if (StringUtils.isEmpty(tag))
            return cacheService;
        if (getInstance().servicesCache.containsKey(tag)) {
            // Uses the static field directly, which getInstance has just confirmed is set. The
            // unchecked cast means a wrong T fails with a ClassCastException only at the caller's
            // assignment.
            cacheService = (T) manager.servicesCache.get(tag);
        }
        return cacheService;
    }

    /**
     * 获取类实现对象, 如果已经加载过，则返回缓存对象
     *
     * @param clz 服务接口
     * @return 返回对应的实例对象（唯一）, 没有实现时返回 null, 有多于一个实现时抛异常
     */
    public static <T> T getInstance(Class<T> clz) {
        SPIManager manager = getInstance();
        return manager.getService(clz);
    }

    private <T> T getService(Class<T> clz) {
        T service = getCacheService(clz.getName());
        if (service == null) {
            service = loadService(clz);
            // A missing implementation is not cached, so later calls try ServiceLoader again.
            if (service == null)
                return null;
            servicesCache.put(clz.getName(), service);
        }
        return service;
    }

    private <T> T loadService(Class<T> clz) {
        // Each load replaces the shared mLoader field.
        mLoader = ServiceLoader.load(clz);
        if (mLoader != null) {
            Iterator iterator = mLoader.iterator();
            if (iterator.hasNext()) {
                T next = (T) iterator.next();
                //如果有下一个说明出现了多于一个实现类
                if (iterator.hasNext()) {
                    throw new RuntimeException("多于一个类实现接口 :" + clz.getName());
                }
                return next;
            }
        }
        return null;
    }
}
