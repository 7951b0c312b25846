package cn.tellevel.qysdk.utils;

import cn.tellevel.qysdk.QuYouSdk;

import java.lang.reflect.Field;

/**
 * 获取资源ID工具
 * 
 * @className LwResUtils
 */
public class LwResUtils {
	/**
	 * 获取资源anim的ID
	 * 
	 * @fuction_name getAnimRes
	 * @param name
	 * @return
	 */
	public static int getAnimRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "anim", QuYouSdk.getInstance().getContext().getPackageName());
	}
	/**
	 * 获取资源attr的ID
	 * 
	 * @fuction_name getAttrRes
	 * @param name
	 * @return
	 */
	public static int getAttrRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "attr", QuYouSdk.getInstance().getContext().getPackageName());
	}

	/**
	 * 获取资源color的ID
	 * 
	 * @fuction_name getColorRes
	 * @param name
	 * @return
	 */
	public static int getColorRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "color", QuYouSdk.getInstance().getContext().getPackageName());
	}

	/**
	 * 获取资源drawable的ID
	 * 
	 * @fuction_name getDrawableRes
	 * @param name
	 * @return
	 */
	public static int getDrawableRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "drawable", QuYouSdk.getInstance().getContext().getPackageName());
	}

	/**
	 * 获取资源id的ID
	 * 
	 * @fuction_name getIdRes
	 * @param name
	 * @return
	 */
	public static int getIdRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "id", QuYouSdk.getInstance().getContext().getPackageName());
	}

	/**
	 * 获取资源layout的ID
	 * 
	 * @fuction_name getLayoutRes
	 * @param name
	 * @return
	 */
	public static int getLayoutRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "layout", QuYouSdk.getInstance().getContext().getPackageName());
	}
	
	/**
	 * 获取资源mipmap的ID
	 * 
	 * @fuction_name getMipmapRes
	 * @param name
	 * @return
	 */
	public static int getMipmapRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "mipmap", QuYouSdk.getInstance().getContext().getPackageName());
	}

	/*
	 * Return object(Integer or int[]) of the resource ID
	 * eg:
	 * getResourceId("name", "string") => value = R.string.name
	 */
	private static Object getResourceId(String var, String className) {
		Class r;
		Object resourceId = null;
		r = null;
		Class[] classes = null;
		
		try {
			r = Class.forName(QuYouSdk.getInstance().getContext().getPackageName() + ".R");
			classes = r.getClasses();
			Class desireClass = null;
			
			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getSimpleName().equals(className)){
					desireClass = classes[i];
					break;
				}
			}
			
			if (desireClass != null){
				Field[] fs = null;
				try {
					fs = desireClass.getFields();
					for (int k = 0; k < fs.length; k++) {
						if (fs[k].getName().equals(var)) {
							resourceId = fs[k].get(desireClass);
							break;
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resourceId;
	}
	/**
	 * 获取资源string的ID
	 *
	 * @fuction_name getStringRes
	 * @param name
	 * @return
	 */
	public static int getStringRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "string", QuYouSdk.getInstance().getContext().getPackageName());
	}
	/**
	 * 获取资源style的ID
	 *
	 * @fuction_name getStyleRes
	 * @param name
	 * @return
	 */
	public static int getStyleRes(String name) {
		return QuYouSdk.getInstance().getContext().getResources().getIdentifier(name, "style", QuYouSdk.getInstance().getContext().getPackageName());
	}
	/**
	 * 获取资源styleable的ID
	 *
	 * @fuction_name getStyleable
	 * @param name
	 * @return
	 */
	public static int getStyleable(String name) {
		Object id = LwResUtils.getResourceId(name, "styleable");
		return id == null ? 0 : (Integer) id;
	}
	/**
	 * 获取资源styleable数组
	 *
	 * @fuction_name getStyleableArray
	 * @param name
	 * @return
	 */
	public static int[] getStyleableArray(String name) {
		return (int[]) LwResUtils.getResourceId(name, "styleable");
	}

}
