/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, picking the
 * network by comparing adType with three type strings read from the "nabarun" preferences, and
 * keeps per-day counters in those preferences. Callers must run setAdType and init before loadAd
 * or loadAdAlt, because both call adType.equals and compare against the type strings. loadAd fills
 * one set of slots and shows the ad as soon as it loads, while loadAdAlt fills a second set that
 * waits for showAd. With a non-zero delay, both show paths first open mckenzie for a result, and
 * onActivityResult then calls showLoadedAd, which picks the slot set from the showAfterResult
 * flag. All state is static, so the last activity and the last loaded ads are shared by every
 * caller.
 */
package com.ralnedex.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {
	/**
	 * facebookInterstitial belongs to the loadAdAlt slot set and facebookInterstitialAlt to the
	 * loadAd set; showLoadedAd chooses between them by showAfterResult.
	 */
	private static InterstitialAd facebookInterstitial, facebookInterstitialAlt;
	/**
	 * Unity ids parsed from the "gameId#placementId" adId: the plain pair by loadAd, the Alt pair
	 * by loadAdAlt; each pair is reset to empty before its parse.
	 */
	public static String unityGameId = "",
			unityGameIdAlt = "",
			unityPlacement = "",
			unityPlacementAlt = "";
	/**
	 * AdMob slot for loadAd; adMobInterstitialPublic is the loadAdAlt slot and the one isAdReady
	 * checks.
	 */
	private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	public static com.google.android.gms.ads.InterstitialAd adMobInterstitialPublic;
	/**
	 * adSignal is set by loadAd, adSignalAlt by loadAdAlt and lastAdSignal by either; the signals
	 * become the suffix of the "screwed" counter keys.
	 */
	public static String adSignal, adSignalAlt, lastAdKey, lastAdSignal;
	/**
	 * Read once in init; if adType matches none of them, most methods fall to an else branch that
	 * toasts the "garden" text.
	 */
	private static String unityType, facebookType, adMobType;
	/**
	 * requestCount counts loadAd and loadAdAlt calls, and isAdReady returns false while it is
	 * zero; requestCode is passed to startActivityForResult and must match in onActivityResult.
	 */
	private static int requestCount, requestCode;
	private static String defaultValue;
	private static String errorSuffix;
	private static String emptyString;
	private static AdRequest adRequest;
	private static SharedPreferences prefs;
	private static Context activityContext;
	private static Activity activity, sourceActivity;
	private static Context appContext;
	/**
	 * True after showAdAfterResult and false after showAd; showLoadedAd uses it to choose the
	 * loadAd slots (true) or the loadAdAlt slots (false).
	 */
	private static boolean showAfterResult;
	private static String adType;
	private static String dashSeparator;
	private static String unusedId;

	/**
	 * Stored in lower case, so it only matches type strings that are lower case in preferences; a
	 * null argument throws here.
	 */
	public static void setAdType(String adType) {
		AdHelper.adType = adType.toLowerCase();
	}

	/**
	 * The facebookType == null guard makes the body run once per process; later calls change
	 * nothing, even with another activity. A non-numeric "nose" value, or default "organising"
	 * value, makes parseInt throw, and init does not catch it.
	 */
	public static void init(Activity curContext) {
		if (facebookType == null) {
			prefs = curContext.getSharedPreferences("nabarun",
					curContext.MODE_PRIVATE);
			requestCount = 0;
			emptyString = "";
			errorSuffix = prefs.getString("ashcroft",
					emptyString);
			defaultValue = prefs.getString("organising", emptyString);
			facebookType = prefs.getString("crashed",
					emptyString);
			adMobType = prefs.getString("tipping", emptyString);
			unityType = prefs.getString("smells", emptyString);
			requestCode = Integer.parseInt(prefs.getString(
					"nose", defaultValue));
			dashSeparator = "-";
		}

	}

	public static void loadAd(String adId, Activity curContext,
			final Long delay, final String signaling) {
		// Re-read on each call so the listeners below use this activity's preferences.
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		try {
			activity = curContext;
			activityContext = curContext;
			adSignal = signaling;
			lastAdSignal = signaling;

			// Counted before the network branch, so a call whose adType matches no network still
			// makes requestCount non-zero.
			requestCount++;
			if (adType.equals(adMobType)) {
				adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
				adMobInterstitial.setAdUnitId(adId);

				adRequest = new AdRequest.Builder().build();
				adMobInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if (adMobInterstitial != null) {
							// The AdMob path goes through showAdAfterResult, which bumps the
							// "bhumi" counters and may open mckenzie before the ad is shown.
							showAdAfterResult(activity, delay, signaling);
						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						System.out.println(errorCode + errorSuffix);
						// The "songs" flag (default false) gates every toast in this class; errors
						// are printed either way.
						if (prefs.getBoolean("songs", false)) {
							Toast.makeText(activityContext,
									errorCode + errorSuffix, Toast.LENGTH_LONG)
									.show();
						}
					}

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdLeftApplication() {
						// Bumps two counters for today in one apply: "screwed" + date digits +
						// adSignal, and "screwed" + date digits + the "professor" string. With
						// adSignal "home" and date digits D, key "screwedDhome" goes from 0 to 1
						// on the first leave of the day.
						SharedPreferences.Editor editor = prefs.edit();

						// java.sql.Date.toString gives yyyy-mm-dd, and removing dashSeparator
						// leaves eight digits, so each counter key changes when the day changes.
						Date today = new Date(System.currentTimeMillis());
						String key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ adSignal;
						long screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);
						key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ prefs.getString("professor",
										emptyString);
						screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);

						editor.apply();
						prefs = activity.getSharedPreferences("nabarun",
								activity.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {
					}
				});
				adMobInterstitial.loadAd(adRequest);
			} else if (adType.equals(facebookType)) {
				facebookInterstitialAlt = new InterstitialAd(activity, adId);
				facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						System.out.println(adError.getErrorMessage());
						if (prefs.getBoolean("songs", false)) {
							Toast.makeText(activityContext,
									adError.getErrorMessage(),
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (facebookInterstitialAlt != null) {
							// Facebook shows the ad straight on load, bypassing showAdAfterResult,
							// so this path bumps no "bhumi" counter and never opens mckenzie.
							facebookInterstitialAlt.show();
						}
					}

					@Override
					public void onAdClicked(Ad ad) {
						// Same two "screwed" counters as the AdMob path, but bumped on a click.
						SharedPreferences.Editor editor = prefs.edit();

						Date today = new Date(System.currentTimeMillis());
						String key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ adSignal;
						long screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);
						key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ prefs.getString("professor",
										emptyString);
						screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);

						editor.apply();
						prefs = activity.getSharedPreferences("nabarun",
								activity.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}
				});
				facebookInterstitialAlt.loadAd();
			} else if (adType.equals(unityType)) {
				// expected format: gameId#placementId
				String t[] = adId.split("#");
				unityGameId = "";
				unityPlacement = "";
				if (t.length == 2) {
					unityGameId = t[0];
					unityPlacement = t[1];
					// Initialize runs only when the placement is not ready; if it already is, no
					// listener is registered and this call shows nothing.
					if (!UnityAds.isReady(unityPlacement)) {
						// The final argument, the "songs" flag, is passed as Unity's test-mode
						// switch.
						UnityAds.initialize(activity, unityGameId,
								new IUnityAdsListener() {
									@Override
									public void onUnityAdsReady(
											String placement) {
										// Only the placement parsed above triggers a show;
										// readiness of other placements is ignored.
										if (placement
												.equals(unityPlacement)) {
											UnityAds.show(activity,
													unityPlacement);
										}
									}

									@Override
									public void onUnityAdsStart(
											String placement) {
									}

									@Override
									public void onUnityAdsFinish(
											String placement,
											UnityAds.FinishState finishState) {
										// COMPLETED and ERROR bump the same two "screwed"
										// counters; SKIPPED leaves them unchanged.
										if (finishState == UnityAds.FinishState.COMPLETED) {
											SharedPreferences.Editor editor = prefs
													.edit();

											Date today = new Date(
													System.currentTimeMillis());
											String key = "screwed"
													+ today.toString().replace(
															dashSeparator,
															emptyString)
													+ adSignal;
											long screwedCount = prefs.getLong(
													key, 0);
											editor.putLong(key,
													screwedCount + 1);
											key = "screwed"
													+ today.toString()
															.replace(
																	dashSeparator,
																	emptyString)
													+ prefs.getString(
															"professor",
															emptyString);
											screwedCount = prefs.getLong(key, 0);
											editor.putLong(key,
													screwedCount + 1);

											editor.apply();
											prefs = activity
													.getSharedPreferences(
															"nabarun",
															activity.MODE_PRIVATE);
										} else if (finishState == UnityAds.FinishState.SKIPPED) {
											// skipped ads are not counted
										} else if (finishState == UnityAds.FinishState.ERROR) {
											SharedPreferences.Editor editor = prefs
													.edit();

											Date today = new Date(
													System.currentTimeMillis());
											String key = "screwed"
													+ today.toString().replace(
															dashSeparator,
															emptyString)
													+ adSignal;
											long screwedCount = prefs.getLong(
													key, 0);
											editor.putLong(key,
													screwedCount + 1);
											key = "screwed"
													+ today.toString()
															.replace(
																	dashSeparator,
																	emptyString)
													+ prefs.getString(
															"professor",
															emptyString);
											screwedCount = prefs.getLong(key, 0);
											editor.putLong(key,
													screwedCount + 1);

											editor.apply();
											prefs = activity
													.getSharedPreferences(
															"nabarun",
															activity.MODE_PRIVATE);
										}
									}

									@Override
									public void onUnityAdsError(
											UnityAds.UnityAdsError error,
											String message) {
										System.out.println(message);
										if (prefs
												.getBoolean("songs",
														false)) {
											Toast.makeText(activityContext,
													message, Toast.LENGTH_LONG)
													.show();
										}
									}
								},
								prefs.getBoolean("songs", false));
					}
				} else {
					if (prefs.getBoolean("songs", false)) {
						Toast.makeText(activityContext,
								prefs.getString("garden",
										emptyString), Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			if (prefs.getBoolean("songs", false)) {
				Toast.makeText(activityContext, ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Same network selection as loadAd, but AdMob and Facebook onAdLoaded do nothing, so the
	 * loaded ad waits in the public, facebookInterstitial or Alt Unity slot until showAd calls
	 * showLoadedAd.
	 */
	public static void loadAdAlt(String adId, Activity curContext,
			final String signalingAlt) {
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		try {
			activity = curContext;
			activityContext = curContext;
			// The AdMob and Facebook counters below use adSignalAlt.
			adSignalAlt = signalingAlt;
			lastAdSignal = signalingAlt;
			requestCount++;
			if (adType.equals(adMobType)) {
				// isAdReady checks this field.
				adMobInterstitialPublic = new com.google.android.gms.ads.InterstitialAd(activity);
				adMobInterstitialPublic.setAdUnitId(adId);

				adRequest = new AdRequest.Builder().build();
				adMobInterstitialPublic.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.e("catalogs", errorCode + errorSuffix);
						if (prefs.getBoolean("songs", false)) {
							Toast.makeText(activityContext,
									errorCode + errorSuffix, Toast.LENGTH_LONG)
									.show();
						}
					}

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor editor = prefs.edit();

						Date today = new Date(System.currentTimeMillis());
						String key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ adSignalAlt;
						long screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);
						key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ prefs.getString("professor",
										emptyString);
						screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);

						editor.apply();
						prefs = activity.getSharedPreferences("nabarun",
								activity.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {
					}
				});
				adMobInterstitialPublic.loadAd(adRequest);
			} else if (adType.equals(facebookType)) {
				facebookInterstitial = new InterstitialAd(activity, adId);
				facebookInterstitial.setAdListener(new InterstitialAdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e("catalogs",
								adError.getErrorMessage() + errorSuffix);
						if (prefs.getBoolean("songs", false)) {
							Toast.makeText(activityContext,
									adError.getErrorMessage(),
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
					}

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor editor = prefs.edit();

						Date today = new Date(System.currentTimeMillis());
						String key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ adSignalAlt;
						long screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);
						key = "screwed"
								+ today.toString().replace(dashSeparator,
										emptyString)
								+ prefs.getString("professor",
										emptyString);
						screwedCount = prefs.getLong(key, 0);
						editor.putLong(key, screwedCount + 1);

						editor.apply();
						prefs = activity.getSharedPreferences("nabarun",
								activity.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}
				});
				facebookInterstitial.loadAd();
			} else if (adType.equals(unityType)) {
				// expected format: gameId#placementId
				String t[] = adId.split("#");
				unityGameIdAlt = "";
				unityPlacementAlt = "";
				if (t.length == 2) {
					unityGameIdAlt = t[0];
					unityPlacementAlt = t[1];
					// The ready callback is empty here; the show happens later in showLoadedAd
					// with unityPlacementAlt.
					if (!UnityAds.isReady(unityPlacementAlt)) {
						UnityAds.initialize(activity, unityGameIdAlt,
								new IUnityAdsListener() {
									@Override
									public void onUnityAdsReady(
											String placement) {
									}

									@Override
									public void onUnityAdsStart(
											String placement) {
									}

									@Override
									public void onUnityAdsFinish(
											String placement,
											UnityAds.FinishState finishState) {
										if (finishState == UnityAds.FinishState.COMPLETED) {
											SharedPreferences.Editor editor = prefs
													.edit();

											Date today = new Date(
													System.currentTimeMillis());
											String key = "screwed"
													+ today.toString().replace(
															dashSeparator,
															emptyString)
													+ adSignal;
											long screwedCount = prefs.getLong(
													key, 0);
											editor.putLong(key,
													screwedCount + 1);
											key = "screwed"
													+ today.toString()
															.replace(
																	dashSeparator,
																	emptyString)
													+ prefs.getString(
															"professor",
															emptyString);
											screwedCount = prefs.getLong(key, 0);
											editor.putLong(key,
													screwedCount + 1);

											editor.apply();
											prefs = activity
													.getSharedPreferences(
															"nabarun",
															activity.MODE_PRIVATE);
										} else if (finishState == UnityAds.FinishState.SKIPPED) {
											// skipped ads are not counted
										} else if (finishState == UnityAds.FinishState.ERROR) {
											SharedPreferences.Editor editor = prefs
													.edit();

											Date today = new Date(
													System.currentTimeMillis());
											String key = "screwed"
													+ today.toString().replace(
															dashSeparator,
															emptyString)
													+ adSignal;
											long screwedCount = prefs.getLong(
													key, 0);
											editor.putLong(key,
													screwedCount + 1);
											key = "screwed"
													+ today.toString()
															.replace(
																	dashSeparator,
																	emptyString)
													+ prefs.getString(
															"professor",
															emptyString);
											screwedCount = prefs.getLong(key, 0);
											editor.putLong(key,
													screwedCount + 1);

											editor.apply();
											prefs = activity
													.getSharedPreferences(
															"nabarun",
															activity.MODE_PRIVATE);
										}
									}

									@Override
									public void onUnityAdsError(
											UnityAds.UnityAdsError error,
											String message) {
										System.out.println(message);
										if (prefs
												.getBoolean("songs",
														false)) {
											Toast.makeText(activityContext,
													message, Toast.LENGTH_LONG)
													.show();
										}
									}
								},
								prefs.getBoolean("songs", false));
					}
				}
			} else {
				// Unlike loadAd, this else belongs to the network chain, so the "garden" toast
				// appears when adType matches no network; a malformed Unity adId here shows
				// nothing.
				if (prefs.getBoolean("songs", false)) {
					Toast.makeText(
							activityContext,
							curContext.getSharedPreferences("nabarun",
									curContext.MODE_PRIVATE).getString(
									"garden", emptyString),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			Log.e("catalogs", ex.getMessage() + errorSuffix);
			if (prefs.getBoolean("songs", false)) {
				Toast.makeText(activityContext, ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Reads today's "bhumi" count for key, which showAd and showAdAfterResult bump; returns 0 when
	 * absent. init must have run, since dashSeparator is null before it and replace then throws.
	 */
	public static long getDailyCount(Activity curContext, String key) {
		Date today = new Date(System.currentTimeMillis());
		key = "bhumi"
				+ today.toString().replace(dashSeparator, emptyString) + key;
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}

	/**
	 * Reads today's "screwed" count, bumped on AdMob leave-app, Facebook click and Unity finish;
	 * init must have run for dashSeparator.
	 */
	public static long getScrewedCount(Activity curContext, String key) {
		Date today = new Date(System.currentTimeMillis());
		key = "screwed"
				+ today.toString().replace(dashSeparator, emptyString) + key;
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}

	/**
	 * Counts each call under "pantie" + signaling and returns true once the count passes
	 * biddersCount and then on every adFrequency-th call, while "ancestors" + signaling (only read
	 * here) stays below maxCount. Example with biddersCount 2 and adFrequency 3: counts 1 and 2
	 * give false, 3 gives true, 4 and 5 false, 6 true. An adFrequency of 0 throws
	 * ArithmeticException, and a null argument throws on unboxing.
	 */
	public static Boolean checkFrequency(Activity curContext, String signaling,
			Long biddersCount, Long adFrequency, Long maxCount) {
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String key = "pantie" + signaling;
		// The count is stored even when the result is false, so every call advances the cycle.
		long count = prefs.getLong(key, 0) + 1;
		editor.putLong(key, count);
		editor.apply();
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		key = "ancestors" + signaling;
		long totalCount = prefs.getLong(key, 0);
		if (count > biddersCount && (count - biddersCount - 1) % adFrequency == 0
				&& totalCount < maxCount) {
			return true;
		} else {
			return false;

		}

	}

	/**
	 * Only the loadAdAlt slots are checked; false when nothing was loaded, when the loading
	 * activity's local class name differs from curContext's, or when the slot is null.
	 */
	public static boolean isAdReady(Activity curContext) {
		if(activity == null) return false;
		if(curContext ==  null) return false;
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		if (!activity.getLocalClassName().equals(curContext.getLocalClassName())) {
			return false;
		}
		try {
			if (requestCount == 0) {
				return false;
			}
			if (adType.equals(adMobType)) {
				if (adMobInterstitialPublic == null)
					return false;
				else {
					return adMobInterstitialPublic.isLoaded();
				}
			} else if (adType.equals(facebookType)) {
				if (facebookInterstitial == null)
					return false;
				else {
					return facebookInterstitial.isAdLoaded();
				}

			} else if (adType.equals(unityType)) {
				unityGameId = "";
				unityPlacement = "";
				return UnityAds.isReady(unityPlacementAlt);
			} else {
				// An unmatched adType toasts and then falls through to the final return false.
				if (prefs.getBoolean("songs", false)) {
					Toast.makeText(
							appContext,
							prefs.getString("garden",
									emptyString), Toast.LENGTH_LONG)
							.show();
				}
			}
		} catch (Exception ex) {
			Log.e("catalogs", ex.getMessage() + errorSuffix);
			if (prefs.getBoolean("songs", false)) {
				Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
		return false;

	}

	/**
	 * Shows an ad from the slots loaded by loadAdAlt. When delay is non-zero, mckenzie is opened
	 * first, and the ad appears only if it returns RESULT_OK with requestCode.
	 */
	public static void showAd(Activity curContext, long delay, String key) {
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		// Cleared first so showLoadedAd uses the loadAdAlt slots.
		showAfterResult = false;
		try {
			sourceActivity = curContext;
			appContext = sourceActivity.getApplicationContext();
			// activity is the one from the last load; before any load it is null, and the
			// resulting exception is caught below. On a class mismatch the "noodles" text is
			// toasted and nothing is counted or shown.
			if (!activity.getLocalClassName().equals(
					sourceActivity.getLocalClassName())) {
				if (prefs.getBoolean("songs", false)) {
					Toast.makeText(
							appContext,
							prefs.getString("noodles",
									emptyString), Toast.LENGTH_LONG).show();
				}
				return;
			}
			// Counters are bumped here, before the ad appears, so they count even if mckenzie does
			// not return RESULT_OK.
			lastAdKey = key;
			SharedPreferences.Editor editor = prefs.edit();

			Date today = new Date(System.currentTimeMillis());
			key = "bhumi"
					+ today.toString().replace(dashSeparator, emptyString) + key;
			long dayAdCount = prefs.getLong(key, 0);
			editor.putLong(key, dayAdCount + 1);
			// Second counter keyed by the "professor" string, summing across keys for the day.
			key = "bhumi"
					+ today.toString().replace(dashSeparator, emptyString)
					+ prefs.getString("professor", emptyString);
			long totalCount = prefs.getLong(key, 0);
			editor.putLong(key, totalCount + 1);
			editor.apply();
			prefs = sourceActivity.getSharedPreferences("nabarun",
					sourceActivity.MODE_PRIVATE);
			// A delay of 0 skips the intermediate screen and shows the ad at once.
			if (delay != 0) {
				// The activity that calls this must forward its onActivityResult to
				// AdHelper.onActivityResult, because that is the only other caller of showLoadedAd
				// in this class.
				Intent ac = new Intent(appContext, mckenzie.class);
				ac.putExtra("outgoing", delay);
				ac.putExtra("exits",
						prefs.getString("exits", emptyString));
				sourceActivity.startActivityForResult(ac, requestCode);
			} else {
				showLoadedAd();
			}
		} catch (Exception ex) {
			Log.e("catalogs", ex.getMessage() + errorSuffix);
			if (prefs.getBoolean("songs", false)) {
				Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	/**
	 * Same counting as showAd but with no class-name check and the flag set to true; with a delay
	 * it launches mckenzie from the stored activity, not from curContext.
	 */
	public static void showAdAfterResult(Activity curContext, long delay, String key) {
		prefs = curContext.getSharedPreferences("nabarun",
				curContext.MODE_PRIVATE);
		showAfterResult = true;
		try {
			lastAdKey = key;
			SharedPreferences.Editor editor = prefs.edit();

			Date today = new Date(System.currentTimeMillis());
			key = "bhumi"
					+ today.toString().replace(dashSeparator, emptyString) + key;
			long dayAdCount = prefs.getLong(key, 0);
			editor.putLong(key, dayAdCount + 1);
			key = "bhumi"
					+ today.toString().replace(dashSeparator, emptyString)
					+ prefs.getString("professor", emptyString);
			long totalCount = prefs.getLong(key, 0);
			editor.putLong(key, totalCount + 1);
			editor.apply();
			prefs = curContext.getSharedPreferences("nabarun",
					curContext.MODE_PRIVATE);
			if (delay != 0) {
				// "gamble" is set to the "glad" value before mckenzie opens; showLoadedAd
				// overwrites it with the "gotten" value when the ad appears.
				prefs.edit()
						.putString("gamble",
								prefs.getString("glad", emptyString))
						.apply();
				Intent ac = new Intent(activityContext, mckenzie.class);
				ac.putExtra("outgoing", delay);
				ac.putExtra("exits",
						prefs.getString("exits", emptyString));
				activity.startActivityForResult(ac, requestCode);
			} else {
				showLoadedAd();
			}
		} catch (Exception ex) {
			if (prefs.getBoolean("songs", false)) {
				Toast.makeText(activityContext, ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns at once if setAdType never ran. AdMob slots are only dropped, Facebook ads are
	 * destroyed but kept in their fields, and Unity needs no release.
	 */
	public static void destroyAd(Activity curContext) {
		try {
			if (adType == null)
				return;

			if (adType.equals(adMobType)) {
				if (adMobInterstitialPublic != null) {
					adMobInterstitialPublic = null;
				}
				if (adMobInterstitial != null) {
					adMobInterstitial = null;
				}
			} else if (adType.equals(facebookType)) {
				if (facebookInterstitial != null) {
					facebookInterstitial.destroy();
				}
				if (facebookInterstitialAlt != null) {
					facebookInterstitialAlt.destroy();
				}
			} else if (adType.equals(unityType)) {
				// nothing to release for Unity
			} else {
				if (prefs.getBoolean("songs", false)) {
					Toast.makeText(
							curContext,
							prefs.getString("garden",
									emptyString), Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception ex) {
			Log.e("catalogs", ex.getMessage());
			if (prefs.getBoolean("songs", false)) {
				Toast.makeText(curContext, ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Any other result, such as RESULT_CANCELED from the back button, shows nothing.
	 */
	static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AdHelper.requestCode && resultCode == Activity.RESULT_OK) {
			showLoadedAd();
		}
	}

	/**
	 * Uses the prefs and showAfterResult left by the last show call; "gamble" gets the "gotten"
	 * value right before each show. AdMob and Facebook skip both write and show when the slot is
	 * null, while Unity always writes and shows.
	 */
	static void showLoadedAd() {
		try {
			String key = prefs.getString("gotten", emptyString);
			if (adType.equals(adMobType)) {

				if (showAfterResult) {
					if (adMobInterstitial != null) {
						prefs.edit().putString("gamble", key).apply();
						adMobInterstitial.show();
					}
				} else {
					if (adMobInterstitialPublic != null) {
						prefs.edit().putString("gamble", key).apply();
						adMobInterstitialPublic.show();
					}
				}

			} else if (adType.equals(facebookType)) {
				if (showAfterResult) {
					if (facebookInterstitialAlt != null) {
						prefs.edit().putString("gamble", key).apply();
						facebookInterstitialAlt.show();
					}
				} else {
					if (facebookInterstitial != null) {
						prefs.edit().putString("gamble", key).apply();
						facebookInterstitial.show();
					}
				}
			} else if (adType.equals(unityType)) {
				if (showAfterResult) {
					prefs.edit().putString("gamble", key).apply();
					UnityAds.show(activity, unityPlacement);
				} else {
					prefs.edit().putString("gamble", key).apply();
					UnityAds.show(activity, unityPlacementAlt);
				}
			} else {
				if (prefs.getBoolean("songs", false)) {
					Toast.makeText(appContext,
							prefs.getString("garden",
									emptyString), Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception ex) {
			Log.e("catalogs", ex.getMessage());
			if (prefs.getBoolean("songs", false)) {
				Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

}
