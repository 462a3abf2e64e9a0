/*
 * Shared constants for in-app billing: a tag string, product ids for the purchasable items,
 * purchase error codes and a request code.
 */
package com.dalnovan.eyetest;

public class Constants {

	public static final String LOG_IAB = "TEST_IAB";
	
	//All possible buy actions
	static final String SKU_PREMIUM = "premium";
	
	/**
	 * SKU_PREMIUM and these ids have no access modifier, so only classes in this package can read
	 * them.
	 */
	static final String SKU_CS = "contrastsensitivity";
	static final String SKU_AST = "astigmatism";
	static final String SKU_LDT = "landolt";
	static final String SKU_DUO = "duochrome";
	static final String SKU_OKN = "oknstrip";
	static final String SKU_RED = "reddesaturation";
	
	//Error codes when buying
	public static final int IAB_PURCHASE_FAILED = 101;
	public static final int IAB_PURCHASE_FAILED_PAYLOAD_PROBLEM = 102;
	
	public static final int RC_PURCHASE_REQUEST = 10001;
	
}
