#!/bin/bash
# Compiles src/main/res with the resources of the AARs unpacked by the android-libs module into
# target/resources.ap_ and the R classes (for the app's package and every other R package that the
# code imports), writes BuildConfig as Android's build would, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
T=$PWD/target; SRC=$PWD/../src/main
G=$T/generated-sources/r
mkdir -p $G/com/privovik/squire $T/test-classes/com/android/tools
args=(); pkgs=(com.privovik.squireui com.privovik.common com.privovik.common.presentation com.privovik.resources
  com.privovik.splash com.privovik.features.surveys com.privovik.features.take_photo com.privovik com.privovik.debugpanel
  com.privovik.squire.screens.otp app.pages app.payment app.reports.countryorregion)
for d in ../android-libs/target/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M $SRC/AndroidManifest.xml -S $SRC/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $G \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
[ -d $SRC/res/layout ] && python3 bindings.py ../src/main/java $T/build-src $SRC/res $G
cat > $G/com/privovik/squire/BuildConfig.java <<J
package com.privovik.squire;

public final class BuildConfig {
  // A debug build is started with -Dsquire.debug=true (see the README).
  public static final boolean DEBUG = Boolean.parseBoolean(System.getProperty("squire.debug"));
  public static final String APPLICATION_ID = "com.privovik.squire";
  public static final String BUILD_TYPE = DEBUG ? "debug" : "release";
  public static final boolean SHOW_LOGS = true;
  public static final boolean ENABLE_CRASH_ANALYTIC_TOOLS = false;
}
J
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$SRC/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.privovik.squire
P
