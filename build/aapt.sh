#!/usr/bin/env bash
# Unpacks the AARs' classes into the build's classes folder and links all resources with Debian's aapt2:
# R.java for com.norvolix.feature (the manifest's package), com.norvolix.base, com.norvolix.plugin and
# every library package, all with the same ids, plus the resource apk that Robolectric loads.
set -e
T=${1:-target}
rm -rf "$T/flat" "$T/aarx" "$T/generated-sources/r"; mkdir -p "$T/flat" "$T/aarx" "$T/generated-sources/r" "$T/classes"
pk="com.norvolix.base:com.norvolix.plugin"; R=""
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar); d="$T/aarx/$n"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] || continue
  aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"; R="$R -R $T/flat/$n.zip"
  pk="$pk:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
# Debian's framework-res.apk is API 29 and lacks android:attr/lStar (androidx.core >= 1.7): link against
# the resource table of Robolectric's android-all 12 instead.
(mkdir -p "$T/fw/x" && cd "$T/fw/x" && unzip -q -o ../android-all-12.jar resources.arsc AndroidManifest.xml && rm -f ../../fw.apk && zip -q -0 ../../fw.apk resources.arsc AndroidManifest.xml)
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
aapt2 link -o "$T/res.apk" -I "$T/fw.apk" --manifest src/main/AndroidManifest.xml $R "$T/flat/app.zip" \
  --auto-add-overlay --java "$T/generated-sources/r" --extra-packages "$pk"
# SmartRefreshLayout 2.x is built against the support library (for jetifier): rename to androidx.
java -cp "$T/fw/asm.jar:$T/fw/asm-tree.jar:$T/fw/asm-commons.jar" build/Jetify.java "$T/classes"
