#!/bin/bash
# Unpacks the AARs that Maven fetched into target/aars, puts their classes on the class path
# (target/classes) and links their resources with the app's into one resource table with Debian's aapt2.
set -euo pipefail
t=target; fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/flat $t/generated-sources/r && mkdir -p $t/aar $t/flat $t/generated-sources/r $t/classes
packages=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  unzip -q -o "$a" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/*'; done
  [ -d "$d/res" ] || continue
  # Debian's aapt2 (Android 10) knows no resource macros and no framework resources newer than API 29
  find "$d/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
  [ -f "$d/res/values/values.xml" ] && perl -0pi -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$d"/res/values/values.xml
  [ -d "$d/res/values" ] && perl expand-macros.pl "$d/res"
  aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
libs=(); for z in $t/flat/*.zip; do [ "$z" = $t/flat/app.zip ] || libs+=(-R "$z"); done
aapt2 link -o $t/resources.ap_ -I $fw --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $t/flat/app.zip \
  --auto-add-overlay --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" com.gitlab.dorleria.MjPdfReader > $t/test-classes/com/android/tools/test_config.properties
