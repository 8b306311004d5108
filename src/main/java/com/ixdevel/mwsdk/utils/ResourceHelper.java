package com.ixdevel.mwsdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {
	public static int getIdentifier(Context context, String name) {
		int identifier = 0;
		if (name != null) {
			String[] segs = name.split("\\.", 3);
			if (segs.length == 3) {
				identifier = context.getResources().getIdentifier(segs[2], segs[1], context.getPackageName());			
			}
		}
		return identifier;
	}
	
	@SuppressWarnings("rawtypes")
	public static int getResource(Context context, String resource){
		String[] segs = resource.split("\\.", 3);
		
		if (segs.length == 3) {
			
			Object o = getResourceId(context, segs[2], segs[1]);
			return o != null ? (Integer) o : 0;
		}
		
		return 0;
	}
	
	@SuppressWarnings("rawtypes")
	public static int[] getResouceArray(Context context, String resource) {
		String[] segs = resource.split("\\.", 3);
		if (segs.length == 3) {
			Object o = getResourceId(context, segs[2], segs[1]);
			return o == null ? new int[0] : (int[]) o;
		}
		return new int[0];
	}
	
	@SuppressWarnings("rawtypes")
	private static Object getResourceId(Context context, String name,
			String type) {
		Class rClass;
		String pkg = context.getPackageName();
		try {
			rClass = Class.forName(pkg + ".R");
			for (Class c : rClass.getClasses()) {
				if (c.getSimpleName().equals(type)) {
					for (Field f : c.getFields()) {
						if (f.getName().equals(name)) {
							return f.get(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
