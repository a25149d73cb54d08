// Stand-in for the LaunchDarkly Android SDK's LDConfig, which the registry doesn't serve.
package com.launchdarkly.sdk.android;

import com.launchdarkly.logging.LDLogAdapter;

public final class LDConfig {

    final String mobileKey;

    private LDConfig(String mobileKey) { this.mobileKey = mobileKey; }

    public static final class Builder {

        public enum AutoEnvAttributes { Enabled, Disabled }

        private String mobileKey;

        public Builder(AutoEnvAttributes autoEnvAttributes) {}

        public Builder mobileKey(String mobileKey) { this.mobileKey = mobileKey; return this; }

        /**
         * The adapter is ignored here, unlike LaunchDarkly's builder, which sends the SDK's logs
         * through it.
         */
        public Builder logAdapter(LDLogAdapter logAdapter) { return this; }

        public LDConfig build() { return new LDConfig(mobileKey); }
    }
}
