package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request, which no registry here serves. */
public class AdRequest {

    public static class Builder {

        /**
         * The id is ignored here; the SDK records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
