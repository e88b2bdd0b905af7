/*
 * Routes calls from the game's Unity scripts to static methods of the SDK class, choosing each
 * target by name from a string map that readAppInfo fills from the AppInfo.properties asset and
 * that setValue, globalSetValue and registerFunction can change. The AF_ entry points post a
 * message to a handler on the main looper, which looks up the method name and invokes it by
 * reflection, while the Android_ lifecycle methods invoke on the caller's thread. Result codes
 * 1000 to 1008 posted to the handler are passed back to Unity as messages to the AF_Recieve
 * object. Android_OnCreate must run first, since it stores the context and loads the map.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvenor.sdk.SDK;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AFSDK
{
	public static final String TAG = "Unity";
	private static AFSDK mInstance = null;
	private static final String mPlatform = "unity3d";
	public static int functionID = 0;
	
	/**
	 * Message codes for the handler; both lie outside 1000 to 1008, the result codes handled
	 * below, so they cannot collide with them.
	 */
	private static final int CALL_FUN = 99999999;
	private static final int CALL_DEFAULT_QUIT_DIALOG = 100000000;

	private Context mContext = null;
	/**
	 * Holds both configuration values and registrations that map a key such as Fun_Login to the
	 * name of a static SDK method.
	 */
	private Map<String, String> mMaps = null;
	/**
	 * Bound to the main looper, so every message, whichever thread posted it, is handled on the UI
	 * thread in the order posted.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) 
	{
		public void handleMessage(Message msg) 
		{
			Bundle data = msg.getData(); 
			switch (msg.what) 
			{
				case CALL_FUN:
				{
					// This is the map key, not the method name; doCallStaticMethod resolves it to
					// the method.
					String method = data.getString("key"); 
					doCallStaticMethod(method);
					break;
				}
				case CALL_DEFAULT_QUIT_DIALOG:
				{
					doCallDefaultQuitDialog();
					break;
				}
				// Codes 1000 to 1008 need no Bundle; each forwards a fixed outcome to the game as
				// a string.
				case 1000:
				{
					sendToGame("U3D_InitResult", "true");
					break;
				}
				case 1001:
				{
					sendToGame("U3D_InitResult", "false");
					break;
				}
				case 1002:
				{
					String sdk = mMaps.get("Sdk");
					String sdk_uid = mMaps.get("Game_Sdk_Uid");
					
					// Both values must be non-empty; otherwise the game gets no login result at
					// all and only a toast is shown.
					if(TextUtils.isEmpty(sdk) || TextUtils.isEmpty(sdk_uid))
					{
						ToastMessage("!!! sdk 或 sdk_uid 为空，请检查");
					}
					else
					{
						// For example, Sdk "abc" and Game_Sdk_Uid "42" give "abc_42", which is
						// stored as Game_Used_Uid and sent as the login result.
						sdk = sdk + "_" + sdk_uid;
						mMaps.put("Game_Used_Uid", sdk);
						sendToGame("U3D_LoginResult", sdk);
					}
					break;
				}
				case 1003:
				{
					// An empty string signals a failed login to the game.
					sendToGame("U3D_LoginResult", "");
					break;
				}
				case 1004:
				{
					sendToGame("U3D_PayResult", "true");
					break;
				}
				case 1005:
				{
					sendToGame("U3D_PayResult", "false");
					break;
				}
				case 1006:
				{
					sendToGame("U3D_SessionResult", "true");
					break;
				}
				case 1007:
				{
					sendToGame("U3D_SessionResult", "false");
					break;
				}
				case 1008:
				{
					// Clearing both uids before notifying means a later 1002 needs a fresh
					// Game_Sdk_Uid before it can succeed.
					mMaps.put("Game_Sdk_Uid", "");
					mMaps.put("Game_Used_Uid", "");
					sendToGame("U3D_BackToLogin", "");
					break;
				}
				default:
					break;
			}
		}
	};
	
	private AFSDK()
	{
		mContext = null;
		// the game's scripts set values on Unity's thread while the UI thread reads them
		mMaps = Collections.synchronizedMap(new HashMap<String, String>());
	}
	
	/**
	 * Each AF_ method queues one lookup-and-invoke through the handler and returns at once, so the
	 * SDK method runs later on the UI thread; a key with no registration does nothing.
	 */
	public static void AF_CheckSessionValid()
	{
		callStaticMethod("Fun_CheckSession");
	}
	
	public static void AF_Charge()
	{
		callStaticMethod("Fun_Charge");
	}
	
	public static void AF_OnChoosedServer()
	{
		callStaticMethod("Fun_OnChooseServer");
	}
	
	public static void AF_EnterUserCenter()
	{
		callStaticMethod("Fun_EnterUserCenter");
	}
	
	public static void AF_ExchangeGiftCode()
	{
		callStaticMethod("Fun_ExchangeGiftCode");
	}
	public static void AF_Init()
	{
		callStaticMethod("Fun_Init");
	}
	
	public static void AF_Login()
	{
		callStaticMethod("Fun_Login");
	}
	
	public static void AF_OnEnterGame()
	{
		callStaticMethod("Fun_OnEnterGame");
	}
	
	public static void AF_OnRoleCreate()
	{
		callStaticMethod("Fun_OnRoleCreate");
	}
	
	public static void AF_OnRoleLevelUp()
	{
		callStaticMethod("Fun_OnRoleLevelUp");
	}
	
	public static void AF_QuitDialog()
	{
		// getValue returns an empty string for a missing key, so both an absent and an empty
		// Fun_QuitDialog registration fall back to the built-in dialog.
		String key = "Fun_QuitDialog";
		String value = getInstance().getValue(key);
		if(TextUtils.isEmpty(value))
		{
			getInstance().sendEmptyMessage(CALL_DEFAULT_QUIT_DIALOG);
		}
		else
		{
			callStaticMethod("Fun_QuitDialog");
		}
	}
	
	public static void AF_SwitchAccount()
	{
		// The uids are cleared at once on the calling thread, before the queued switch-account
		// method runs.
		getInstance().setValue("Game_Sdk_Uid", "");
		getInstance().setValue("Game_Used_Uid", "");
		callStaticMethod("Fun_SwitchAccount");
	}
	
	/**
	 * The key string travels in the Bundle under "key", so any registered key can be triggered by
	 * name this way.
	 */
	public static void callStaticMethod(String method)
	{
		Bundle bundle = new Bundle();
		bundle.putString("key", method);
		getInstance().sendMessage(CALL_FUN, bundle); 
	}
	
	/**
	 * Only keys present in the map are acted on; the stored value must name a static,
	 * parameterless method declared on SDK itself, since getDeclaredMethod does not search
	 * superclasses and invoke gets a null receiver. Any failure, including a missing method or an
	 * exception thrown inside it, is logged and swallowed.
	 */
	private void doCallStaticMethod(String method)
	{
		if(getInstance().containsKey(method))
		{
			String function = "";
			try
			{
				function = getInstance().getValue(method);
				Method doMethod = SDK.class.getDeclaredMethod(function);
				doMethod.invoke(null);
			} 
			catch (Exception e)
			{
				Log.e(TAG, "!!! Exception e = " + e.toString() + ", method = " + function);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Synchronized so that first calls arriving from Unity's thread and the UI thread still create
	 * a single instance.
	 */
	public synchronized static AFSDK getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new AFSDK();
		}
		return mInstance;
	}
	
	public static String globalGetValue(String key)
	{
		return getInstance().getValue(key);
	}
	
	public static void globalInit(String platform, int callbackFunctionID)
	{
		functionID = callbackFunctionID;
		getInstance().setValue("Platform", platform);
		// Sdk comes from the values loaded at startup; if it is missing getValue gives "", and
		// Channel becomes "Android_".
		String sdk = getInstance().getValue("Sdk");
		getInstance().setValue("Channel", "Android_" + sdk);
		// Registers the fixed method name globalInit under its own key so the next call finds an
		// entry, then posts it like any AF_ call.
		getInstance().setValue("Fun_GlobalInit", "globalInit");
		callStaticMethod("Fun_GlobalInit");
	}
	
	public static void globalSetValue(String key, String value)
	{
		getInstance().setValue(key, value);
	}
	
	// Loads the key=value block inside the braces that follow the platform line in AppInfo.properties
	private void readAppInfo()
	{
		AssetManager am = mContext.getAssets();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open("AppInfo.properties"))))
		{
			String line = null;
			// Skips lines up to the first one containing unity3d anywhere in it.
			do
			{
				line = reader.readLine();
			}
			while(!line.contains(mPlatform));
			
			// The opening brace may sit on the platform line itself, which is why that line is
			// checked before reading on.
			while(true)
			{
				if(line.contains("{"))
				{
					break;
				}
				line = reader.readLine();
			}
			
			// Each line up to one containing a closing brace is split at its first '=', so values
			// may contain '=', e.g. "url = a=b" gives key "url" and value "a=b"; a repeated key
			// keeps its last value. A line without '=' makes substring throw, and the catch logs
			// it while keeping entries already stored.
			while(true)
			{
				line = reader.readLine();
				if(line.contains("}"))
				{
					break;
				}
				String key = line.substring(0, line.indexOf("="));
				String value = line.substring(line.indexOf("=") + 1);
				key = key.trim();
				value = value.trim();
				setValue(key, value);
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "!!! Exception e = " + e.toString());
		}
	}
	
	private static void sendToGame(String method, String msg)
	{
		// Results go to the Unity GameObject named AF_Recieve; the first argument names its method
		// and msg is the single string passed.
		UnityPlayer.UnitySendMessage("AF_Recieve", method, msg);
	}
	
	/**
	 * The lifecycle hooks call doCallStaticMethod directly, so they run synchronously on the
	 * calling thread rather than through the handler.
	 */
	public void Android_GetFocus()
	{ 
		String function = "Fun_Android_Get_Focus";
		doCallStaticMethod(function);
	}
	
	public void Android_LostFocus()
	{
		String function = "Fun_Android_Lost_Focus";
		doCallStaticMethod(function);
	}
	
	/**
	 * Same lookup as doCallStaticMethod, but the registered method must take (int, int, Intent)
	 * and receives the activity result arguments unchanged.
	 */
	public void Android_OnActivityResult(int requestCode, int resultCode, Intent data)
	{ 
		String function = "Fun_Android_On_Activity_Result";
		if(getInstance().containsKey(function))
		{
			String method = "";
			try
			{
				method = getInstance().getValue(function);
				Method doMethod = SDK.class.getDeclaredMethod(method, new Class[] { int.class, int.class, Intent.class });
				doMethod.invoke(null, new Object[] { requestCode, resultCode, data });
			}
			catch (Exception e)
			{
				Log.e(TAG, "!!! Exception e = " + e.toString() + ", method = " + method);
			}
		}
	}
	
	public void Android_OnConfigurationChanged()
	{ 
		String function = "Fun_Android_On_Configuration_Changed";
		doCallStaticMethod(function);
	}
	
	public void Android_OnCreate(Context context)
	{ 
		// The default quit dialog casts this context to Activity, so it must be an Activity if
		// that dialog is used.
		mContext = context;
		getInstance().readAppInfo();
		// Registering androidOnCreate after loading the properties replaces any
		// Fun_Android_On_Create value from the file.
		getInstance().setValue("Fun_Android_On_Create", "androidOnCreate");
		String callFunction = "Fun_Android_On_Create";
		doCallStaticMethod(callFunction);
	}
	
	public void Android_OnDestroy()
	{ 
		String function = "Fun_Android_On_Destroy";
		doCallStaticMethod(function);
	}
	
	public void Android_OnNewIntent(Intent intent)
	{ 
		String function = "Fun_Android_On_New_Intent";
		if(getInstance().containsKey(function))
		{
			String method = "";
			try
			{
				method = getInstance().getValue(function);
				// Here the registered method must take a single Intent.
				Method doMethod = SDK.class.getDeclaredMethod(method, Intent.class);
				doMethod.invoke(null, intent);
			}
			catch (Exception e)
			{
				Log.e(TAG, "!!! Exception e = " + e.toString() + ", method = " + method);
			}
		}
	}
	
	public void Android_OnPause()
	{ 
		String function = "Fun_Android_On_Pause";
		doCallStaticMethod(function);
	}
	
	public void Android_OnRestart()
	{ 
		String function = "Fun_Android_On_Restart";
		doCallStaticMethod(function);
	}
	
	public void Android_OnResume()
	{
		String function = "Fun_Android_On_Resume";
		doCallStaticMethod(function);
	}
	
	public void Android_OnStart()
	{ 
		String function = "Fun_Android_On_Start";
		doCallStaticMethod(function);
	}
	
	public void Android_OnStop()
	{ 
		String function = "Fun_Android_On_Stop";
		doCallStaticMethod(function);
	}
	
	public void ToastMessage(String message)
	{
		// Posted to the current Unity activity's UI thread, so it can be called from any thread;
		// the toast uses the stored context.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public boolean containsKey(String key)
	{
		return mMaps.containsKey(key);
	}
	
	public void deleteKey(String key)
	{
		mMaps.remove(key);
	}
	
	/**
	 * Reached on the UI thread via CALL_DEFAULT_QUIT_DIALOG; confirming finishes the activity,
	 * cancelling only dismisses the dialog.
	 */
	public void doCallDefaultQuitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder((Activity) mContext);
		builder.setTitle("退出");
		builder.setMessage("是否退出游戏？");
		builder.setPositiveButton("確定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				((Activity) mContext).finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		// Any result other than -1 is used as the drawable id for the dialog icon; with -1 the
		// dialog has no icon.
		int icon = SupportClass.GetIdFromR(mContext, "drawable", "app_icon");
		if(icon != -1)
		{
			builder.setIcon(icon);
		}
		AlertDialog ad = builder.create();
		// Tapping outside the dialog does not close it.
		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}
	
	public Context getContext()
	{
		return mContext;
	}
	
	/**
	 * Returns "" rather than null for a missing key and logs a warning, so callers can test both
	 * absent and empty values with TextUtils.isEmpty.
	 */
	public String getValue(String key)
	{
		String value = "";
		if (!mMaps.containsKey(key))
		{
			Log.w(TAG, "!!! NOT contains key: " + key);
		}
		else
		{
			value = mMaps.get(key);
		}
		return value;
	}
	
	public void printAllValue()
	{
		Iterator<Map.Entry<String, String>> it = mMaps.entrySet().iterator();
		while(it.hasNext()) 
		{
			Map.Entry<String, String> entry = it.next();
			Log.d(TAG, String.format("%s -> %s", entry.getKey(), entry.getValue()));
		}
	}
	
	/**
	 * registerName is the key looked up by the calls above and functionName the SDK method it
	 * resolves to.
	 */
	public void registerFunction(String registerName, String functionName)
	{
		getInstance().setValue(registerName, functionName); 
	}
	
	/**
	 * These post to the main-looper handler, which acts only on CALL_FUN, CALL_DEFAULT_QUIT_DIALOG
	 * and 1000 to 1008 and ignores any other code.
	 */
	public void sendEmptyMessage(int what) 
	{
		handler.sendEmptyMessage(what);
	}
	
	public void sendEmptyMessageDelayed(int what, long delayMillis) 
	{
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}
	
	public void sendMessage(int what, Bundle data) 
	{
		Message msg = new Message();
		msg.what = what;
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	public void sendMessageDelayed(int what, Bundle data, long delayMillis) 
	{
		Message msg = new Message();
		msg.what = what;
		msg.setData(data);
		handler.sendMessageDelayed(msg, delayMillis);
	}
	
	public void setValue(String key, String value)
	{
		mMaps.put(key, value);
	}
}
