#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes.jar go into target/classes (androidx.test's into
# target/test-classes), their res/ go to aapt, which makes R (com.renvitro.apps.R and each AAR's package) and the
# resource table that Robolectric loads (target/resources.ap_, named in test_config.properties).
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=() PKGS=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  mkdir -p "$d" && (cd "$d" && unzip -qo "../../aars/$n.aar")
  out=$T/classes; case "$n" in androidx.test*) out=$T/test-classes;; esac
  [ -f "$d/classes.jar" ] && (cd $out && unzip -qo "../aar/$n/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --auto-add-overlay ${EXTRA:+--extra-packages $EXTRA} -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.renvitro.apps
P
