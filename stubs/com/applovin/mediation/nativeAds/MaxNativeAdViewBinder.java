// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk): takes the
// served MaxNativeAdViewBinder's place. Names the app's layout for a native ad and the ids of its
// title, body, icon, media and call-to-action views.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    protected final int layoutResourceId;
    protected final int titleTextViewId;
    protected final int bodyTextViewId;
    protected final int iconImageViewId;
    protected final int mediaContentViewGroupId;
    protected final int callToActionButtonId;

    private MaxNativeAdViewBinder(Builder builder) {
        layoutResourceId = builder.layoutResourceId;
        titleTextViewId = builder.titleTextViewId;
        bodyTextViewId = builder.bodyTextViewId;
        iconImageViewId = builder.iconImageViewId;
        mediaContentViewGroupId = builder.mediaContentViewGroupId;
        callToActionButtonId = builder.callToActionButtonId;
    }

    /**
     * Unlike the SDK's builder, which also sets advertiser, options and star-rating view ids, this
     * one sets only these five, and any id left unset stays 0.
     */
    public static class Builder {
        private final int layoutResourceId;
        private int titleTextViewId;
        private int bodyTextViewId;
        private int iconImageViewId;
        private int mediaContentViewGroupId;
        private int callToActionButtonId;

        public Builder(int layoutResourceId) {
            this.layoutResourceId = layoutResourceId;
        }

        public Builder setTitleTextViewId(int id) {
            titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconImageViewId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaContentViewGroupId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
