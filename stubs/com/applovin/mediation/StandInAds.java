// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk), which can't
// serve an ad here: it has no SDK key and no ad server. The stand-in's ads, rewards and errors, and
// the main-thread hand-off its ad classes report through (the SDK calls its listeners on the main
// thread, after the call that started the step has returned). It calls no server.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private StandInAds() {
    }

    /** Runs step on the main thread, after the caller's own step has returned. */
    public static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /**
     * A full-screen ad of one listener type: it loads at once and reports loaded; shown, it reports
     * displayed, then what the kind of ad adds, then hidden, and is used up until loaded again.
     */
    public abstract static class FullscreenAd<L extends MaxAdListener> {
        private L listener;
        private MaxAd loaded;

        public void setListener(L listener) {
            this.listener = listener;
        }

        public boolean isReady() {
            return loaded != null;
        }

        public void loadAd() {
            post(() -> {
                loaded = new Ad();
                if (listener != null) listener.onAdLoaded(loaded);
            });
        }

        public void showAd() {
            MaxAd ad = loaded;
            L shownTo = listener;
            if (shownTo == null) return;
            if (ad == null) {
                post(() -> shownTo.onAdDisplayFailed(new Ad(), new Error(-24, "The ad is not ready")));
                return;
            }
            loaded = null;
            post(() -> shownTo.onAdDisplayed(ad));
            reportShown(shownTo, ad);
            post(() -> shownTo.onAdHidden(ad));
        }

        /** What this kind of ad reports between displayed and hidden. */
        protected void reportShown(L shownTo, MaxAd ad) {
        }
    }

    /** An ad the stand-in loaded for an ad unit; it has nothing to show. */
    public static final class Ad implements MaxAd {
    }

    /** The reward of a watched rewarded ad. */
    public static final class Reward implements MaxReward {
    }

    /** An error the SDK reports, such as showing an ad that is not ready. */
    public static final class Error implements MaxError {
        private final int code;
        private final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "MaxError{code=" + code + ", message=" + message + "}";
        }
    }
}
