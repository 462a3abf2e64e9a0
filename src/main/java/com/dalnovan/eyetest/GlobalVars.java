/*
 * Holds process-wide values in static fields with static getters and setters, so one screen can
 * store a result and another can read it without an instance of this Application subclass. Nothing
 * is persisted: the values live only as long as the process and are lost when it ends. Setters
 * overwrite without any checks and accept null.
 */
package com.dalnovan.eyetest;

import android.app.Application;

public class GlobalVars extends Application {

	/**
	 * Until they are set, the int fields read as 0 and the String fields as null, so a getter
	 * called before its setter returns those defaults.
	 */
	private static int points1;
	private static int points2;
	private static String points3;
	private static String points4;
	private static String points5;
	private static String points6;
	private static String name2;
	private static String date1;
	private static String date2;
	private static String sex1;
	private static String sex2;
	private static String zodiac1;
	private static String zodiac2;
	private static String percent2;
	private static String points8;
	private static String lrtum2;
	private static String lcte2;
	private static String points7;
	private static String lrldt2;
	private static String cs2;
	private static String lrcs2;
	private static String lr2;
	private static String rd2;

	/**
	 * amg2 is the only int besides points1 and points2; every other stored value is a String.
	 */
	private static int amg2;
	private static String bw2;
	private static String nt2;
	
	public static int getAmg() {
		return amg2;
	}

	public static void setAmg(int amg) {
		amg2 = amg;
	}
	
	public static String getBW() {
		return bw2;
	}

	public static void setBW(String bw) {
		bw2 = bw;
	}
	
	public static String getNT() {
		return nt2;
	}

	public static void setNT(String nt) {
		nt2 = nt;
	}

	/**
	 * getPoints and setPoints use points1; the other numbered point accessors use the field with
	 * the same number, such as getPoints2 with points2.
	 */
	public static int getPoints() {
		return points1;
	}

	public static void setPoints(int points) {
		points1 = points;
	}
	
	public static int getPoints2() {
		return points2;
	}

	public static void setPoints2(int points) {
		points2 = points;
	}
	
	public static String getPoints3() {
		return points3;
	}

	public static void setPoints3(String points) {
		points3 = points;
	}
	
	public static String getPoints4() {
		return points4;
	}

	public static void setPoints4(String points) {
		points4 = points;
	}
	
	public static String getPoints5() {
		return points5;
	}

	public static void setPoints5(String points) {
		points5 = points;
	}
	
	public static String getPoints6() {
		return points6;
	}

	public static void setPoints6(String points) {
		points6 = points;
	}
	
	/**
	 * Accessors for fields ending in 2 mostly drop that suffix, as getPercent returns percent2,
	 * but name2 keeps it in getName2.
	 */
	public static String getName2() {
		return name2;
	}

	public static void setName2(String name) {
		name2 = name;
	}
	
	/**
	 * date, sex and zodiac each have two separate slots, numbered 1 and 2, that do not share a
	 * value.
	 */
	public static String getDate1() {
		return date1;
	}

	public static void setDate1(String date) {
		date1 = date;
	}
	
	public static String getDate2() {
		return date2;
	}

	public static void setDate2(String date) {
		date2 = date;
	}
	
	public static String getSex1() {
		return sex1;
	}

	public static void setSex1(String sex) {
		sex1 = sex;
	}
	
	public static String getSex2() {
		return sex2;
	}

	public static void setSex2(String sex) {
		sex2 = sex;
	}
	
	public static String getZodiac1() {
		return zodiac1;
	}

	public static void setZodiac1(String zodiac) {
		zodiac1 = zodiac;
	}
	
	public static String getZodiac2() {
		return zodiac2;
	}

	public static void setZodiac2(String zodiac) {
		zodiac2 = zodiac;
	}

	public static String getPercent() {
		return percent2;
	}
	
	public static void setPercent(String percent) {
		percent2 = percent;
	}
	
	public static String getPoints8() {
		return points8;
	}
	
	public static void setPoints8(String points) {
		points8 = points;
	}

	public static String getLRTUM() {
		return lrtum2;
	}
	
	public static void setLRTUM(String lrtum) {
		lrtum2 = lrtum;
	}
	
	public static String getLCTE() {
		return lcte2;
	}
	
	public static void setLCTE(String lcte) {
		lcte2 = lcte;
	}
	
	public static String getPoints7() {
		return points7;
	}
	
	public static void setPoints7(String points) {
		points7 = points;
	}

	public static String getLRLDT() {
		return lrldt2;
	}
	
	public static void setLRLDT(String lrldt) {
		lrldt2 = lrldt;
	}
	
	public static String getCS() {
		return cs2;
	}
	
	public static void setCS(String cs) {
		cs2 = cs;
	}

	public static String getLRCS() {
		return lrcs2;
	}
	
	public static void setLRCS(String lrcs) {
		lrcs2 = lrcs;
	}
	
	public static String getLR() {
		return lr2;
	}
	
	public static void setLR(String lr) {
		lr2 = lr;
	}

	public static String getRD() {
		return rd2;
	}
	
	public static void setRD(String rd) {
		rd2 = rd;
	}
	
	/**
	 * Unlike the other fields, this is public and has no accessor, and because it is not final any
	 * code can reassign it.
	 */
	public static String fb_image = "https://images.example/share-image.png"; 

}
