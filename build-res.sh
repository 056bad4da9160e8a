#!/bin/bash
# Unpacks each AAR's classes into target/classes and makes R.java for the app and for each AAR with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
rm -rf aar gen && mkdir -p classes gen
res=() pkgs=()
for aar in aars/*.aar; do
  d=aar/$(basename "$aar" .aar) && mkdir -p "$d" && (cd "$d" && jar xf "../../$aar")
  [ -f "$d/classes.jar" ] && (cd classes && jar xf "../$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
