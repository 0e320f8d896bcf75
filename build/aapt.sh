#!/usr/bin/env bash
# Generates R (app, etils and every AAR package) and the resource package Robolectric reads, with
# Debian's aapt, and puts each unpacked AAR's classes on the class path (target/classes).
set -euo pipefail
T=$1; FRAMEWORK=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/generated-sources/r"
res_args=(-S "$ROOT/src/main/res"); pkgs=com.alrenex.etils
for file in "$T"/aar-files/*.aar; do
  aar="$T/aars/$(basename "$file" .aar)"
  [ -d "$aar" ] || { mkdir -p "$aar" && unzip -qo "$file" -d "$aar"; }
  [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.classes-done" ] && {
    unzip -qo "$aar/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$T/classes"
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$T/classes"; done
    touch "$aar/.classes-done"; }
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  # androidx.cardview's R is first-commit source.
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && pkgs="$pkgs:$pkg"
  if [ -d "$aar/res" ]; then
    # aapt 1 rejects the <id name="x"/> shorthand.
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$aar/res")
  fi
done
assets=(); [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$pkgs"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.alrenex.taskaday3
PROPS
