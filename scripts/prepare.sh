#!/usr/bin/env bash
# Build step run by Maven before compiling: unpacks the classes of the support library AARs,
# makes the word database asset with sqlite3, R.java and the resource package with Debian's
# aapt, and the config through which Robolectric finds the manifest, resources and assets.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-aar-classes $t/test-classes/com/android/tools $t/generated-sources/r $t/assets $t/aar-tmp
for aar in $t/aars/*.aar; do
  dest=$t/classes
  case "$aar" in */androidx.test.*) dest=$t/test-aar-classes;; esac
  rm -f $t/aar-tmp/classes.jar
  unzip -qo "$aar" classes.jar -d $t/aar-tmp 2>/dev/null || continue
  unzip -qo $t/aar-tmp/classes.jar -d "$dest"
done
rm -f $t/assets/small_word.db
sqlite3 $t/assets/small_word.db < src/main/sql/small_word.sql
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -A $t/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.norbera.plottapus.free
PROPS
