/*
 * The calls a pay or login plugin takes: developer info, login, paying for a product, debug mode
 * and version reports.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfacePay {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void pluginLogin(Hashtable<String, String> cpInfo);
	public void payForProduct(Hashtable<String, String> cpInfo);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
