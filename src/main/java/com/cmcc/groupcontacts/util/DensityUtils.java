/*
 * Converts dp to pixels by scaling with the display's densityDpi over the 160 dpi baseline,
 * truncating: 10 dp at 240 dpi is 15 px, and 3 dp at 213 dpi is 3 px.
 */
package com.cmcc.groupcontacts.util;

import android.content.Context;
import android.util.DisplayMetrics;

/***
 * 类描述：像素转换工具类
 *
 */
public final class DensityUtils {
	private Context context;

	public DensityUtils(Context context) {
		this.context = context;
	}

	/***
	 * dp、dip转换为像素，适应不同分辨率手机屏幕
	 * 
	 * @param dp
	 *            转换的数值
	 * @return
	 */
	public final int dpToPx(int dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (dp * metrics.densityDpi) / 160;
	}
}
