package com.elvano.bcore.common;

/**
 * Receives calls a module sends back, with parameters as JSON text.
 */
public interface OnModuleListener {
	/**
	 * 
	 * @param module 模块名
	 * @param methodName 方法名
	 * @param jsonParams json参数
	 */
	public void onModule(String module, String methodName, String jsonParams);
}
