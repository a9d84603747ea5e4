/*
 * Tells ARouter to include LoginInterceptor among the interceptors it runs before navigation. The
 * integer key is its priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

import net.calronix.lazy.repository.core.LoginInterceptor;

public class ARouter$$Interceptors$$repository implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Priority 1 orders this interceptor among all registered ones, so any other interceptor needs
    // a different number.
    interceptors.put(1, LoginInterceptor.class);
  }
}
