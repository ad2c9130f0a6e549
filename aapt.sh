#!/usr/bin/env bash
# Unzips each AAR that Maven copied, puts its classes on the class path (target/classes)
# and compiles the app's resources with every AAR's into R classes and target/resources.ap_.
# Usage: aapt.sh <aar folder> <target folder> <framework-res.apk>
set -euo pipefail
aars=$1; target=$2; framework=$3
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/generated-sources/r" src/main/assets
res=(-S src/main/res); packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" -A src/main/assets -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
