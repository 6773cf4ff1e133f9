// Stand-in for the GroMore mediation slot options of the CSJ SDK (muted, volume, bid notify).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        /**
         * Every option is ignored here and build() returns an empty slot, unlike GroMore's
         * builder, which carries the options into the slot it builds.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
