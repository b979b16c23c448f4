#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths, resources for aapt) and runs Debian's
# aapt once: R for the app and every library with resources, and the resource apk Robolectric loads.
# Called by the build (pom.xml) with the target folder and the framework apk to link against.
set -euo pipefail
target=$1 framework=$2
res=(-S src/main/res) packages=()
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ $scope = main ] && [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p "$target/generated-sources/aapt"
IFS=:
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "${packages[*]}" -J "$target/generated-sources/aapt" -F "$target/app.ap_"
