/*
 * Base activity that, on creation, initialises the shared exception handler, bitmap cache,
 * activity registry and network helper. Each time a content view is set, it fills fields marked
 * with Iview from findViewById and then calls the findId and setListener hooks. Subclasses
 * override those hooks for their own lookups and listeners.
 */
package com.torsavio.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public abstract class MBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MExceptionHandler.getInstence(this);
		MBitmapCacheManager.getIntant(this);
		// Puts this activity in the registry that finishALL and finishNeither act on.
		MActivityManager.getInstant().addActivity(this);
		MObjectNetWorkUtil.getCInstant();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection runs before the hooks, so findId and setListener can already use annotated
		// fields.
		autoInjectAllField();
		findId();
		setListener();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		autoInjectAllField();
		findId();
		setListener();
	}

	public void findId() {};

	public void setListener() {};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void finishALL() {
		MActivityManager.getInstant().finish();
	}

	public void finishNeither(Class<?> activity) {
		MActivityManager.getInstant().finishNeither(activity);
	}

	public void autoInjectAllField() {
		Class<?> activity = getClass();

		try {
			// getDeclaredFields sees only fields declared in the concrete subclass, not inherited
			// ones; an exception on any field ends the loop, leaving later fields unset.
			Field fields[] = activity.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(Iview.class)) {

					Iview iview = field.getAnnotation(Iview.class);

					int id = iview.value();
					// The default value 0 means no id, so such a field is left alone.
					if (id > 0) {
						field.setAccessible(true);
						field.set(this, findViewById(id));
					}

				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Target({ ElementType.FIELD })
	@Retention(RetentionPolicy.RUNTIME)
	public static @interface Iview {
		int value() default 0;
	}
}
