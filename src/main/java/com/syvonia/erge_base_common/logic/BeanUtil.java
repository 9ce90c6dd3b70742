/*
 * Returns the bean's key; a null bean throws NullPointerException.
 */
package com.syvonia.erge_base_common.logic;

import com.syvonia.erge_base_common.bean.IErgeBean;

public class BeanUtil {

	public static String getKey(IErgeBean bean) {
		return bean.getKey();
	}
}
