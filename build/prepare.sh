#!/usr/bin/env bash
# Unpacks the Android libraries (AAR, apklib) that Maven copied to target/libs, puts their classes
# on the class path (target/classes, target/test-classes for test-only ones) and runs aapt over the
# app's and the libraries' resources: target/generated-sources/r gets every R, target/app.apk the
# resources that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res -S stubs/res)
pkgs=com.eltalin.bdsh.postman:com.hyphenate.easeui:com.amap.api.navi:com.handmark.pulltorefresh.library
for lib in $T/libs/*.aar; do
  d=${lib%.aar}
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$lib" -d "$d"; fi
  out=$T/classes
  case $(basename "$lib") in androidx.test*) out=$T/test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
for lib in $T/libs/*.apklib; do
  d=$T/libs/pulltorefresh
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$lib" -d "$d"
    # FloatMath is gone from API 35
    find "$d/src" -name 'PullToRefreshWebView*.java' -delete
  fi
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res[@]}" -A src/main/assets --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.eltalin.paiyidaps
EOP
