package com.elvano.bcore.base;

/**
 * The game's receiver of module results. Each result arrives as JSON text with code and msg.
 */
public interface OnModuleListener {
	/**
	 * @param module 模块名
	 * @param methodName 方法名
	 * @param jsonParams json参数
	 */
	void onModule(String module, String methodName, String jsonParams);
}
