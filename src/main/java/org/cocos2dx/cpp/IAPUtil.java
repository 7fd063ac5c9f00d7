/*
 * Maps index ids to display names: props 0–5, shops 0–2; any other id throws
 * ArrayIndexOutOfBoundsException.
 */
package org.cocos2dx.cpp;

public class IAPUtil {
	private static String[] propsName = {"金币", "体力", "复活", "加速", "护盾", "新手礼包"};
	private static String[] shopName = {"金币商店", "道具商店", "礼包商店"};
	
	public static String getPropsName(int id){
		return propsName[id];
	}
	
	public static String getShopName(int id){
		return shopName[id];
	}
}
