package cn.mitalor.radishlib;

/****************************************************************************
 * Here it is a string dynamic library(jar).
 * 
 * Method Summary
 * static boolean isNumbers(String testString)
 * This method is to check if the string only contains numbers.
 * 
 * static int compareString(String srcString1,String srcString2)
 * This method is to compare two strings.
 * 
 * static int compareStringNumber(String srcString1,String srcString2)
 * This method is to compare two numbers of strings.
 ****************************************************************************/
public class StringAdapter {

	/**
	 * This method is to check if the string only contains numbers.
	 * 
	 * @param testString
	 * @return true if the testString is all numbers
	 */
	public static boolean isNumbers(String testString) {

		// An empty string has no non-digit, so it returns true. Signs and decimal points return
		// false.
		if (testString == null) {
			return false;
		}
		for (int i = 0; i < testString.length(); i++) {
			if (testString.charAt(i) < '0' || testString.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method is to compare two numbers of strings.
	 * 
	 * @param srcString1
	 * @param srcString2
	 * @return 1 srcString1 > srcString2
	 * @return 0 srcString1 = srcString2
	 * @return -1 srcString1 < srcString2
	 */
	public static int compareStringNumber(String srcString1, String srcString2) {

		// Returns 0 when either string is not all digits, the same as for equal numbers. Length
		// decides first, so "10" > "9", and leading zeros count, so "007" > "7".
		if (isNumbers(srcString1) && isNumbers(srcString2)) {
			if (srcString1.length() > srcString2.length()) {
				return 1;
			} else if (srcString1.length() < srcString2.length()) {
				return -1;
			} else {
				
				for (int i = 0; i < srcString1.length(); i++) {
					if (srcString1.charAt(i) > srcString2.charAt(i)) {
						return 1;
					} else if (srcString1.charAt(i) < srcString2.charAt(i)) {
						return -1;
					}
				}
				return 0;
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * This method is to compare two strings.
	 * 
	 * @param srcString1
	 * @param srcString2
	 * @return 1 srcString1 > srcString2
	 * @return 0 srcString1 = srcString2
	 * @return -1 srcString1 < srcString2
	 */
	public static int compareString(String srcString1, String srcString2) {

		// Shorter strings always sort first, so "b" < "aa". This differs from String.compareTo.
		if (srcString1.length() > srcString2.length()) {
			return 1;
		} else if (srcString1.length() < srcString2.length()) {
			return -1;
		} else {
			
			for (int i = 0; i < srcString1.length(); i++) {
				if (srcString1.charAt(i) > srcString2.charAt(i)) {
					return 1;
				} else if (srcString1.charAt(i) < srcString2.charAt(i)) {
					return -1;
				}
			}
			return 0;
		}
	}
}
