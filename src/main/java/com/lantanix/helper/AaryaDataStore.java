/*
 * Holds app-wide constants and mutable static state that the screens share: request codes, a
 * timeout value, event and login type labels, the web API base URL, and fields for delivery, store
 * pickup, the user, rewards and buy-now purchases. The fields are plain statics, so any screen can
 * read or overwrite them, and their values last only as long as the process.
 */
package com.lantanix.helper;

public class AaryaDataStore {
	public static final int TAKE_PHOTO_CODE = 1;
	public static final int TIMEOUT_VALUE = 20000;
	public static final String typeRegistration      = "REGISTRATION";
	public static final String typeTransaction       = "BILL GENERATED";
	public static final String typeBarcodeScan       = "BARCODE";
	
	public static final String typeRedeem             = "RUNS REDEEMED";
	public static final String typeFriendAdd          = "FRIEND REQUEST ACCEPTED";
	public static final String typeFriendTransaction  = "FRIEND BILL GENERATED";

	public static final String loginTypeFacebook = "FACEBOOK";
	public static final String loginTypeGooglePlus = "GOOGLE PLUS";
	
	//Checking either Google Plus or Facebook Login
	public static boolean LoginGoogle=false;
	
/**
 * The trailing slash is needed, because ViewOrderAsync appends "Order?OID=..." straight after this
 * value.
 */
public static String BaseUrl="http://webapi.example/AppDemo/AppDemoWebApi/api/";
	public static boolean orderFirstTime=true;
	public static String HOMEDELIVERY_NAME="",HOMEDELIVERY_ADDRESS="",HOMEDELIVERY_PINCODE="";
	/**
	 * HOMEDELIVERY_LANDMARK has no initializer, so it starts as null while the other delivery
	 * fields start empty; STORE_PICKUP_ADDRESS and STORE_PICKUP_PHONE below also start as null.
	 */
	public static String HOMEDELIVERY_STATE="",HOMEDELIVERY_CITY="",HOMEDELIVERY_PHONE="",HOMEDELIVERY_LANDMARK;
	public static String STORE_PICKUP_TYPE="",STORE_PICKUP_NAME="",STORE_PICKUP_ADDRESS ,STORE_PICKUP_ID="",STORE_PICKUP_DATE="";
	public static String STORE_PICKUP_TIME="",STORE_PICKUP_PHONE; 


//Common String values all over the app
public static String USERLOGGINGTYPE;
public static String NAME,PASSWORD,USER_NAME,USER_PHOTO_URL,GUESTEMAILID;
public static String CategoryID,ProductId,FRIENDID;
public static boolean ConnectedCode=false;

public static String TOTAL_RUNS; 

public static String REDEEM_REWARD_RUNS;
public static String REDEEM_REWARD_NAME;

public static String FRIENDNAME;
public static String FRIENDRUNS;

public static String RewardId;
public static String CouponId;

public static String INVITEEMAILID,INVITENAME;
public static String DELIVERYTYPE;
public static String GUEST_EMAIL_ID; 

/**
 * Starts at 0.0 until some screen sets it.
 */
public static double RUNS_RUPEES=0.0;

public static String REDEEM_REWARDID;

public static String BUYNOW_PRODUCTID,BUYNOW_PRODUCT_PRICE,BUYNOW_PRODUCT_NAME;

//To store Error Message connection failure
public static String ConnectionError= "Sorry Connection Error.Cannot load your application";

/**
 * Starts empty rather than null, so it can be joined into text before any category is chosen.
 */
public static String CategoryName="";
public static int SCANNER_REQUEST_CODE=412;
}
