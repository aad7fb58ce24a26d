// Stand-in for xUtils 2 (com.lidroid.xutils): fills @ViewInject fields with their views and sets @OnClick methods
// as click listeners, found by id under an Activity or a root View.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(Activity activity) {
        inject(activity, activity::findViewById);
    }

    public static void inject(Object holder, Activity activity) {
        inject(holder, activity::findViewById);
    }

    public static void inject(Object holder, View root) {
        inject(holder, root::findViewById);
    }

    /** Walks the holder's own classes (not the framework's) and binds each annotated member. */
    private static void inject(Object holder, Finder finder) {
        for (Class<?> c = holder.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = finder.find(inject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(holder, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = finder.find(id);
                    if (view != null) {
                        view.setOnClickListener(v -> invoke(holder, method, v));
                    }
                }
            }
        }
    }

    private static void invoke(Object holder, Method method, View v) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(holder);
            } else {
                method.invoke(holder, v);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
