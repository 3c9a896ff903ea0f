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
