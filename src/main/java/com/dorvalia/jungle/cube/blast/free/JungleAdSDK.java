/*
 * Connects game-side calls to an Android ad SDK (SDKAgent) and to the Umeng, SDKAgent and Adjust
 * analytics services, and sends ad results back to the Unity scene through
 * UnityPlayer.UnitySendMessage. Most public static entry points first check the shared static
 * _activity and quietly do nothing while it is null, so it must be assigned before they have any
 * effect. UI-affecting SDK calls are posted with runOnUiThread, while tracking methods call the
 * SDKs on the caller's thread. An instance registers itself as the SDKAgent ad listener and reacts
 * to shown and rewarded ads. Static state such as ls_gameMode, CurrentLevel and
 * mVerifyPurchaseNotes is shared by the tracking, purchase and ad callbacks.
 */
package com.dorvalia.jungle.cube.blast.free;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.yifants.ads.model.AdBase;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.SDKAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class JungleAdSDK  extends AdListener {

	/**
	 * Maps a native-ad type index to an SDK page name: index 0 is the empty page name, and indexes
	 * 2 to 4 are the same page strings the interstitial methods use; hasNative and on_ShowNativeAd
	 * index it directly, so nAdType must be 0 to 4.
	 */
	static String[] strPageName = { "", "loading", "pause", "success", "failed" };
	/**
	 * Host activity shared by every entry point; the null checks throughout treat an unset
	 * activity as "SDK not ready" and turn calls into no-ops.
	 */
	public static UnityPlayerActivity _activity;
	/**
	 * Last level passed to SetLevel; it is read by GetVerifyPurchaseNotes and sent as level_id
	 * with each ad-show Adjust event.
	 */
	public static int CurrentLevel = 0;

	/**
	 * Note for the next purchase check; when empty, GetVerifyPurchaseNotes builds a fallback from
	 * the game mode and level.
	 */
	private static String mVerifyPurchaseNotes = "";

	/**
	 * Stores the purchase note, then asks the activity on the UI thread to run its coin purchase
	 * for nCoins.
	 */
	public static void BuyCoins(final int nCoins, final String strNote){
		if (_activity == null) {
			return;
		}
		mVerifyPurchaseNotes = strNote;
		// Notes longer than 50 characters are dropped rather than cut, so GetVerifyPurchaseNotes
		// falls back to "mode,level", for example "006,12".
		if (strNote.length() > 50) {
			mVerifyPurchaseNotes = "";
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				_activity.onBuyCoin(nCoins);
			}


		});
	}

	/**
	 * Creating an instance makes it the single SDKAgent ad listener, so onAdShow and onRewarded
	 * below only fire after this runs; config type 6 also switches the reported game mode to
	 * "006".
	 */
	public JungleAdSDK() {
		SDKAgent.setAdListener(this);

		if (PlayerPrefab.mConfigType == 6) {
			ls_gameMode = "006";
		}
	}

	/**
	 * Event table name passed to every SDKAgent.trackEvent call in this class.
	 */
	static String ls_table = "qx_game_level";
	/**
	 * Game mode reported as u_model; it starts at "000" and is changed by the constructor or by
	 * SetAbTestGameMode.
	 */
	static String ls_gameMode = "000";

	public static void InitSDK() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				_activity.InitSDK();
			}
		});
	}

	public static void LoadAds() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.onLoadAds(_activity);
			}
		});
	}

	/**
	 * A result of 0 maps to false; any other value, including negatives, maps to true.
	 */
	public static void SetPolicyResult(final int nResult) {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				if (nResult == 0) {
					SDKAgent.setPolicyResult(false);
				} else {
					SDKAgent.setPolicyResult(true);
				}
			}
		});
	}

	public static void HideSplash() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				_activity.hideSplash();
			}
		});
	}

	public static void ShowBanner() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
			}


		});
	}

	public static void HideBanner() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
			}


		});
	}

	/**
	 * Shows the "launch" splash; when it appears, onAdShow tells the Unity scene with
	 * ShowFullScreenAdSuccess.
	 */
	public static void on_FullScreen() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.showSplash("launch");
			}


		});
	}

	/**
	 * Turns the home-screen interstitial off; SetHomeShowInterstitial below can set it either way.
	 */
	public static void HideHomeShowInterstitial() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.setHomeShowInterstitial(false);
			}
		});
	}

	/**
	 * The "pause", "success" and "failed" interstitial pages used here match entries 2 to 4 of
	 * strPageName.
	 */
	public static void on_ShowPauseDlgAd0() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.showInterstitial("pause");
			}
		});
	}

	public static void on_ShowPauseDlgAd1() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public static void on_ShowWinDlgAd0() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.showInterstitial("success");
			}


		});
	}

	public static void on_ShowWinDlgAd1() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public static void on_ShowFailDlgAd0() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.showInterstitial("failed");
			}
		});
	}

	public static void on_ShowFailDlgAd1() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Queried on the caller's thread, not the UI thread; returns 0 while no activity is set, so
	 * callers see "no splash" before setup.
	 */
	public static int hasSplash(String strPage) {
		if (_activity == null) {
			return 0;
		}
		if (SDKAgent.hasSplash(strPage)) {
			return 1;
		}
		return 0;


	}

	public static void onShowSplash(final String strPage) {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.showSplash(strPage);
			}
		});
	}

	/**
	 * Runs on a new thread that finishes the activity and then ends the whole process with exit
	 * code 0.
	 */
	public static void on_Exit() {
		if (_activity == null) {
			return;
		}

		new Thread() {
			public void run() {

				_activity.finish();
				System.exit(0);
			}
		}.start();

	}

	public static void on_Rate() {
		if (_activity == null) {
			return;
		}

		new Thread() {
			public void run() {

				Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				_activity.startActivity(intent);
			}
		}.start();


	}

	public static void on_Rank() {
		if (_activity == null) {
			return;
		}
	}

	public static void GetSelfLevel(final int nScore) {
		if (_activity == null) {
			return;
		}
	}

	public static void Set_RankValue(final int nLev, final int nType) {
		if (_activity == null) {
			return;
		}

		_activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Unlike most setters here it has no activity check and calls the SDK on the caller's thread;
	 * 0 disables and any other value enables.
	 */
	public static void SetHomeShowInterstitial(int nValue) {
		if (nValue == 0) {
			SDKAgent.setHomeShowInterstitial(false);
		} else {
			SDKAgent.setHomeShowInterstitial(true);
		}
	}

	//游戏开始时调用这个接口
	//nType = 0,关卡开始时传递，相应参数=0
	//nType= 1,重置时传递,相应参数=1
	public static void RunGameStart(int nLev, int nType, int nGoldCount) {
		//类型:关卡开始
		if (nType == 0) {
			// Type 0 reports level_start together with the coin count; type 1 below reports
			// level_retry without coins; any other type sends no SDKAgent event, but the Umeng
			// level below still starts.
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_start");
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_coin_left", "" + nGoldCount);
			// Tracking errors are swallowed so analytics can never break the game flow.
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}


		} else if (nType == 1) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_retry");
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_model", ls_gameMode);
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		// Pads the level to three digits: 7 gives "007", 42 gives "042" and 123 stays "123", so
		// Umeng level names sort in order.
		String ls_lev = "00" + nLev;
		if (nLev > 9) {
			ls_lev = "0" + nLev;
		}
		if (nLev > 99) {
			ls_lev = "" + nLev;
		}
		String strLevel = "Level_" + ls_lev;
		// Starts the Umeng level timer; SetUmengWin later closes it with failLevel or finishLevel
		// using the same "Level_NNN" name.
		UMGameAgent.startLevel(strLevel);

		HashMap<String, String> mUMMap = new HashMap<String, String>();
		mUMMap.put("Name", "Cube Blast");
		mUMMap.put("Level", strLevel);
		UMGameAgent.onEvent(_activity, "begin", mUMMap);


	}

	// nType为0时	表示失败
	// nType为1时	表示胜利
	public static void SetUmengWin(int nLev, int nType) {
		// Uses the same three-digit padding as RunGameStart so the Umeng level names match the
		// ones started there.
		String ls_lev = "00" + nLev;
		if (nLev > 9) {
			ls_lev = "0" + nLev;
		}
		if (nLev > 99) {
			ls_lev = "" + nLev;
		}

		HashMap<String, String> mUMMap = new HashMap<String, String>();
		mUMMap.put("Name", "Cube Blast");
		mUMMap.put("Level", "Level_" + ls_lev);

		String strLevel = "Level_" + ls_lev;

		// Type 0 fails the level and type 1 finishes it; any type other than 0, 1 and 2 reports
		// nothing.
		if (nType == 0) {
			UMGameAgent.failLevel(strLevel);
			UMGameAgent.onEvent(_activity, "failure", mUMMap);
		} else if (nType == 1) {
			UMGameAgent.finishLevel(strLevel);
			UMGameAgent.onEvent(_activity, "win", mUMMap);
		} else if (nType == 2)//暂停界面退出.
		{
			// The pause-exit case reports level_exit to SDKAgent and "exitbypause" to Umeng, but
			// does not end the Umeng level.
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_exit");
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_model", ls_gameMode);
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
			UMGameAgent.onEvent(_activity, "exitbypause", mUMMap);
		}
	}


	/**
	 * Sends one separate level_use_magic event for each counter above zero, each with its own
	 * u_props_name, so one call can send up to seven events; the counts themselves are not sent,
	 * only whether each is positive.
	 */
	public static void TrackEvent_Magic(int nLev, int nRelive, int nProp1, int nProp2, int nProp3,
										int nRandom0, int nRandom1, int nRandom2, int nRandom3) {

		if (nRelive > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "goon_coin");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		if (nProp1 > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "hammer");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		if (nProp2 > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "bomb");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		if (nProp3 > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "same");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		if (nRandom0 > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "goon_jump");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		if (nRandom1 > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "beforelineline");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		if (nRandom2 > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "beforebombbomb");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}

		if (nRandom3 > 0) {
			ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
			mJsonData.put("u_event", "level_use_magic");
			mJsonData.put("u_model", ls_gameMode);
			mJsonData.put("u_level", "" + nLev);
			mJsonData.put("u_props_name", "beforesame");
			try {
				SDKAgent.trackEvent(ls_table, mJsonData);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Reports a won level with moves used and left, coins left, score and time; TrackEvent_Fail
	 * sends the same fields under level_fail.
	 */
	public static void TrackEvent_Win(int nLev, int nUseMove, int nLeftMove, int nLeftGold,
									  int nScore, int nTime) {
		ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
		mJsonData.put("u_event", "level_succ");
		mJsonData.put("u_model", ls_gameMode);
		mJsonData.put("u_level", "" + nLev);
		mJsonData.put("u_move_used", "" + nUseMove);
		mJsonData.put("u_move_left", "" + nLeftMove);
		mJsonData.put("u_coin_left", "" + nLeftGold);
		mJsonData.put("u_score", "" + nScore);
		mJsonData.put("u_time_used", "" + nTime);
		try {
			SDKAgent.trackEvent(ls_table, mJsonData);
		} catch (Exception e) {

		}

	}

	/**
	 * Same field set as TrackEvent_Win, so win and fail rows can be compared column for column.
	 */
	public static void TrackEvent_Fail(int nLev, int nUseMove, int nLeftMove, int nLeftGold,
									   int nScore, int nTime) {
		ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
		mJsonData.put("u_event", "level_fail");
		mJsonData.put("u_model", ls_gameMode);
		mJsonData.put("u_level", "" + nLev);
		mJsonData.put("u_move_used", "" + nUseMove);
		mJsonData.put("u_move_left", "" + nLeftMove);
		mJsonData.put("u_coin_left", "" + nLeftGold);
		mJsonData.put("u_score", "" + nScore);
		mJsonData.put("u_time_used", "" + nTime);
		try {
			SDKAgent.trackEvent(ls_table, mJsonData);
		} catch (Exception e) {

		}
	}

	/**
	 * Reports a verified purchase to SDKAgent, then to Umeng with the price added to the level
	 * name.
	 */
	public static void TrackEvent_BuyVerified(int nLev, float flPrice) {


		ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
		mJsonData.put("u_event", "buy_verified");
		mJsonData.put("u_model", ls_gameMode);
		mJsonData.put("u_level", "" + nLev);
		mJsonData.put("u_price", "" + flPrice);
		try {
			SDKAgent.trackEvent(ls_table, mJsonData);
		} catch (Exception e) {

		}


		String ls_lev = "00" + nLev;
		if (nLev > 9) {
			ls_lev = "0" + nLev;
		}
		if (nLev > 99) {
			ls_lev = "" + nLev;
		}

		HashMap<String, String> mUMMap = new HashMap<String, String>();
		mUMMap.put("Name", "Cube Blast");
		// Level 12 at price 0.99 gives "Level_012_0.99", using Java's default float-to-string
		// form.
		mUMMap.put("Level", "Level_" + ls_lev + "_" + flPrice);

		UMGameAgent.onEvent(_activity, "BuyVerified", mUMMap);
	}

	/**
	 * Unlike TrackEvent_BuyVerified, this sends only the SDKAgent event and no Umeng event.
	 */
	public static void TrackEvent_BuyGold(int nLev, float flPrice) {
		ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
		mJsonData.put("u_event", "buy_without_verified");
		mJsonData.put("u_model", ls_gameMode);
		mJsonData.put("u_level", "" + nLev);
		mJsonData.put("u_price", "" + flPrice);
        try {
            SDKAgent.trackEvent(ls_table, mJsonData);
        } catch (Exception e) {
        }
    }

		/**
		 * While no activity is set, neither CurrentLevel nor the SDK level is updated.
		 */
		public static void SetLevel(int nLev) {
		if (_activity == null) {
			return;
		}
		CurrentLevel = nLev;
		SDKAgent.setLevel(nLev);
	}

    /**
     * Converts the login state to 1 or 0 for the caller.
     */
    public static int HasLoginFacebook() {
        return FacebookUtils.getInstance().hasLogin() ? 1 : 0;
    }

    public static void FacebookLogin() {
        FacebookUtils.getInstance().facebookLogin();
    }

    public static void FacebookLogOut() {
        FacebookUtils.getInstance().facebookLogOut();
    }

    /**
     * Posts the Adjust event to the UI thread; failures are only printed. The ad callbacks below
     * use it for each per-network token.
     */
    public static void SetAdjustEvent(final String strID) {
		if (_activity == null) {
			return;
		}

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdjustEvent event = new AdjustEvent(strID);
                    Adjust.trackEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * Sends the spend type as u_props_name with mode and level; strID, strDate and strTime are not
	 * included in the event.
	 */
	public static void UseCoin(String strID, int nLev, String strUseType, String strDate, String strTime) {
		ConcurrentHashMap<String, String> mJsonData = new ConcurrentHashMap<String, String>();
		mJsonData.put("u_event", "level_use_coin");
		mJsonData.put("u_model", ls_gameMode);
		mJsonData.put("u_level", "" + nLev);
		mJsonData.put("u_props_name", strUseType);
		try {
			SDKAgent.trackEvent(ls_table, mJsonData);
		} catch (Exception e) {

		}
	}

	/**
	 * Opens an email chooser whose subject carries the app version code.
	 */
	public static void onSendMail() {
		if (_activity == null) {
			return;
		}
        String strFacebookID = FacebookUtils.getInstance().facebookId ;
        String strTitle = "Cube Blast (User Feedback " + GetAppVersionCode() + " )" ;
        Intent intentMail = new Intent( Intent.ACTION_SEND );
        intentMail.setType("message/rfc822");
        intentMail.putExtra( Intent.EXTRA_EMAIL, new String[]{ "feedback@studio.example" } );
        intentMail.putExtra( Intent.EXTRA_SUBJECT, strTitle );
        // The user ID line is added only when a Facebook ID is known, and the ID passes through
        // EncodeAndDecode.Encode first.
        if ( strFacebookID.length() > 0 )
        {
            intentMail.putExtra( Intent.EXTRA_TEXT, "\r\n" + "\r\n" + "\r\n" + "User ID:" + EncodeAndDecode.Encode( strFacebookID ) );
        }
        _activity.startActivity(Intent.createChooser( intentMail, "Select email application." ));

	}

	/**
	 * Returns 0 while no activity is set, otherwise the config type held by PlayerPrefab.
	 */
	public static int GetAbTestConfigType() {
		if (_activity == null) {
			return 0;
		}
        return PlayerPrefab.mConfigType  ;
	}

	public static void SetAbTestConfigType(int nValue) {
		if (_activity == null) {
			return;
		}
        PlayerPrefab.SetConfigType( nValue  ) ;

	}

	/**
	 * The new mode applies to every event sent after this call, including purchase notes.
	 */
	public static void SetAbTestGameMode(String strGameMode) {
		if (_activity == null) {
			return;
		}

		ls_gameMode = strGameMode;
	}

	/**
	 * Returns the stored note, or "mode,level" when it is empty, for example "000,5".
	 */
	public static String GetVerifyPurchaseNotes() {
		if (mVerifyPurchaseNotes.length() == 0) {
			return ls_gameMode + "," + CurrentLevel;
		}
		return mVerifyPurchaseNotes;
	}

	/**
	 * Passes the SDK's EU result through unchanged as this method's int result.
	 */
	public static int HasShowPrivacyWindow() {
		return SDKAgent.isEu();
	}

	/**
	 * Logs each lookup under the tag "Touch" before returning the value unchanged.
	 */
	public static String GetOnlineParam(String strKeyName) {
		String strValue = SDKAgent.getOnlineParam(strKeyName);
		Log.d("Touch", "GetOnlineParam: Key:" + strKeyName + "_" + strValue);
		return strValue;
	}

	public static Activity GetActivity() {
		return _activity;
	}

	/**
	 * Needs _activity to be set; there is no null check here.
	 */
	public static String GetPackageName() {

		return _activity.getPackageName();
	}


	/**
	 * Returns 0 when the package manager cannot find this app's own package.
	 */
	public static int GetAppVersionCode() {

		PackageManager pm = _activity.getPackageManager();

		int versionCode = 0;
		try {
			versionCode = pm.getPackageInfo(_activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;

	}

	/**
	 * Joins ANDROID_ID and Build.SERIAL and hashes them with MD5 so the raw device values are not
	 * returned.
	 */
	public static String getUniqueId() {
		ContentResolver cr = _activity.getContentResolver();
		String m_szAndroidID = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

		String serial = Build.SERIAL;

		String m_szUniqueID = m_szAndroidID + serial;
		try {
			// If MD5 is unavailable, the unhashed concatenation is returned instead.
			m_szUniqueID = toMD5(m_szUniqueID);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return m_szUniqueID;
	}

	/**
	 * Turns the 16-byte MD5 digest into 32 lowercase hex characters.
	 */
	private static String toMD5(String strText) throws NoSuchAlgorithmException {
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		byte[] bytes = messageDigest.digest(strText.getBytes());
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < bytes.length; i++) {

			// Masking with 0xFF stops sign extension, and single digits get a leading zero: byte
			// 0x0A becomes "0a", not "a".
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() < 2) {

				sb.append(0);
			}

			sb.append(hex);
		}
		return sb.toString();

	}

	@Override
	public void onAdLoadSucceeded(AdBase adBase) {
	}

	@Override
	public void onAdNoFound(AdBase adBase) {
	}

	/**
	 * Runs for each shown ad: launch splashes and interstitials notify the Unity scene,
	 * interstitials also send a per-network Adjust event, and then every ad sends one generic
	 * Adjust event with ad details.
	 */
	@Override
	public void onAdShow(AdBase adBase) {
		super.onAdShow(adBase);
		if ("splash".equals(adBase.type)) {
			// Only splash pages containing "launch", as shown by on_FullScreen, report full-screen
			// success to the scene.
			if (adBase.page.contains("launch")) {
				UnityPlayer.UnitySendMessage("GameInterface", "ShowFullScreenAdSuccess", "");
			}
		} else if ("interstitial".equals(adBase.type)) {
			UnityPlayer.UnitySendMessage("GameInterface", "ChaPing_Num_Add", "");
			// The first matching network substring wins, so the order matters; the short "sen"
			// test comes last so longer names match first.
			if (adBase.name.contains("admob")) {
				SetAdjustEvent("rze4qf");
			} else if (adBase.name.contains("appnext")) {
				SetAdjustEvent("z4l767");
			} else if (adBase.name.contains("facebook")) {
				SetAdjustEvent("c1mxgw");
			} else if (adBase.name.contains("vungle")) {
				SetAdjustEvent("vbmc9s");
			} else if (adBase.name.contains("adcolony")) {
				SetAdjustEvent("yh9j9w");
			} else if (adBase.name.contains("unityads")) {
				SetAdjustEvent("n1iito");
			} else if (adBase.name.contains("mobvista")) {
				SetAdjustEvent("c5k86v");
			} else if (adBase.name.contains("tapjoy")) {
				SetAdjustEvent("3s90sz");
			} else if (adBase.name.contains("ironsrc")) {
				SetAdjustEvent("8mewsv");
			} else if (adBase.name.contains("applovin")) {
				SetAdjustEvent("ne5j9e");
			} else if (adBase.name.contains("toutiao")) {
				SetAdjustEvent("uvxpol");
			} else if (adBase.name.contains("chartboost")) {
				SetAdjustEvent("r1cxqx");
			} else if (adBase.name.contains("inmobi")) {
				SetAdjustEvent("3k9612");
			} else if (adBase.name.contains("sen")) {
				SetAdjustEvent("clp6cr");
			}
		}
		// Null ad fields become empty strings so each callback parameter of the generic event gets
		// a string value.
		try{
		    if (adBase.type == null){
		        adBase.type = "";
            }
            if (adBase.page == null){
		        adBase.page = "";
            }
            if (adBase.name == null){
		        adBase.name = "";
            }
            if (adBase.adId == null){
		        adBase.adId = "";
            }
			AdjustEvent event = new AdjustEvent("yninjj");
			event.addCallbackParameter("ad_pid",adBase.adId);
			event.addCallbackParameter("ad_adtype",adBase.type);
			event.addCallbackParameter("ad_adnet",adBase.name);
			event.addCallbackParameter("ad_page",adBase.page);
			event.addCallbackParameter("ad_event","1");
			// The timestamp is Unix time in whole seconds, cast to int.
			event.addCallbackParameter("ad_date",""+(int)(System.currentTimeMillis()/1000));
			event.addCallbackParameter("level_model","");
			event.addCallbackParameter("level_id",""+CurrentLevel);
			Adjust.trackEvent(event);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClicked(AdBase adBase) {
		super.onAdClicked(adBase);
	}

	@Override
	public void onAdError(AdBase adBase, String s, Exception e) {
	}

	/**
	 * Only video rewards are handled: the scene gets a completion message and the network name,
	 * Umeng counts "playvideook" to pair with "playvideo" from play_Video, and Adjust gets
	 * per-network and per-placement events.
	 */
	@Override
	public void onRewarded(AdBase adBase) {
		super.onRewarded(adBase);

		if ("video".equals(adBase.type)) {
			UnityPlayer.UnitySendMessage("GameInterface", "PlayVideoComplete", "");
			UnityPlayer.UnitySendMessage("GameInterface", "ShowVideo_Num_Add", adBase.name);

			MobclickAgent.onEvent(_activity, "playvideook");
			// The network chain has the same order and first-match rule as onAdShow, but uses its
			// own tokens.
			if (adBase.name.contains("admob")) {
				SetAdjustEvent("mk91wv");
			} else if (adBase.name.contains("appnext")) {
				SetAdjustEvent("gyt4p9");
			} else if (adBase.name.contains("facebook")) {
				SetAdjustEvent("mk7vgh");
			} else if (adBase.name.contains("vungle")) {
				SetAdjustEvent("36bjrr");
			} else if (adBase.name.contains("adcolony")) {
				SetAdjustEvent("rihdmd");
			} else if (adBase.name.contains("unityads")) {
				SetAdjustEvent("hngtwc");
			} else if (adBase.name.contains("mobvista")) {
				SetAdjustEvent("y6mg8x");
			} else if (adBase.name.contains("tapjoy")) {
				SetAdjustEvent("bx0iou");
			} else if (adBase.name.contains("ironsrc")) {
				SetAdjustEvent("xhhhdw");
			} else if (adBase.name.contains("applovin")) {
				SetAdjustEvent("ajrl9h");
			} else if (adBase.name.contains("toutiao")) {
				SetAdjustEvent("o1wcsc");
			} else if (adBase.name.contains("chartboost")) {
				SetAdjustEvent("ity9pv");
			} else if (adBase.name.contains("inmobi")) {
				SetAdjustEvent("jvv8st");
			} else if (adBase.name.contains("sen")) {
				SetAdjustEvent("n5smzh");
			}
			// Each known placement adds its own event plus one token shared by all three
			// placements, so a video reward can send up to three Adjust events.
			if (adBase.adId.contains("FACEBOOK_PLACEMENT_ID_1")) {
				SetAdjustEvent("ajjojo");
				SetAdjustEvent("2odr3m");
			} else if (adBase.adId.contains("FACEBOOK_PLACEMENT_ID_2")) {
				SetAdjustEvent("xwv7r3");
				SetAdjustEvent("2odr3m");
			} else if (adBase.adId.contains("ADMOB_AD_UNIT_ID")) {
				SetAdjustEvent("iz5jbc");
				SetAdjustEvent("2odr3m");
			}
		}
	}

	/**
	 * From API 17 on, real metrics include system bars, so the width is the full physical display;
	 * older versions report the usable area.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		} else {
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		return dm.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		} else {
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		return dm.heightPixels;
	}

	/**
	 * Returns "id|name", or an empty string only when both the ID and the name are empty.
	 */
	public static String GetSelfFacebookInfo() {
		if (FacebookUtils.getInstance().facebookId.length() == 0 && FacebookUtils.getInstance().facebookName.length() == 0) {
			return "";
		}
		return FacebookUtils.getInstance().facebookId + "|" + FacebookUtils.getInstance().facebookName ;
	}

	public static void followUsOnFacebook() {
	}

	public static String getCountry(){
		return SDKAgent.getGeo();
	}

	/**
	 * Returns an empty string while no activity is set.
	 */
	public static String getIapJson() {
		if (_activity == null) {
			return "";
		}
		return _activity.getIapJson();
	}

	public static void AddUser(int nGoldCount,int nRandomProp1,int nRandomProp2,int nRandomProp3,int nGameProp1,int nGameProp2,int nGameProp3,int nHasRate,int nHasRemoveAds,int nUseProgress,int nStarNum,int nAllStarCount,String strLifeTime,String strLevelStar)
	{

	}

	public static void UpdateGoldCount(int nGoldCount)
	{

	}

	public static void UpdateRandomProp1(int nCount)
	{

	}

	public static void UpdateRandomProp2(int nCount)
	{

	}

	public static void UpdateRandomProp3(int nCount)
	{

	}

	public static void UpdateProp1(int nCount)
	{

	}

	public static void UpdateProp2(int nCount)
	{

	}

	public static void UpdateProp3(int nCount)
	{

	}

	public static void UpdateProgress(int nProgress,int nAllStarCount)
	{

	}

	public static void UpdateHasRate(int nValue)
	{

	}

	public static void UpdateHasRemoveAd(int nValue)
	{

	}

	public static void UpdateLevelStarCount(int nLevel,int nStarCount,int nScore)
	{

	}

	public static void UpdateRank(int nMaxPassLevel,int nAllStarCount)
	{

	}

	public static void UpdateLifeTime(String strLifeTime)
	{

	}

	public static void LevelInfo(String UserID,String LevelID,int StepCount,int UseStepCount,int Score,int PauseExit,int Win,int Failed,int PropRandom0,int PropRandom1,int PropRandom2,int PropRandom3,int Relive,int PropHammer,int PropHengShu,int PropSameColor,int TargetCount1,int TargetCount2,int TargetCount3,int TargetCount4,int TimeLegth,String Date,String Time,int PlayCount)
	{

	}

	public static void BuyCoin(String strID,int nPassLevelCount,String strBuyType,String strDate,String strTime)
	{

	}

	public static void AddRank(int nMaxPassLevel,int nAllStarCount){}

	public static void HasHaveUser()
	{

	}

	public static void AddNewUser(String strID,int nVersionCode,String strDate,String strTime){}

	public static void AddOldUser(String strID,int nVersionCode,String strDate,String strTime){}



	  /**
	   * Converts the SDK boolean to 1 or 0.
	   */
	  public static int hasIcon() {
	        return SDKAgent.hasIcon() ? 1 : 0;
    }
    public static void on_ShowIcon(final float flXpos0, final float flYpos0, final float flWidth0, final float flHeight0) {
        if (_activity == null) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (SDKAgent.hasIcon()) {
                        // Float positions and sizes are cut toward zero, so 120.7 becomes 120; the
                        // SDK takes width and height before x and y, which is not this method's
                        // parameter order.
                        SDKAgent.showIcon(_activity, (int) flWidth0, (int) flHeight0, (int) flXpos0, (int) flYpos0, null);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

        });
    }
	/**
	 * Hides the icon on the UI thread; SDK errors are printed and not passed on.
	 */
	public static void on_HideIconAd() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
		            	SDKAgent.hideIcon(_activity);
		        } catch(Exception e){
		            e.printStackTrace();
		        }
			}

		});
	}
	/**
	 * nAdType indexes strPageName, so values outside 0 to 4 throw ArrayIndexOutOfBoundsException.
	 */
	public static int hasNative(int nAdType) {
		return SDKAgent.hasNative(strPageName[nAdType]) ? 1 : 0;
	}
	 /**
	  * Shows a native ad for the page chosen by nAdType, with size and position cut to whole
	  * pixels.
	  */
	 public static void on_ShowNativeAd(final float flWidth, final float flHeight, final float flXPos0,final float flYpos0,final int nAdType) {
        if (_activity == null) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            public void run() {

                try {
                    // Availability is checked again on the UI thread because it can change between
                    // the caller's hasNative check and this posted task.
                    if (SDKAgent.hasNative(strPageName[nAdType])) {
						SDKAgent.showNative(_activity,(int)flWidth,(int)flHeight,(int)flXPos0,(int)flYpos0, strPageName[nAdType] );
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }

            }

        });
    }
    /**
     * Defaults to type 0, the empty page name in strPageName.
     */
    public static void on_ShowNativeAd(final float flWidth, final float flHeight,final float flXPos0,final float flYpos0)
    {
    	if (_activity == null) {
     	return;
 		}
    	on_ShowNativeAd( flWidth, flHeight,flXPos0, flYpos0,0);
    }

	/**
	 * Hides the native ad on the UI thread; SDK errors are printed and not passed on.
	 */
	public static void on_HideNativeAd() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
                    SDKAgent.hideNative(_activity);
		        } catch(Exception e){
		            e.printStackTrace();
		        }
			}
		});
	}

	/**
	 * Converts the SDK boolean to 1 or 0 for the given video page.
	 */
	public static int hasVideo(String strPageName) {
		return SDKAgent.hasVideo(strPageName) ? 1 : 0;
	}

	public static void play_Video(final String strPageName) {
		if (_activity == null) {
			return;
		}
		// Counts "playvideo" in Umeng before asking for the video; both run on a new background
		// thread, not the UI thread.
		new Thread() {
			public void run() {
				MobclickAgent.onEvent(_activity, "playvideo");
				SDKAgent.showVideo(strPageName);
			}


		}.start();

	}

    /**
     * Reports whether the "gift" interstitial page that ShowGiftAd shows is ready.
     */
    static public int hasGif() {
        return SDKAgent.hasInterstitial("gift") ? 1 : 0;
    }

    public static void ShowGiftAd() {
        if (_activity == null) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            public void run() {
            	try {
                    SDKAgent.showInterstitial("gift");
                } catch(Exception e){
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Converts the SDK boolean to 1 or 0.
     */
    static public int hasMore() {
        return SDKAgent.hasMore() ? 1 : 0;
    }

	public static void ShowMoreAd() {
		if (_activity == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
                try {
                    SDKAgent.showMore();
                } catch(Exception e){
                    e.printStackTrace();
                }
			}
		});
	}

    /**
     * Converts the SDK boolean to 1 or 0.
     */
    static public int HasOffer() {

        return SDKAgent.hasOffer() ? 1 : 0;
    }

    /**
     * Unlike the other show methods, SDK exceptions here are not caught on the UI thread.
     */
    static public void ShowOffer() {

        if (_activity == null) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            public void run() {

            	SDKAgent.showOffer();
            }


        });
    }

}
