#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class paths, and compiles their res with the app's through Debian's aapt into
# target/app.ap_ (read by Robolectric) and the R classes (target/generated-sources/r).
set -euo pipefail
t=target
unpack() { # AAR folder, classes folder
  local d=$t/aar/$(basename "$1" .aar)
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  aar=$d
}
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for f in $t/aars/*.aar; do
  unpack "$f" $t/classes
  [ -d "$aar/res" ] || continue
  # aapt v1 does not know the <id name="x"/> shorthand.
  find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$aar/res")
  pkgs+=("$(grep -o -m1 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)")
done
for f in $t/test-aars/*.aar; do unpack "$f" $t/test-classes; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.ap_
