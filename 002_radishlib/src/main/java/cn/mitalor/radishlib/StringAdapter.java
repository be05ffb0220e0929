/*
 * Checks and compares strings of ASCII decimal digits without parsing them, so their length is
 * unbounded.
 */
package cn.mitalor.radishlib;

public class StringAdapter {
	/**
	 * The empty string counts as digits, since the loop never runs; signs and decimal points do
	 * not.
	 */
	public static boolean isNumbers(String nTestString){
		int nStringLength = 0;
		
		if(nTestString == null){
			return false;
		}
		nStringLength = nTestString.length();
		
		//判断是否为数字
		for(int nIndex = 0; nIndex<nStringLength; nIndex++){
			if(!(nTestString.charAt(nIndex) >= '0' && nTestString.charAt(nIndex) <= '9')){
				return false;
			}
		}
		
		return true;
	}
	
	/*
	 * 两个字符串都是数字时，判断数字大小
	 * 不是数字时不做比较，返回0
	 * 1、srcString1 > srcString2
	 * 0、srcString1 = srcString2
	 * -1、srcString1 < srcString2
	 */
	public static int compareStringNumber(String srcString1, String srcString2){
		if(isNumbers(srcString1) && isNumbers(srcString2)){
			// More digits means larger, so leading zeros count: "010" beats "99". Non-digit or
			// null input returns 0, the same as equal values.
			if(srcString1.length() > srcString2.length()){
				return 1;
			}
			else if(srcString1.length() < srcString2.length()){
				return -1;
			}
			else{
				for(int nIndex=0; nIndex<srcString1.length(); nIndex++){
					if(srcString1.charAt(nIndex) > srcString2.charAt(nIndex)){
						return 1;
					}
					else if(srcString1.charAt(nIndex) < srcString2.charAt(nIndex)){
						return -1;
					}
				}
				return 0;
			}
		}
		
		return 0;
	}
}
