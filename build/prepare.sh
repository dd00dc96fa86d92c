#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): lays out what javac and kotlinc compile and what aapt links.
# 1. target/included-src: src/main/java less the paths in build/excluded-sources.txt (hard links);
#    target/included-stubs: stubs/ less the list's entries that start with stubs/.
# 2. The AAR dependencies (copied by maven-dependency-plugin to target/aar-files): their classes go
#    to target/classes, their res/ dirs are linked with the app's by aapt.
# 3. aapt makes R for the app's R packages and each AAR's package, and target/resources.ap_ that
#    Robolectric reads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
# $1: the build directory (pom.xml hands on ${project.build.directory}), target/ by default.
T=${1:-target}
rm -rf $T/included-src $T/included-stubs $T/aar $T/generated-sources/r $T/classes
mkdir -p $T/included-src $T/included-stubs $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
cp -al src/main/java/. $T/included-src/
cp -al stubs/. $T/included-stubs/
{ grep -v '^\s*\(#\|$\|stubs/\)' build/excluded-sources.txt || true; } | (cd $T/included-src && xargs -r rm -f)
{ sed -n 's|^stubs/||p' build/excluded-sources.txt || true; } | (cd $T/included-stubs && xargs -r rm -f)

packages="com.kakao.tv.player:com.kakao.adfit.ads:com.kakao.emoticon:co.dalleno.grip.android"
resdirs=()
for f in $T/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d=$T/aar/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  case "$(basename "$f")" in
    monitor-*) dest=$T/test-classes ;;
    *) dest=$T/classes ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$d/res" ] && resdirs+=(-S "$d/res") && python3 build/aar_res.py "$d/res"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$packages" -F $T/resources.ap_

root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.kakao.story
PROPS
