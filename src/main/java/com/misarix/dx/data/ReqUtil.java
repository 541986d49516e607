/*
 * Translates each REQCODE constant into the integer request code it stands for, through one static
 * switch. Several constants share a code (for example COMMENT_LIST, COMMENT_LIST_REFRESH,
 * COMMENT2_LIST and COMMENT2_LIST_REFRESH all give 2010), so the integer cannot be turned back
 * into a single constant and callers that must tell such variants apart need to keep the REQCODE
 * itself. Constants that have no case give -1.
 */
package com.misarix.dx.data;

/**
 * Holds no state; getCode is its only method and can be called from anywhere without setup.
 */
public class ReqUtil {
	/**
	 * Gets its result by a single switch lookup, not by arithmetic on the constant. The codes have
	 * gaps (2014 jumps to 2016, 2017 to 2019), so a code can never be derived from an enum
	 * ordinal. A null argument makes the switch throw NullPointerException before any case is
	 * tried.
	 */
	public static final int getCode(REQCODE code) {
		// -1 is the result for any constant left out of the switch. No listed case produces it, so
		// callers can treat -1 as "no code known".
		int reqcode = -1;
		switch (code) {
			case UPDATE_VERSION:
				reqcode = 1999;
				break;
			case LOGOUT:
				reqcode = 2000;
				break;
			case GET_VALCODE:
				reqcode = 2001;
				break;
			case REGISTER:
				reqcode = 2002;
				break;
			case LOGIN:
				reqcode = 2003;
				break;
			// Follow and cancel share 2004, so the request code alone does not say which of the
			// two was meant.
			case GZ_COACH:
			case GZ_COACH_CANCER:
				reqcode = 2004;
				break;
			case CHANGE_PWD:
				reqcode = 2005;
				break;
			// A first load and its refresh send the same code; the same pairing repeats for most
			// *_LIST and *_LIST_REFRESH constants below.
			case HOME_PAGE:
			case HOME_PAGE_REFRESH:
				reqcode = 2006;
				break;
			case COACH_LIST:
			case COACH_LIST_REFRESH:
				reqcode = 2007;
				break;
			case COACH_INFO:
			case COACH_INFO2:
				reqcode = 2008;
				break;
			case COACH_LESSON_LIST:
				reqcode = 2009;
				break;
			case COMMENT_LIST:
			case COMMENT_LIST_REFRESH:
			case COMMENT2_LIST:
			case COMMENT2_LIST_REFRESH:
				reqcode = 2010;
				break;
			case GYMNASIUM_LIST:
			case GYMNASIUM_LIST_REFRESH:
				reqcode = 2011;
				break;
			case GYMNASIUM_INFO:
				reqcode = 2012;
				break;
			case ZAN_COACH:
			case ZAN_COACH_CANCER:
				reqcode = 2013;
				break;
			case COMMENT2:
				reqcode = 2014;
				break;
			case GYMNASIUM_TIME:
				reqcode = 2016;
				break;
			case COACH_COMMENT:
				reqcode = 2017;
				break;
			case PK_LIST:
			case PK_LIST_REFRESH:
				reqcode = 2019;
				break;
			case ORDER_SUBMIT:
				reqcode = 2020;
				break;
			case PK_MY:
			case PK_MY_REFRESH:
				reqcode = 2021;
				break;
			case PK_RANK_LIST:
			case PK_RANK_LIST_REFRESH:
				reqcode = 2022;
				break;
			case PK_ORDER:
				reqcode = 2023;
				break;
			case LESSON_INFO:
				reqcode = 2024;
				break;
			case LESSON_INFO_1TO1:
				reqcode = 2025;
				break;
			case LESSON_ORDER:
				reqcode = 2026;
				break;
			// Agree, refuse and cancel on a PK order all use 2027.
			case PK_ORDER_AGREE:
			case PK_ORDER_REFUSE:
			case PK_ORDER_CANCEL:
				reqcode = 2027;
				break;
			case USERINFO:
				reqcode = 2028;
				break;
			case ACTIVE_LIST:
			case ACTIVE_LIST_REFRESH:
				reqcode = 2030;
				break;
			case ACTIVE_SIGNUP:
				reqcode = 2031;
				break;
			case ACTIVE_CREATE:
				reqcode = 2032;
				break;
			case ACTIVE_C:
				reqcode = 2033;
				break;
			case PK_INFO:
				reqcode = 2034;
				break;
			case MATCH_LIST:
			case MATCH_LIST_REFRESH:
				reqcode = 2035;
				break;
			case MATCH_INFO:
				reqcode = 2036;
				break;
			case MATCH_PLAY:
			case MATCH_PLAY_REFRESH:
				reqcode = 2037;
				break;
			case MATCH_SIGNUP:
				reqcode = 2038;
				break;
			case MSG_LIST:
			case MSG_LIST_REFRESH:
				reqcode = 2042;
				break;
			case ORDER_LIST:
			case ORDER_LIST_REFRESH:
				reqcode = 2043;
				break;
			case COMMON:
				reqcode = 2044;
				break;
			case SPORT_ITEM:
				reqcode = 2045;
				break;
			case ORDER_CONFIRM:
				reqcode = 2047;
				break;
			case REFUND:
				reqcode = 2049;
				break;
			case ORDER_INFO:
				reqcode = 2050;
				break;
			case REFUND_INFO:
				reqcode = 2051;
				break;
			case REFUND_PROGRESS:
				reqcode = 2052;
				break;
			case PREFERENTIAL_LIST:
			case PREFERENTIAL_LIST_REFRESH:
				reqcode = 2053;
				break;
			case LESSON_LIST:
			case LESSON_LIST_REFRESH:
				reqcode = 2054;
				break;
			case UPDATE_INFO:
				reqcode = 2055;
				break;
			// Clearing all messages and clearing one message share 2056.
			case MSG_CLEAN_ALL:
			case MSG_CLEAN:
				reqcode = 2056;
				break;
			// Three home-message constants, including the "more" variant, map to 2057.
			case MSG_HOME:
			case MSG_HOME_REFRESH:
			case MSG_HOME_MORE:
				reqcode = 2057;
				break;
			case SPORT_TYPE_SET:
				reqcode = 2058;
				break;
			case PK_RECOMMEND_LIST:
			case PK_RECOMMEND_LIST_REFRESH:
				reqcode = 2060;
				break;
			case PAY_LIST:
				reqcode = 2065;
				break;
			case SHARE_CONTENT:
				reqcode = 2066;
				break;
			case CARDBAG_LIST:
			case CARDBAG_LIST_REFRESH:
				reqcode = 2070;
				break;
			case CARDBAG_INFO:
				reqcode = 2071;
				break;
			case GET_QR:
				reqcode = 2072;
				break;
			case CARDBAG_GET:
				reqcode = 2073;
				break;
			case CARDBAG_DELETE:
				reqcode = 2074;
				break;
			case DEPOSIT_TYPE_LIST:
				reqcode = 2075;
				break;
			case CARDBAGDEPOSIT_LIST:
			case CARDBAGDEPOSIT_LIST_REFRESH:
				reqcode = 2076;
				break;
			case CARDBAGUSE_LIST:
			case CARDBAGUSE_LIST_REFRESH:
				reqcode = 2077;
				break;
			case DEPOSIT:
				reqcode = 2078;
				break;
			case MONEY:
				reqcode = 2079;
				break;
			case DEPOSIT_WALLET:
				reqcode = 2080;
				break;
			case PAY_WALLET:
				reqcode = 2081;
				break;
			case ORDER_INFO_NEW:
				reqcode = 2082;
				break;
			case AREA_LIST:
				reqcode = 2083;
				break;
			case ACTIVE_COMMENT2:
				reqcode = 2084;
				break;
			case CODE_INFO:
				reqcode = 2086;
				break;
			case CODE_ORDER:
				reqcode = 2087;
				break;
			case MSG_GET_FRIEND:
			case MSG_GET_FRIEND_REFRESH:
				reqcode = 2088;
				break;
			case USER_GZ:
				reqcode = 2089;
				break;
			case PAY_PWD:
				reqcode = 2092;
				break;
			case BIND_TEL:
				reqcode = 2093;
				break;
			case YAOQING_CODE:
				reqcode = 2095;
				break;
			case PK_CREATE:
				reqcode = 2101;
				break;
			case WANTPK_LIST:
			case WANTPK_LIST_REFRESH:
				reqcode = 2102;
				break;
			case WANTPKRANK_LIST:
			case WANTPKRANK_LIST_REFRESH:
				reqcode = 2103;
				break;
			case WANTPK_MY_RANK:
				reqcode = 2104;
				break;
			case PK_USERINFO:
				reqcode = 2105;
				break;
			case WANTPKHIS_LIST:
			case WANTPKHIS_LIST_REFRESH:
				reqcode = 2106;
				break;
			case WANTPKHIS_BTN:
				reqcode = 2107;
				break;
			case WANTPK_SEARCH_LIST:
				reqcode = 2111;
				break;
			case RED_POINT:
				reqcode = 2112;
				break;
			case ACTIVE_SIGNUP2:
				reqcode = 2201;
				break;
			case ACTIVE_LIST2:
			case ACTIVE_LIST2_REFRESH:
				reqcode = 2202;
				break;
			case ACTIVE_INFO2:
				reqcode = 2203;
				break;
			case ACTIVE_CANCEL:
				reqcode = 2204;
				break;
			case ACTIVE_SIGNUP_USER_LIST:
			case ACTIVE_SIGNUP_USER_LIST_REFRESH:
				reqcode = 2205;
				break;

			// The MATCH4 group uses five-digit codes, mostly in the run 20310 to 20332. So a check
			// for the four-digit 2xxx form would miss these codes.
			case MATCH4_LIST:
			case MATCH4_LIST_REFRESH:
				reqcode = 20310;
				break;
			case MATCH4_INFO:
				reqcode = 20311;
				break;
			case MATCH4_PLAY_LIST:
			case MATCH4_PLAY_LIST_REFRESH:
				reqcode = 20312;
				break;
			case MATCH4_PLAY_INFO:
				reqcode = 20313;
				break;
			case MATCH4_MD_LIST:
			case MATCH4_MD_LIST_REFRESH:
				reqcode = 20314;
				break;
			case MATCH4_TEAM_LIST:
			case MATCH4_TEAM_LIST_REFRESH:
				reqcode = 20315;
				break;
			case MATCH4_MEM_DEL:
				reqcode = 20316;
				break;
			case MATCH4_DRAW_LIST:
			case MATCH4_DRAW_LIST_REFRESH:
				reqcode = 20318;
				break;
			case MATCH4_RESULT_LIST:
			case MATCH4_RESULT_LIST_REFRESH:
				reqcode = 20319;
				break;
			case MATCH4_TEAM_INFO:
				reqcode = 20321;
				break;
			case MATCH4_REG_CANCEL:
				reqcode = 20322;
				break;
			case MATCH4_COMMENT_LIST:
			case MATCH4_COMMENT_LIST_REFRESH:
				reqcode = 20323;
				break;
			case MATCH4_COMMENT:
				reqcode = 20324;
				break;
			case MATCH4_PAY_INFO:
				reqcode = 20325;
				break;
			// 20999 sits outside the 20310 to 20332 run that the other MATCH4 codes use.
			case MATCH4_PAYZERO_INFO:
				reqcode = 20999;
				break;
			case MATCH4_TEAM_SAVE:
				reqcode = 20326;
				break;
			case MATCH4_SK_TOP:
				reqcode = 20327;
				break;
			case MATCH4_SK_INFO:
				reqcode = 20328;
				break;
			case MATCH4_GROUP_NAME:
				reqcode = 20329;
				break;
			case MATCH4_TEAM_SAVE_VER:
				reqcode = 20332;
				break;
			// Falls through to the -1 set at the start.
			default:
				break;
		}
		return reqcode;
	}
}
