#!/bin/bash
# Unpacks the AARs copied to target/aar, puts their classes into target/classes, and has Debian's
# aapt make R.java (the app's and each AAR's with resources) and target/app.apk for Robolectric.
set -e
cd target/aar
res=
pkgs=
for a in *.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d ../classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then
    res="$res -S target/aar/$d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
cd ../..
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  --extra-packages "${pkgs#:}" -J src/main/java -F target/app.apk
