/*
 * Creates objects and calls methods by reflection, catching reflection errors so that callers get
 * null rather than an exception. getInstance loads a class by name and calls its public
 * no-argument getInstance method. callFunction first tries the methods the class declares itself,
 * matched by name only. If none has that name, it looks up a public method by parameter types that
 * checkType derives from the arguments.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.platform.MelleRelPlatformTemplate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 类初始化相关的工具类(方法) */
public class ClassUtil {

	private static String sLogTag = ClassUtil.class.getSimpleName();
	
	/** 获取类的实例 */
	public static Object getInstance(String classname) {
		Object instance = null;
		try {
			MelleRelLog.d(sLogTag,"classname = " + classname);
			// A null or empty name returns null before any class lookup.
			if (null==classname||classname.equals("")) {
				return null;
			}
			Class<?> clazz = Class.forName(classname);
			Method getInstanceMethod = clazz.getMethod("getInstance");
			// The Class object passed as receiver is ignored only for a static method; a
			// non-static getInstance ends in the IllegalArgumentException branch and null is
			// returned.
			instance = getInstanceMethod.invoke(clazz);
			
		} catch (ClassNotFoundException e) {
			MelleRelLog.d(sLogTag,classname  + " ClassNotFoundException,ignore it,catched");
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			MelleRelLog.d(sLogTag,classname + ".getInstance() MethodNotFoundException,ignore it,catched");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			MelleRelLog.d(sLogTag,classname + " IllegalArgumentException,ignore it,catched");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			MelleRelLog.d(sLogTag,classname + " IllegalAccessException,ignore it,catched");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			MelleRelLog.d(sLogTag,classname + " InvocationTargetException,ignore it,catched");
			e.printStackTrace();
		}
		return instance;
	}

	/** 用反射调用类实例的方法 */
	public static Object callFunction(MelleRelPlatformTemplate classInstance,String functionName, Object... param) {
		Object object = null;
		Method method = null;
		
		boolean isFunc = false;
		
		// getDeclaredMethods lists only the concrete class's own methods, not inherited ones. The
		// first method whose name matches is invoked whatever its parameter list, and the loop
		// stops after that attempt even if it threw.
		Method[] methods=classInstance.getClass().getDeclaredMethods();
		for (int i=0;i<methods.length;i++){
			method=methods[i];
			if (method.getName().equals(functionName)) {
				isFunc = true;
				if (method != null) {
					try {
						object = method.invoke(classInstance,param);
						break;
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						break;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						break;
					} catch (InvocationTargetException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}
		
		// Reached only when the class itself declares no method with that name; getMethod then
		// searches public methods, inherited ones included.
		if(!isFunc){
			MelleRelLog.e("callFunction", "unknow functionName = " + functionName);
			Class<?>[] paramTypes = new Class[param.length];
			for (int i = 0 ; i < param.length ; i++){
				paramTypes[i] = checkType(param[i]);
			}
			try {
				Method func = classInstance.getClass().getMethod(functionName, paramTypes);
				if (func != null) {
					object = func.invoke(classInstance,param);
				}
				MelleRelLog.e("callFunction", "unknow functionName finish = " + functionName);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		return object;
	}

	/**
	 * Maps an argument to the type getMethod must match. For example, an Integer 5 yields
	 * int.class, so only a method taking int, not Integer, is found. Activity is tested before
	 * Context because every Activity is also a Context, so any subclass instance maps to one of
	 * these two base classes.
	 */
	private static Class checkType(Object param) {
		if(param instanceof Integer){
			return Integer.TYPE;
		}
		if(param instanceof Long){
			return Long.TYPE;
		}
		if(param instanceof Float){
			return Float.TYPE;
		}
		if(param instanceof Double){
			return Double.TYPE;
		}
		if(param instanceof Boolean){
			return Boolean.TYPE;
		}
		if(param instanceof Byte){
			return Byte.TYPE;
		}
		if(param instanceof Character){
			return Character.TYPE;
		}
		if(param instanceof Short){
			return Short.TYPE;
		}
		if(param instanceof Activity){
			return Activity.class;
		}
		if(param instanceof Context){
			return Context.class;
		}
		return param.getClass();
	}

}
