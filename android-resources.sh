#!/bin/bash
# Unpacks the AARs that Maven fetched into target/aars, puts their classes on the class path
# (target/classes) and links their resources with the app's into one resource table with Debian's aapt2.
# An AAR already unpacked and compiled by an earlier run is not done again.
set -euo pipefail
t=${1:-target}; fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/generated-sources/r $t/r-all && mkdir -p $t/aar $t/flat $t/generated-sources/r $t/r-all $t/classes
packages=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  if [ ! "$d/done" -nt "$a" ]; then
    rm -rf "$d" $t/flat/$n.zip
    unzip -q -o "$a" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null; done
    if [ -d "$d/res" ]; then
      # Debian's aapt2 (Android 10) knows no resource macros and no framework resources newer than API 29
      find "$d/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
      [ -f "$d/res/values/values.xml" ] && perl -0pi -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$d"/res/values/values.xml
      [ -d "$d/res/values" ] && perl expand-macros.pl "$d/res"
      aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
    fi
    touch "$d/done"
  fi
  [ -d "$d/res" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
libs=(); for z in $t/flat/*.zip; do [ "$z" = $t/flat/app.zip ] || libs+=(-R "$z"); done
aapt2 link -o $t/resources.ap_ -I $fw --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $t/flat/app.zip \
  --auto-add-overlay --java $t/r-all --extra-packages "$(IFS=:; echo "${packages[*]}")"
# Every package's R holds the same fields. The app's R is compiled as aapt2 writes it, but with its
# nested classes left open; each library package's R gets nested classes that only extend them (the
# JVM finds a static field in a superclass), which spares javac some forty copies of the whole table.
app=com/gitlab/dorleria/MjPdfReader
mkdir -p $t/generated-sources/r/$app
sed 's/public static final class/public static class/' $t/r-all/$app/R.java > $t/generated-sources/r/$app/R.java
kinds=$(sed -n 's/^  public static class \([a-z_]*\) {/\1/p' $t/generated-sources/r/$app/R.java)
for r in $(cd $t/r-all && find . -name R.java ! -path "./$app/R.java"); do
  pkg=$(dirname "${r#./}"); mkdir -p $t/generated-sources/r/$pkg
  { echo "package ${pkg//\//.};"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends ${app//\//.}.R.$k {}"; done; echo "}"; } > $t/generated-sources/r/$pkg/R.java
done
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$(realpath $t/resources.ap_)" "$PWD/src/main/AndroidManifest.xml" com.gitlab.dorleria.MjPdfReader > $t/test-classes/com/android/tools/test_config.properties
