#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into TARGET/aar, puts their classes into
# TARGET/classes (androidx.test:monitor only goes to the test class path) and compiles the manifest and
# every res/ folder with Debian's aapt into R classes and TARGET/resources.ap_.
set -euo pipefail
target=$1
gen=$target/generated-sources/r
aar=$target/aar
mkdir -p "$gen" "$target/classes"
res=()
pkgs=com.tormetra.publiccode:com.dalneRen
for f in "$aar"/*.aar; do
  n=$(basename "$f" .aar)
  d=$aar/$n
  rm -rf "$d"
  unzip -q -o "$f" -d "$d"
  if [ "$n" != monitor ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$target/classes" && unzip -q -o "$j" -x 'META-INF/*')
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
