/*
 * Gets a module singleton by class name through ClassUtils and passes the named call and parameter
 * map to it, returning null when the class or module can't be obtained.
 */
package com.elvano.bcore.repair;

import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class RepairOut {
	
	public static final Object invoke(String className, String funcName, Map<String, Object> params) {
		try {
			if (null == Class.forName(className)) {
				return null;
			}
		} catch (ClassNotFoundException e) {
			return null;
		}
		BCoreModule module = ClassUtils.classLoading(className);
		if (null == module) {
			return null;
		}
		return module.callFunction(funcName, params);
	}

}
