/*
 * Stores the logged-in user's profile as string entries in the private SharedPreferences file
 * "userInfo" and reads them back through static getter and setter pairs. All methods share one
 * static SharedPreferences handle, created lazily from the first Context passed and reused
 * afterwards. The stored user id acts as the login flag: isLogin is true only when it is
 * non-empty. While the id is empty, every getter other than isLogin returns a fallback ("0" for
 * the id, "" for the rest), so the id must be written before the other fields can be read back.
 * Setters write through commit, and clearUserInfo removes every key, which logs the user out.
 */
package com.elbetor.app.other;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {
	/**
	 * Shared handle to the "userInfo" file, set by whichever method first runs with a non-null
	 * Context and then reused by every method for the life of the process. Once it is set, later
	 * Context arguments are ignored. A null Context on the very first call throws
	 * NullPointerException.
	 */
	private static SharedPreferences preferrnces;
	/**
	 * Name of the preferences file, opened with MODE_PRIVATE so only this app reads it; the
	 * remaining constants are keys inside that file.
	 */
	public static final String USERINFO = "userInfo";
	/**
	 * Its value doubles as the login flag: any non-empty string means logged in, and every other
	 * getter checks it first.
	 */
	public static final String USER_ID = "user_id";
	public static final String USER_REGTYPE = "user_regtype";
	public static final String OPEN_ID = "open_id";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String EXPIRE_DATE = "expire_date";
	public static final String SNS_NAME = "sns_name";
	public static final String NAME = "name";
	public static final String SNS_NICK_NAME = "sns_nick_name";
	public static final String STATUS = "status";
	public static final String GENDER = "gender";
	public static final String PICTURE= "picture";
	public static final String MEDIUM_PICTURE = "medium_picture";
	public static final String BIG_PICTURE = "big_picture";
	public static final String BIRTHDAY = "birthday";
	public static final String CREATED_AT = "created_at";
	public static final String MOBILE = "mobile";
	public static final String TELEPHONE = "telephone";
	public static final String INTRODUCTION = "introduction";
	public static final String EMAIL = "email";
	public static final String LAST_LOGIN_TIME = "last_login_time";

	/**
	 * Answers whether a non-empty user id is stored; a missing key reads as "" through the
	 * default, so a fresh install or a cleared file gives false.
	 */
	public static boolean isLogin(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !"".equals(preferrnces.getString(USER_ID, "")) ? true : false;
	}

	/**
	 * 清空用户数据
	 */
	public static void clearUserInfo(Context con) {
		// A null Context makes the call a no-op, even when the shared handle already exists, so
		// nothing is cleared.
		if (con != null) {
			if(preferrnces==null){
				preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = preferrnces.edit();
			// clear drops every key in the file, not only the ones named above, and commit applies
			// it synchronously; afterwards isLogin is false and the getters fall back to their
			// defaults.
			editor.clear();
			editor.commit();
		}
	}
	
	/**
	 * Returns the stored id, or "0" rather than "" when logged out, so callers always get a
	 * non-empty id string; for example, nothing stored gives "0" and a stored "1024" gives "1024".
	 */
	public static String getUserId(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? "0"  : preferrnces.getString(USER_ID, "");
	}

	/**
	 * Writing an empty string here logs the user out as far as isLogin is concerned, while the
	 * other fields stay in the file until clearUserInfo runs.
	 */
	public static void setUserId(Context con, String id) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		// commit blocks until the write is persisted and returns a success flag, which is
		// discarded here.
		preferrnces.edit().putString(USER_ID, id).commit();
	}
	
	/**
	 * Like each getter below, this reads through isLogin first, so the stored value is hidden
	 * behind "" whenever no user id is set.
	 */
	public static String getUserRegtype(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(USER_REGTYPE, "");
	}

	public static void setUserRegtype(Context con, String user_regtype) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(USER_REGTYPE, user_regtype).commit();
	}
	
	public static String getOpenId(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(OPEN_ID, "");
	}

	public static void setOpenId(Context con, String id) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(OPEN_ID, id).commit();
	}
	
	/**
	 * Worked case: after setAccessToken(con, "abc") with no user id stored, this returns ""; once
	 * setUserId(con, "42") runs, it returns "abc", because the token was kept all along.
	 */
	public static String getAccessToken(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(ACCESS_TOKEN, "");
	}

	/**
	 * Setters never check the login state, so fields can be written before the user id and become
	 * visible once it is set.
	 */
	public static void setAccessToken(Context con, String token) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(ACCESS_TOKEN, token).commit();
	}
	
	/**
	 * The expiry is kept exactly as the string given to setExpireDate; nothing here parses or
	 * compares it, so checking whether it has passed is up to the caller.
	 */
	public static String getExpireDate(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(EXPIRE_DATE, "");
	}

	public static void setExpireDate(Context con, String date) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(EXPIRE_DATE, date).commit();
	}
	
	public static String getSnsName(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(SNS_NAME, "");
	}

	public static void setSnsName(Context con, String name) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(SNS_NAME, name).commit();
	}
	
	/**
	 * NAME and SNS_NAME are separate keys; writing one leaves the other unchanged.
	 */
	public static String getName(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(NAME, "");
	}

	public static void setName(Context con, String name) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(NAME, name).commit();
	}
	public static String getSnsNickName(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(SNS_NICK_NAME, "");
	}

	public static void setSnsNickName(Context con, String nickName) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(SNS_NICK_NAME, nickName).commit();
	}
	
	public static String getStatus(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(STATUS, "");
	}

	public static void setStatus(Context con, String status) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(STATUS, status).commit();
	}
	
	public static String getGender(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(GENDER, "");
	}
	
	public static void setGender(Context con, String gender) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(GENDER, gender).commit();
	}
	
	/**
	 * The three picture keys are independent entries; none falls back to another when empty.
	 */
	public static String getPicture(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(PICTURE, "");
	}
	
	public static void setPicture(Context con, String picture) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(PICTURE, picture).commit();
	}
	
	public static String getMediumPicture(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(MEDIUM_PICTURE, "");
	}
	
	public static void setMediumPicture(Context con, String picture) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(MEDIUM_PICTURE, picture).commit();
	}
	
	public static String getBigPicture(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(BIG_PICTURE, "");
	}
	
	public static void setBigPicture(Context con, String picture) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(BIG_PICTURE, picture).commit();
	}
	
	public static String getBirthday(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(BIRTHDAY, "");
	}
	
	public static void setBirthday(Context con,String birthday) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(BIRTHDAY, birthday).commit();
	}
	
	/**
	 * CREATED_AT and LAST_LOGIN_TIME, like the birthday, are stored verbatim as strings with no
	 * date format enforced here.
	 */
	public static String getCreatedAt(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(CREATED_AT, "");
	}
	
	public static void setCreatedAt(Context con,String createdAt) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(CREATED_AT, createdAt).commit();
	}
	
	public static String getMobile(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(MOBILE, "");
	}
	
	public static void setMobile(Context con, String mobile) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(MOBILE, mobile).commit();
	}
	
	public static String getTelephone(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(TELEPHONE, "");
	}
	
	public static void setTelephone(Context con,String telephone) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(TELEPHONE, telephone).commit();
	}
	
	public static String getIntroduction(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(INTRODUCTION, "");
	}
	
	public static void setIntroduction(Context con,String introduction) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(INTRODUCTION, introduction).commit();
	}
	
	public static String getEmail(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(EMAIL, "");
	}
	
	public static void setEmail(Context con, String email) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(EMAIL, email).commit();
	}
	
	/**
	 * Returns "" both when logged out and when no login time was ever stored, so an empty result
	 * cannot tell the two apart; isLogin can.
	 */
	public static String getLastLoginTime(Context con) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		return !isLogin(con)? ""  :preferrnces.getString(LAST_LOGIN_TIME, "");
	}
	
	public static void setLastLoginTime(Context con,String last_login_time) {
		if(preferrnces==null){
			preferrnces = con.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
		}
		preferrnces.edit().putString(LAST_LOGIN_TIME, last_login_time).commit();
	}
}
