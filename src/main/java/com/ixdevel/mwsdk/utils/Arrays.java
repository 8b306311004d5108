package com.ixdevel.mwsdk.utils;

public class Arrays {
	
	public static boolean contain(Object[] list, Object o){
		
		if (list == null || list.length == 0) {
			return false;
		}
		
		for (Object object : list) {
			if (object.equals(o)) {
				return true;
			}
		}
		
		return false;
		
	}

}
