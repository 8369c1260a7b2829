/*
 * Price arithmetic done in BigDecimal and rounded half-up to two decimals, plus a density-based
 * pixel conversion.
 */
package lordalix.bod.com.util;

import android.content.Context;

import java.math.BigDecimal;

public class MUtil {
	
	public static float sumPrice(float price,float count){
		// Float.toString gives the shortest decimal form, so 0.1f becomes exactly 0.1. Example:
		// 2.5 × 1.15 = 2.875, which rounds to 2.88.
		BigDecimal b1=new BigDecimal(Float.toString(price));
		BigDecimal b2=new BigDecimal(Float.toString(count));
		BigDecimal sum=b1.multiply(b2);
		sum  =  sum.setScale(2,  BigDecimal.ROUND_HALF_UP);
		
		return Float.valueOf(sum.toString());
	}
	public static float addPrice(float price,float count){
		BigDecimal b1=new BigDecimal(Float.toString(price));
		BigDecimal b2=new BigDecimal(Float.toString(count));
		BigDecimal sum=b1.add(b2);
		sum  =  sum.setScale(2,  BigDecimal.ROUND_HALF_UP);
		return Float.valueOf(sum.toString());
	}
	
	
	public static int pxToDip(Context context, int pxValue) {   
	    final float scale = context.getResources().getDisplayMetrics().density;   
	     // Multiplies by the display density and adds 0.5 before truncating, which rounds to
	     // nearest for non-negative input; 10 at density 1.5 gives 15.
	     return (int) (pxValue  * scale + 0.5f);   
	 }  
}
