/*
 * Replaces the current process's ActivityThread instrumentation with an ApplicationInstrumentation
 * built around the original instance, using reflection on hidden framework members. It must run
 * before the components it should observe are created; any missing member or failed access is
 * thrown to the caller.
 */
package com.symenex.technical.core.utils;

import android.app.Instrumentation;
import android.util.Log;

import com.symenex.technical.core.app.ApplicationInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookUtil {

    public static void attachContext() throws Exception {  // attach时注入
        Log.i("zzz", "attachContext: ");
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread"); //获取 android.app.ActivityThread 类

        Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
        currentActivityThreadMethod.setAccessible(true);//允许反射访问
        Object activityThread = currentActivityThreadMethod.invoke(null);//执行这个静态方法

        Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");//获取类中的 mInstrumentation 属性
        mInstrumentationField.setAccessible(true);//允许反射访问
        // The existing instance is read first so the wrapper can be given it before the field is
        // overwritten.
        Instrumentation mInstrumentation = (Instrumentation) mInstrumentationField.get(activityThread);

        mInstrumentationField.set(activityThread,new ApplicationInstrumentation(mInstrumentation));//将 mInstrumentation 赋值为我们自己实例化的对象
    }
}
