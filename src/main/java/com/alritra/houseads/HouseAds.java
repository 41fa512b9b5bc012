/*
 * A singleton that registers this device with an ad server, gets an image base URL, requests an
 * interstitial ad, downloads its image with Picasso and exposes it for display. requestAds uses
 * the AdsMode to decide whether a load is due. callgetAdMethod then either calls getAd directly or
 * starts mRunnable, which polls once a second until registration and the base URL are both in
 * place. getAd builds the image URL, and the Picasso Target stores the bitmap, writes it as a PNG,
 * builds a HouseAdsView and tells the listener. The static isAdLoading flag blocks overlapping
 * loads, and SharedPreferences keep the creation flag, base URL and last ad time across launches.
 */
package com.alritra.houseads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alritra.houseads.houseadsutils.Dips;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseAds
{

	/**
	 * Static cache filled by the first getSharedPrefs call and shared by every later call in the
	 * process.
	 */
	static SharedPreferences					mSharedPreferences;
	private Handler																mHandler;	
	private String hostUserId;
	/**
	 * Preference keys under which the user flag, last ad time and image base URL are stored in the
	 * MYPREFS file.
	 */
	String	kappId									= "hostAppId";
	String	kuserId									= "userId";
	String  kisUserCreated = "isUserCreated";
	String	klastAdTime							= "lastAdTime";
	String  kimagesBaseUrl = "imagesBaseUrl";
	 public static final String HOUSE_TAG = "Hosue Ads";
	public static String															kapplicationSessions		= "applicationSessions";
	/**
	 * Intervals are in seconds: 120, 86,400 and 172,800. requestAds multiplies TIME_INTERVAL by
	 * 1000 to compare it with millisecond timestamps.
	 */
	long	TwoMinInterval	=	2 * 60;
	long	OneDayInterval	=	 60 * 60 * 24;
	long	TwoDayInterval	=	2 * OneDayInterval;
	/**
	 * One editor shared by all callers, so puts from different methods pile up until any of them
	 * calls commit.
	 */
	private static SharedPreferences.Editor		mEditor;
	
	String				test										=
			"http://203.0.113.10/api/user/addUser?appId=com.sample.demoapp&userId=123&store=PLAYSTORE&name=android";
	/**
	 * Every endpoint URL is this base followed by one of the relative paths below and a query
	 * string.
	 */
	static String	baseURL								= "http://api-host.example/api/";
	String				kcreateUser						= "user/addUser";
	String				kgetAd									= "userApp/getAd";
	String  kgetImageUrl = "/serverProperties/getImageUrl";
	/** Add object of Volley library */
	static RequestQueue											queue;
	/**
	 * Static and overwritten by createUser, getImagesUrl, requestAds and getAd. Toasts, mRunnable
	 * and the Picasso target all use whichever context was set last.
	 */
	private static Context																mContext;
	String				ksetAppWeight						= "userApp/setAppWeight";
	private String																appId;
	private JSONObject														appData;
	private boolean																isAdClicked;
	private boolean																isAdLoaded;
	private HouseAdsListener											mListener;
	private Target																target;
	private HouseAdsView													mHouseAdView;
	private String																mFullImageUrl;
	private static Bitmap                         interstitialBitmap;
	
	/**
	 * NONE, the default, makes every requestAds call attempt a load.
	 */
	AdsMode																			adsMode								= AdsMode.NONE;

	/**
	 * In SESSION mode a load happens only when the stored session count is a non-zero multiple of
	 * this value. With 2, counts 2, 4 and 6 load, while 0, 1 and 3 do not.
	 */
	int																														SESSION_INTERVAL			=	2;

	/**
	 * Measured in seconds, like the interval constants above.
	 */
	long		TIME_INTERVAL							= OneDayInterval;
	
	/**
	 * In-memory flags. createUser restores them from preferences when both the stored flag and the
	 * base URL exist.
	 */
	private boolean																				isUserCreated					=	false;
	private boolean																				isAdUrlFetched				=	false;
	
	public boolean isAdFinishedClosing()
	{
		return isAdFinishedClosing;
	}
	
	
	public void setAdFinishedClosing( boolean adFinishedClosing )
	{
		this.isAdFinishedClosing = adFinishedClosing;
	}
	
	/**
	 * Starts true. closeAd sets it false until the server answers, and while it is false
	 * callgetAdMethod defers getAd to the one-second poll.
	 */
	boolean									isAdFinishedClosing=	true;
	public boolean isAdClosed()
	{
		return isAdClosed;
	}
	
	/**
	 * The listener is told on every call, whether the value passed is true or false.
	 */
	public void setAdClosed( boolean adClosed )
	{
		this.isAdClosed = adClosed;
		if (mListener != null)
		{
			mListener.onAdClosed();
		}
	}
	
	boolean																		isAdClosed;
	
	public HouseAdsListener getAdListener()
	{
		return mListener;
	}
	
	public boolean isAdClicked()
	{
		return isAdClicked;
	}
	
	/**
	 * The listener hears about a click only when the flag is set to true. Clearing the flag is
	 * silent.
	 */
	public void setAdClicked( boolean isAdClicked, String pkg_id )
	{
		this.isAdClicked = isAdClicked;
		if(isAdClicked==true){
		if (mListener != null)
		{
			mListener.onAdClicked(pkg_id);
		}
		}
	}
	
	public boolean isAdLoaded()
	{
		return isAdLoaded;
	}
	
	public void setAdLoaded( boolean isAdLoaded )
	{
		this.isAdLoaded = isAdLoaded;
	}
	
	
	public HouseAdsView getmHouseAdView()
	{
		return mHouseAdView;
	}
	
	
	public void setmHouseAdView( HouseAdsView mHouseAdView )
	{
		this.mHouseAdView = mHouseAdView;
	}
	
	public String getmFullImageUrl()
	{
		return mFullImageUrl;
	}
	
	
	public void setmFullImageUrl( String mFullImageUrl )
	{
		this.mFullImageUrl = mFullImageUrl;
	}
	
	public static Bitmap getInterstitialBitmap() {
            return interstitialBitmap;
        }
	
	public AdsMode getAdsMode()
	{
		return adsMode;
	}
	
	public void setAdsMode( AdsMode adsMode )
	{
		this.adsMode = adsMode;
	}
	
	public int getSESSION_INTERVAL()
	{
		return SESSION_INTERVAL;
	}
	
	public void setSESSION_INTERVAL( int sESSION_INTERVAL )
	{
		SESSION_INTERVAL = sESSION_INTERVAL;
	}
	
	
	public boolean isUserCreated()
	{
		return isUserCreated;
	}
	
	
	public void setUserCreated( boolean isUserCreated )
	{
		this.isUserCreated = isUserCreated;
	}
	
	public boolean isAdUrlFetched()
	{
		return isAdUrlFetched;
	}
	
	public void setAdUrlFetched( boolean isAdUrlFetched )
	{
		this.isAdUrlFetched = isAdUrlFetched;
	}
	
	
	/**
	 * Lazily creates the shared instance on first use. Later calls return that same object.
	 */
	public static HouseAds getInstance()
	{
		if (instance == null)
		{
			instance = new HouseAds();
		}
		return instance;
	}
	
	public static HouseAds						instance;
	public static final String	MYPREFS	= "houseAdsPrefs";
	private String							imgSdcardUrl	=	Environment.getExternalStorageDirectory().getPath()
																										+ "/Download";
	/**
	 * this method will be called to register userId with userName. it will call
	 * only once and store this id in preferences and will get this id whenever
	 * we want to update ad views and clicks record
	 * 
	 * @param context
	 */
	public void createUser( final Context context )
	{
		// The Volley queue is built once, from the first context passed, and reused by every
		// request method.
		if (queue == null)
		{
			queue = Volley.newRequestQueue(context);
		}
		// Skips the network only when the user flag and a non-empty image base URL were both
		// persisted. The in-memory flags are then restored synchronously, so callers can load an
		// ad at once.
		if (( getSharedPrefs(context, MYPREFS).getBoolean(kisUserCreated, false) )
				&& !( getSharedPrefs(context, MYPREFS).getString(kimagesBaseUrl, "").equalsIgnoreCase("") ))
		{
			setUserCreated(true);
			setAdUrlFetched(true);
		}
		else
		{
			// A Handler created with no arguments binds to the calling thread's looper. Later
			// polls through mRunnable run on that thread.
			mHandler = new Handler();
			mContext =  context;
			// The userId comes from getUniquePsuedoID, so the same device always registers under
			// the same id.
			String url = baseURL + kcreateUser + "?appId=" + context.getPackageName() 
					+ "&userId=" + getUniquePsuedoID() + "&store=PLAYSTORE&name=android";
			StringRequest postRequest = new StringRequest(
					Method.GET,
					url,
					new Response.Listener<String>()
					{
						@Override
						public void onResponse( String response )
						{
							Log.d("Response", response);
							if (response.trim().equals("error"))
							{
								Toast.makeText( mContext, "please check the number", Toast.LENGTH_SHORT).show();
							}
							else
							{
								try
								{
									JSONObject jObj = new JSONObject(response);
									int status = jObj.getInt("status");
									jObj.getString("message");

									// Only status 1 continues. The user flag is persisted later,
									// by getImagesUrl, and only once the base URL arrives. If that
									// step fails, the stored flag stays false and the next launch
									// registers again.
									if (status == 1)
									{
										Log.d(HOUSE_TAG, "User created");
										setUserCreated(true);
										getImagesUrl(context);
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
						}
					},
					new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse( VolleyError error )
						{
							Log.d("Error.Response", error.toString());
						}
					}
					)
					{
					};
			if (queue != null)
			{
				queue.add(postRequest);

			}
		}
	}
	
	/**
	 * Sends the same registration fields as a JSON POST through OkHttp. It only logs the result
	 * and sets no flags. The response body is read on OkHttp's callback thread.
	 */
	public void createUser2( final Context context )
	{
		MediaType	JSON	= MediaType.parse("application/json; charset=utf-8");
		mContext = context;

		// The JSON is built by string concatenation. The values are the package name and a UUID
		// string.
		String jsonStr = "{\"appId\":\"" + mContext.getPackageName() + "\",\"userId\":\"" + getUniquePsuedoID() + "\",\"store\":\"PLAYSTORE\",\"name\":\"android\"}";
		RequestBody body = RequestBody.create(JSON, jsonStr);
		
		OkHttpClient client = new OkHttpClient();
		
		Request request = new Request.Builder().url(baseURL + kcreateUser + "?").post(body).build();
		
		Call call = client.newCall(request);
		call.enqueue(new Callback()
		{
			@Override
			public void onFailure( Call call, IOException e )
			{
				Log.e("HttpService", "onFailure() Request was: " + call.toString());
				e.printStackTrace();
			}
			
						@Override
						public void onResponse( Call call, okhttp3.Response r )
								throws IOException
						{
							String response;
							 
							response = r.body().string();
							Log.e("response ", "onResponse(): " + response);
						}
		});
	}
	
	/**
	 * Fetches the server's image base URL and, on status 1, persists it together with the
	 * user-created flag.
	 */
	private void getImagesUrl(final Context context)
	{
		mContext = context;
		
		String url = baseURL +  kgetImageUrl ;
		StringRequest postRequest = new StringRequest(
				Method.GET,
				url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse( String response )
					{
						Log.d("Response", response);
						if (response.trim().equals("error"))
						{
							Toast.makeText( mContext, "please check the number", Toast.LENGTH_SHORT).show();
						}
						else
						{
							try
							{
								JSONObject jObj = new JSONObject(response);
								int status = jObj.getInt("status");

								if (status == 1)
								{
									Log.d(HOUSE_TAG, "User created");
									String imagesBaseUrl = jObj.getString("baseUrl");
									// All three calls go through the one cached editor, so the
									// single commit writes the base URL and the flag together.
									getSharedPrefsEditor(context).putString(kimagesBaseUrl, imagesBaseUrl);
									setAdUrlFetched(true);
									getSharedPrefsEditor(context).putBoolean(kisUserCreated, true);
										getSharedPrefsEditor(context).commit();
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse( VolleyError error )
					{
						Log.d("Error.Response", error.toString());
					}
				}
				)
				{
				};
		if (queue != null)
		{
			queue.add(postRequest);

		}
	}
	
	/**
	 * Builds form-encoded pairs, each followed by '&', so the result keeps a trailing ampersand.
	 * For example, {a: "1 2"} in UTF-8 gives "a=1+2&". An unsupported charset is rethrown
	 * unchecked.
	 */
	@SuppressWarnings( "unused" )
	private byte[] encodeParameters( Map<String, String> params, String paramsEncoding )
	{
		StringBuilder encodedParams = new StringBuilder();
		try
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
				encodedParams.append('&');
			}
			return encodedParams.toString().getBytes(paramsEncoding);
		}
		catch (UnsupportedEncodingException uee)
		{
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}
	
	/**
	 * this methos will set the ad listener so that we can get AdLoaded and
	 * AdFailed callBacks for ad in app.
	 * 
	 * @param listener
	 *          Classes extending HouseAdListener for implementing callbck methods onAdClicked, 
	 *          onAdLoaded, onAdFailed, 
	 */
	public void setAdListener( HouseAdsListener listener )
	{
		mListener = listener;
	}
	
	/**
	 * this method will return uniqueId of user
	 * 
	 * @return
	 */
	public static String getUniquePsuedoID()
	{
		// The ID is based solely on the Android device information,
		// so collisions can happen.
		// Try not to use DISPLAY, HOST or ID - these items could change.
		// If there are collisions, there will be overlapping data
		String m_szDevIDShort = "35" + ( Build.BOARD.length() % 10 ) + ( Build.BRAND.length() % 10 )
				+ ( Build.CPU_ABI.length() % 10 ) + ( Build.DEVICE.length() % 10 )
				+ ( Build.MANUFACTURER.length() % 10 ) + ( Build.MODEL.length() % 10 )
				+ ( Build.PRODUCT.length() % 10 );
		// Only devices with API >= 9 have android.os.Build.SERIAL
		// If a user upgrades software or roots their phone, there will be a
		// duplicate entry
		String serial = null;
		// The UUID's high 64 bits come from the hash of the digit string and its low bits from the
		// serial's hash, each int sign-extended to a long. If the board name is 7 characters long,
		// for example, that digit is 7.
		String m_szUniqueID = null;
		try
		{
			// Reads Build.SERIAL by reflection. Any exception, including a missing field or a null
			// value, falls back to a fixed serial, so the method always returns an id.
			serial = Build.class.getField("SERIAL").get(null).toString();
			// Go ahead and return the serial for api => 9
			m_szUniqueID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}
		catch (Exception e)
		{
			// String needs to be initialized
			serial = "serial"; // some value
			m_szUniqueID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}
		// Finally, combine the values we have found by using the UUID class to
		// create
		// a unique identifier
		return m_szUniqueID;
	}
	
	/**
	 * Only the first call opens a file. Later calls return that cached instance and ignore both
	 * the context and the prefs name.
	 */
	public static SharedPreferences getSharedPrefs(Context context, String prefs)
	{
		if (mSharedPreferences == null)
		{
			mSharedPreferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}
	
	/**
	 * The editor is created once and reused for the life of the process.
	 */
	public static SharedPreferences.Editor getSharedPrefsEditor( Context context )
	{
		if (mEditor == null)
		{
			mEditor = getSharedPrefs(context, MYPREFS).edit();
		}
		return mEditor;
	}
	
	/**
	 * this is the method which will be called first from the app when it launches.
	 * it creates the user if the user is not set yet and gets ads from the server
	 * according to the ads mode.
	 * 
	 * @param context
	 */
	
	public void requestAds( final Context context )
	{
		
		mContext =  context;
		if (queue == null)
		{
			queue = Volley.newRequestQueue(context);
		}
		// The static flag stays true from getAd until a load succeeds or fails, so a second
		// request made in that time does nothing.
		if (!isAdLoading)
		{
			
			//if ad mode is specified as NONE then we will get new ad each time.
			if(adsMode== AdsMode.NONE){
				// After this call the SESSION and TIME checks below do not match, so NONE triggers
				// exactly one load.
				callgetAdMethod(context);
			}
			
			
			if (adsMode == AdsMode.SESSION)
			{
				
				// The session count is only read here and never written by this class.
				// SESSION_INTERVAL must be non-zero, since count % 0 throws ArithmeticException
				// for any non-zero count.
				int count = getSharedPrefs(context, MYPREFS).getInt(kapplicationSessions, 0);
				if (count == 0 || count % SESSION_INTERVAL != 0)
				{
					
				}
				else
				{
					callgetAdMethod(context);
					Log.d(HOUSE_TAG, "loading ad...");
				}
			}
			else if (adsMode == AdsMode.TIME)
			{// Time Mode
				long lastAdTime = getSharedPrefs(context, MYPREFS).getLong(klastAdTime, 0l);									
								
				if (lastAdTime != 0)
				{ // We have already get current time stamp;
					long currentTime = System.currentTimeMillis();								// current timeStamp
					// Integer division gives whole intervals elapsed. With the one-day interval
					// the divisor is 86,400,000 ms: 30 hours (108,000,000 ms) gives 1 and loads,
					// while 20 hours gives 0 and skips.
					long diffTime = ( currentTime - lastAdTime ) / ( TIME_INTERVAL * 1000 );	// getting difference between two timestamps
					
					if (diffTime >= 1)
					{
						// The timestamp is saved before the request is sent, so a failed load
						// still waits a full interval before the next try.
						getSharedPrefsEditor(context).putLong(klastAdTime, currentTime).commit();
						callgetAdMethod(context);
					}
				}
				else
				{
					//set shared pref boolean that we have got current time stamp. 
					long currentTime = System.currentTimeMillis();
					// The first TIME-mode call ever loads at once and records the time for later
					// comparisons.
					getSharedPrefsEditor(context).putLong(klastAdTime, currentTime).commit();
					callgetAdMethod(context);
				}
			}
		}
	}
	
	/**
	 * Chooses between loading now and polling. It loads at once when registration and the base URL
	 * are ready and no closeAd is pending. In every other case it reschedules mRunnable.
	 */
	private void callgetAdMethod( final Context context )
	{
		if (isAdUrlFetched()&& isUserCreated())
		{
		    
			if (isAdUrlFetched() && isAdFinishedClosing() )
			{
				
				getAd(context);
				
			}
			else
			{
				if (mHandler == null)
					mHandler = new Handler();
				// Removing the callback first ensures at most one poll is pending, however often
				// this runs.
				mHandler.removeCallbacks(mRunnable);
				mHandler.postDelayed(mRunnable, 1000);
			}
		}
		else
		{
				// The stored flag is set but the in-memory flags are not, as with a fresh
				// instance. createUser then restores them synchronously if the base URL is stored,
				// so the check below can pass at once.
				if (getSharedPrefs(context, MYPREFS).getBoolean(kisUserCreated, false))
				{
					createUser(context);
					if (isAdUrlFetched() && isAdFinishedClosing())
					{
						
						getAd(context);
							
					}
					else
					{
						if (mHandler == null)
							mHandler = new Handler();
						mHandler.removeCallbacks(mRunnable);
						mHandler.postDelayed(mRunnable, 1000);
					}
				}
				else
				{ // if user is not set then we create new user on the server

					// Registration is asynchronous, so the ad is loaded later by the one-second
					// poll.
					createUser(context);
					if (mHandler == null)
						mHandler = new Handler();
					mHandler.removeCallbacks(mRunnable);
					mHandler.postDelayed(mRunnable, 1000);
				}
		}
	}
	
	// polls every second until the user is created and the image url is fetched, then loads the ad
	private Runnable	mRunnable	=	new Runnable()
																{
																	// Runs on mHandler's thread every second until it
																	// calls getAd.
																	@Override
																	public void run()
																	{
																		
																		// When no context has been set, the poll ends
																		// without rescheduling.
																		if( mContext != null ){

																			// Reads the persisted flag, which getImagesUrl
																			// commits only after the base URL is stored. Until
																			// then the poll reschedules itself with no limit.
																			if( getSharedPrefs( mContext, MYPREFS ).getBoolean( kisUserCreated, false ) == true && isAdUrlFetched()==true ){
																			getAd( mContext );}
																			else{
																				mHandler.removeCallbacks( mRunnable );
																				mHandler.postDelayed( mRunnable, 1000 );}
																				}
																	}// close run()
																};// close new runnable

	/**
	 * The target name is "Download" plus the URL's last segment, slash included. A URL ending in
	 * "/promo.png" becomes "Download/promo.png", relative to the external storage root.
	 */
	public void imageDownload( Context ctx, String url )
	{
		Picasso.with( ctx ).load( url ).into( getTarget( "Download" + url.substring( url.lastIndexOf( "/", url.length() ) ) ) );
	}
	
	/**
	 * The field keeps a strong reference to the target. Picasso holds targets weakly, so a target
	 * referenced only locally could be collected before the load finishes.
	 */
	private Target getTarget( final String url )
	{
		target = new Target()
		{
			
			
			@Override
			public void onBitmapLoaded( final Bitmap bitmap, Picasso.LoadedFrom from )
			{
				
				// Both flags are cleared on Picasso's callback, before any file work, so a new
				// load may start even if saving fails.
				isAdLoading	= false;
				firstAd	= false;
					// The save, view creation and listener call are posted to the main looper of
					// the last context.
					new Handler(	mContext.getMainLooper())
							.post( new Runnable()
							{
								
								@Override
								public void run()
								{
									
                    interstitialBitmap = bitmap;
                   
									File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + url);
									try
									{
									
										
										file.createNewFile();
										FileOutputStream ostream = new FileOutputStream(file);
										// PNG is lossless, so Android ignores the quality value of
										// 80.
										bitmap.compress(Bitmap.CompressFormat.PNG, 80, ostream);
										ostream.flush();
										ostream.close();

										
										mHouseAdView = new HouseAdsView( mContext, appData );
										setAdLoaded(true);
										if( mListener != null )
											mListener.onAdLoaded( bitmap );
											
									}
									catch (IOException e)
									{
										// A failed write still delivers the ad, because the bitmap
										// is already in memory and in interstitialBitmap.
										Log.e("IOException", e.getLocalizedMessage());
										
										mHouseAdView = new HouseAdsView( mContext, appData );
										setAdLoaded(true);
										if( mListener != null )
											mListener.onAdLoaded( bitmap );
									}
								}
							});
			}
			
			@Override
			public void onPrepareLoad( Drawable placeHolderDrawable )
			{}
			
			@Override
			public void onBitmapFailed( Drawable errorDrawable )
			{
				// Clears the loading flag, so later requests are not blocked.
				adFailed("ad image not available.");
			}
			
		};
		
		return target;
	}
        
        /**
         * Starts a request only when no load is in progress. requestAds checks the same flag
         * again.
         */
        public void loadInterstitialAd(Context context) {
           
               if(!isAdLoading) 
            	   requestAds(context);
                 
        }
        
	/** Ends a failed ad load, so the next request may start, and tells the listener why. */
	private void adFailed( String reason )
	{
		isAdLoading = false;
		if( mListener != null )
			mListener.onAdFailed( reason );
	}
	
	/**
	 * this will call for ad from the server and fetch image url from the response
	 * and
	 * then call imageDownload method to download image.
	 * 
	 * 
	 */
	static boolean	isAdLoading	=	false;
	/**
	 * Starts true and is set false when the first bitmap loads.
	 */
	static boolean firstAd = true;
	
	private void getAd( final Context context )

	{
		// Set before the request. Each outcome clears it: an "error" body, adFailed, a Volley
		// error or a loaded bitmap.
		isAdLoading = true;
		mContext = context;

		String url = baseURL + kgetAd + "?appId=" + context.getPackageName() + "&userId="
				+ getUniquePsuedoID();
		StringRequest postRequest = new StringRequest(
				Method.GET,
				url,
				new Response.Listener<String>()
				{
					
					@Override
					public void onResponse( String response )
					{
						
						Log.d("Response", response);
						if (response.trim().equals("error"))
						{
							isAdLoading = false;
							Toast.makeText( mContext, "please check the number", Toast.LENGTH_SHORT).show();
						}
						else
						{
							try
							{
								JSONObject jObj = new JSONObject(response);
								int status = jObj.getInt("status");
								
								// Status -1 and any status other than 1 are both reported through
								// adFailed, which also clears the loading flag.
								if (status == -1)
								{
									// error
									adFailed("operation failed");
								}
								else if (status == 1)
								{ // app list received successfully 
									appData = jObj.getJSONObject("app");
									
									
									
									
									//getting image url from app object
									String imageUrl = "https://s3.amazonaws.com/sample-bucket/iOS/";
									
									// A default image base is used unless a non-empty base URL has
									// been stored by getImagesUrl.
									if (!getSharedPrefs(context, MYPREFS).getString(kimagesBaseUrl, "").isEmpty())
										imageUrl = getSharedPrefs(context, MYPREFS).getString(kimagesBaseUrl, "");
									String imageName = appData.getString("interstitialAd");
									
									StringBuilder	customAd	=	new StringBuilder();
									
									customAd.append( imageUrl );

									customAd.append( imageName );
									
									// The builder already holds base plus name, but an empty name
									// returns before the URL is used.
									if( imageName.equalsIgnoreCase( "" ) ){
									adFailed("ad image not available.");
									return;
									}
									else{
										// The URL is base + name + optional "_tab" + ".png". A
										// name "promo" gives "promo_tab.png" on a tablet and
										// "promo.png" on a phone.
										if (Dips.isTablet(context))
											customAd.append( "_tab" );
										customAd.append( ".png" );
									}
									mFullImageUrl	=	customAd.toString();

									imageDownload( context, getmFullImageUrl() );// method to download
									
								}
								else
								{
									// The status is passed as its text, so a status of 0 reaches
									// the listener as "0".
									adFailed(jObj.getString("status"));
								}
								
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								// Malformed JSON or a missing field ends the load through
								// adFailed, with the parser's message as the reason.
								adFailed(e.getMessage());
							}
						}
						
					}
					
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse( VolleyError error )
					{
						// A network error clears the loading flag but does not call the listener.
						isAdLoading = false;
						Log.d("Error.Response", error.toString());
					}
				}
				)
				{
				};
		if (queue != null)
		{
			queue.add(postRequest);

		}
	}
	
	
	
	/**
	 * this is the method which will update the ad weigth according to ad
	 * response.
	 * we are using AdResponse enum for this 4 options i.e INTERESTED,
	 * NEUTRAL , NO_INTEREST , INSTALLED.
	 * 
	 * @param context
	 * @param appId
	 * @param adResponse
	 */
	public void closeAd( Context context, String appId, AdResponse adResponse )
	{
		// The enum value is appended by name, so INSTALLED adds "&adResponse=INSTALLED". The queue
		// must already exist, from an earlier requestAds or createUser call.
		String url = baseURL + ksetAppWeight + "?appId=" + appId + "&userId="
				+ getUniquePsuedoID() + "&adResponse=" + adResponse;
		// Cleared before sending and set back to true on every response path (error body, parsed
		// status, bad JSON and network error), which lets deferred getAd calls go ahead.
		setAdFinishedClosing( false );
		StringRequest postRequest = new StringRequest(
				Method.GET,
				url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse( String response )
					{
						Log.d("Response", response);
						if (response.trim().equals("error"))
						{
							setAdFinishedClosing( true );
							Toast.makeText( mContext, "please check the number", Toast.LENGTH_SHORT).show();
						}
						else
						{
							try
							{
								JSONObject jObj = new JSONObject(response);
								int status = jObj.getInt("status");
								
								if (status == 1)
								{
									Log.d( HOUSE_TAG, "weight updated" );
								}
								else
								{

									Log.d( HOUSE_TAG, "update failed." );
									
								}
								setAdFinishedClosing( true );
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								setAdFinishedClosing( true );
							}
						}
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse( VolleyError error )
					{
						setAdFinishedClosing( true );
						Log.d("Error.Response", error.toString());
					}
				}
				)
				{
				};

		queue.add(postRequest);
	}
	
	/**
	 * SESSION loads on multiples of the stored session count, TIME loads once per TIME_INTERVAL,
	 * and NONE loads on every request.
	 */
	public enum AdsMode
	{
		SESSION, TIME, NONE
	}
	
	
	/**
	 * AdResponse enum is user to update ad weigth on the server.
	 * It has 4 options as INTERESTED, NEUTRAL , NO_INTEREST , INSTALLED.
	 * 
	 *
	 */
	enum AdResponse
	{
		INTERESTED, NEUTRAL, NO_INTEREST, INSTALLED
	}

        /**
         * Opens the ad screen only after a successful load has built the shared instance's view.
         * The bitmap is passed through a static field of AppApplication, not through the intent.
         */
        public void showAd(Context context) {
            if(getInstance().getmHouseAdView()!=null){
                 final Intent i = new Intent(context,HouseAdsActivity.class);
            AppApplication.myBitmap = getInterstitialBitmap();
	       	context.startActivity(i);
            }
           }
	
}
