/*
 * Holds only string constants, each built once from BASE_URL when the class loads; because they
 * are static final, setting the property later changes none of them.
 */
package com.qualevan.config;

/**
 * Addresses of the app's own server. Every one of them is BASE_URL plus a path, and BASE_URL comes
 * from one setting: the system property "qualevan.server" (for example
 * -Dqualevan.server=http://127.0.0.1:8080/), read once when this class loads. Without it the code's
 * own host is used. Reads live under Get/, writes under Post/.
 */
public class ApiUrls {

	/**
	 * The property is read during class initialisation, so it has to be set before any code first
	 * touches this class.
	 */
	public static final String SERVER_PROPERTY = "qualevan.server";

	/**
	 * getProperty returns the default when the property is absent, and withSlash then ensures the
	 * base ends in a slash, so every path below joins with exactly one separator. ContactManager
	 * also appends its own paths to BASE_URL, so the same setting moves those addresses too.
	 */
	public static final String BASE_URL = withSlash(System.getProperty(
			SERVER_PROPERTY, "http://appservice.example/"));

	/**
	 * Adds a slash only when the value has none at the end: a base ending in a port number gains
	 * one, and a base already ending in a slash is kept as it is.
	 */
	private static String withSlash(String url) {
		return url.endsWith("/") ? url : url + "/";
	}

	/******************************** 首页、搜索、分站 ********************************/
	public static final String NEW_HEAD_URL = BASE_URL + "Get/NewHead.ashx";
	public static final String NEW_HEAD_SEARCH_URL = BASE_URL + "Get/NewHeadSearch.ashx";
	public static final String SITE_URL = BASE_URL + "Get/SiteList.ashx";
	public static final String ACTIVITY_LIST_URL = BASE_URL + "Get/ActivityList.ashx";
	public static final String FEIYANG_GPS_URL = BASE_URL + "Get/FeiyangGPS.ashx";
	/**
	 * WDTM_SUBMIT is the only Post/ path in this group, and unlike most constants here its name
	 * has no _URL suffix.
	 */
	public static final String WDTM_SUBMIT = BASE_URL + "Post/WdtmSubmit.ashx";

	/******************************** 产品列表与详情 ********************************/
	public static final String CLUSTER_LIST_URL = BASE_URL + "Get/ClusterList.ashx";
	public static final String PRODUCT_DETAIL = BASE_URL + "Get/ProductDetail.ashx";
	public static final String LINE_INFO_URL = BASE_URL + "Get/LineInfo.ashx";
	public static final String FREE_LINE_LIST_URL = BASE_URL + "Get/FreeLineList.ashx";
	public static final String FREE_LINE_INFO_URL = BASE_URL + "Get/FreeLineInfo.ashx";
	public static final String TIPS_URL = BASE_URL + "Get/Tips.ashx";
	public static final String CRUISE_LIST_URL = BASE_URL + "Get/CruiseList.ashx";
	public static final String CRUISE_INFO_URL = BASE_URL + "Get/CruiseInfo.ashx";
	public static final String DRIVE_LIST_URL = BASE_URL + "Get/DriveList.ashx";
	public static final String DRIVE_INFO_URL = BASE_URL + "Get/DriveInfo.ashx";
	public static final String TICKET_LIST_URL = BASE_URL + "Get/TicketList.ashx";
	public static final String TICKET_INFO_URL = BASE_URL + "Get/TicketInfo.ashx";
	public static final String VISA_LIST_URL = BASE_URL + "Get/VisaList.ashx";
	public static final String VISA_INFO_URL = BASE_URL + "Get/VisaInfo.ashx";
	public static final String COMMENTS_LIST_URL = BASE_URL + "Get/CommentsList.ashx";

	/******************************** 目的地、游记 ********************************/
	public static final String HOT_DESTINATION_URL = BASE_URL + "Get/HotDestination.ashx";
	public static final String GADDR_LIST_URL = BASE_URL + "Get/GaddrList.ashx";
	public static final String GADDR_INFO_URL = BASE_URL + "Get/GaddrInfo.ashx";
	public static final String TRAVEL_INFO_URL = BASE_URL + "Get/TravelInfo.ashx";

	/******************************** 收藏 ********************************/
	public static final String ADD_COLLECTION_URL = BASE_URL + "Post/AddCollection.ashx";
	public static final String DEL_COLLECTION_URL = BASE_URL + "Post/DelCollection.ashx";
	/**
	 * ADD_COLLECTION and REMOVE_COLLECTION are aliases that hold the very same strings as
	 * ADD_COLLECTION_URL and DEL_COLLECTION_URL. Either name reaches the same path, and a path
	 * change made on the _URL constant carries over to the alias.
	 */
	public static final String ADD_COLLECTION = ADD_COLLECTION_URL;
	public static final String REMOVE_COLLECTION = DEL_COLLECTION_URL;
	public static final String COLLECTION_LIST_URL = BASE_URL + "Get/CollectionList.ashx";

	/******************************** 预订与订单 ********************************/
	public static final String RESERVATION_INFO_URL = BASE_URL + "Get/ReservationInfo.ashx";
	public static final String INSURANCE_URL = BASE_URL + "Get/Insurance.ashx";
	public static final String PRODUCT_ORDER_URL = BASE_URL + "Post/ProductOrder.ashx";
	public static final String ORDER_URL = BASE_URL + "Post/Order.ashx";
	public static final String ORDER_LIST_URL = BASE_URL + "Get/OrderList.ashx";
	public static final String ORDER_INFO_URL = BASE_URL + "Get/OrderInfo.ashx";
	public static final String RESEND_SMS_URL = BASE_URL + "Get/ResendSms.ashx";
	public static final String TOURISTS_INFO_URL = BASE_URL + "Post/TouristsInfo.ashx";
	/**
	 * insureSubmitUrl is a constant like the others despite its lower-case name, and callers must
	 * use that exact name.
	 */
	public static final String insureSubmitUrl = BASE_URL + "Post/InsureSubmit.ashx";

	/******************************** 支付 ********************************/
	public static final String BANK_LOG_URL = BASE_URL + "Post/BankLog.ashx";
	/**
	 * ORDER_PAY_URL is under Get/, while BANK_LOG_URL above it is under Post/; each folder must
	 * match the server's path exactly.
	 */
	public static final String ORDER_PAY_URL = BASE_URL + "Get/OrderPay.ashx";

	/******************************** 用户 ********************************/
	public static final String GET_CODE_URL = BASE_URL + "Post/GetCode.ashx";
	public static final String REGISTER_URL = BASE_URL + "Post/Register.ashx";
	public static final String NONMEMBER_REGISTER_URL = BASE_URL + "Post/NonmemberRegister.ashx";
	public static final String FORGET_PWD_URL = BASE_URL + "Post/ForgetPwd.ashx";
	public static final String UPDATE_PWD_URL = BASE_URL + "Post/UpdatePwd.ashx";
	public static final String UPDATE_USER_INFO_URL = BASE_URL + "Post/UpdateUserInfo.ashx";
	public static final String UPDATE_USER_PIC_URL = BASE_URL + "Post/UpdateUserPic.ashx";
	public static final String SIGN_LIST_URL = BASE_URL + "Get/SignList.ashx";
	public static final String ADD_SIGN_URL = BASE_URL + "Post/AddSign.ashx";
	public static final String USER_IDEAS_LIST_URL = BASE_URL + "Get/UserIdeasList.ashx";
	public static final String ADD_IDEAS_URL = BASE_URL + "Post/AddIdeas.ashx";
	public static final String PHOTO_LIST_URL = BASE_URL + "Get/PhotoList.ashx";

	/******************************** 帮助与反馈 ********************************/
	public static final String HELP_LIST_URL = BASE_URL + "Get/HelpList.ashx";
	/**
	 * New addresses follow the same form, BASE_URL plus a Get/ or Post/ path, so they also move
	 * with the server setting.
	 */
	public static final String FEEDBACK_URL = BASE_URL + "Post/Feedback.ashx";
}
