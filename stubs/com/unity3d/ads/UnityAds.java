/*
 * Stand-in for the Unity Ads SDK's UnityAds (an ad service, not rebuilt here). No ad is fetched:
 * initialize keeps the listener and reports ready each placement asked about through isReady;
 * from then on a non-empty placement is ready, and show() plays it to completion, logging a line
 * that names it. An empty or unknown placement reports an error.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static String gameId;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
            boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        for (String placement : placements.toArray(new String[0])) {
            listener.onUnityAdsReady(placement);
        }
    }

    public static boolean isReady(String placementId) {
        if (placementId == null || placementId.isEmpty()) return false;
        placements.add(placementId);
        return gameId != null;
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) return;
        if (gameId == null || !placements.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            return;
        }
        System.out.println("Unity ad shown: " + gameId + "#" + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
