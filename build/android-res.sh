#!/usr/bin/env bash
# Android resources and AARs for a Maven build; runs in generate-sources, after maven-dependency-plugin
# copied the AARs to target/aars/ (compile/runtime scope) and target/test-aars/ (test scope).
#  1. unpacks each AAR into a folder beside it and its classes.jar into target/classes
#     (test AARs: target/test-classes), where kotlinc, javac, surefire and exec find them;
#  2. aapt2 compiles the app's res/ and every AAR's res/ and links them against the framework into
#     target/app-res.apk (the APK Robolectric loads) and the app's R.java; each library gets an R.java
#     with the symbols its own R.txt lists, at the app's final values.
#  Ids keep the values the code uses: target/stable-ids.txt is made from the R$ tables in
#  src/main/java (R$id, R$drawable, R$font) and build/stable-ids.txt (the numeric ids the code uses).
# usage: android-res.sh BASEDIR BUILDDIR FRAMEWORK(android-all jar) AAPT2
set -euo pipefail
base=$1 out=$2 fw=$3 aapt2=$4
[ -f "$aapt2" ] && chmod +x "$aapt2"
flat=$out/aapt2
mkdir -p "$out/classes" "$out/test-classes" "$flat"

# Debian's aapt2 (Android 10) does not know <macro> (material 1.12 uses it): put each macro's value in
# place of every @macro/NAME and drop the definitions (harmless for Google's aapt2).
expand_macros() {
  grep -rqs '<macro ' "$1"/values* || return 0
  local script; script=$(mktemp)
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$1"/values* |
    sed -E 's/[|&\\]/\\&/g; s#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$script"
  echo '/<macro name=/d' >> "$script"
  grep -rl '@macro/\|<macro ' "$1" | xargs sed -i -f "$script"
  { grep -rl '@macro/' "$1" || true; } | xargs -r sed -i -f "$script"   # macros naming macros
  rm -f "$script"
}

unpack() { # $1 = folder of .aar files, $2 = where their classes go
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    local d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
      [ -d "$d/res" ] && expand_macros "$d/res"
      # keep META-INF/*.kotlin_module: without them kotlinc finds no top-level functions (viewModels, ...)
      if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$2"; fi
    fi
  done
}
unpack "$out/aars" "$out/classes"
unpack "$out/test-aars" "$out/test-classes"

overlays=()
for d in "$out"/aars/*/ "$out"/test-aars/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d")
  [ "$flat/$n.zip" -nt "$d" ] || "$aapt2" compile --dir "$d/res" -o "$flat/$n.zip"
  overlays+=(-R "$flat/$n.zip")
done

rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
# "public static final int name = 0x7f090000;" in R$<type>.java -> "com.dorvavo.captain:<type>/name = 0x7f090000"
for t in "$base"/src/main/java/com/*/*/'R$'*.java; do
  type=${t##*R\$}; type=${type%.java}
  sed -nE 's/^ *(public static final int )?([A-Za-z0-9_]+) *= *(0x[0-9a-fA-F]+|[0-9]+);.*/\2 \3/p' "$t" |
    while read -r name val; do printf 'com.dorvavo.captain:%s/%s = 0x%08x\n' "$type" "$name" "$((val))"; done
done | sort -u > "$out/stable-ids.txt"
grep -v '^#' "$base/build/stable-ids.txt" >> "$out/stable-ids.txt" || true
# every id of the tables exists, as the code expects
mkdir -p "$out/id-res/values"
{ echo '<resources>'; sed -n 's|^com.dorvavo.captain:id/\([^ ]*\) .*|  <item type="id" name="\1"/>|p' "$out/stable-ids.txt"; echo '</resources>'; } > "$out/id-res/values/ids.xml"
"$aapt2" compile --dir "$out/id-res" -o "$flat/ids.zip"
"$aapt2" compile --dir "$base/src/main/res" -o "$flat/app.zip"
# -R = overlay: the last definition wins, so the libraries come first and the app's own res/ last.
# Ids are pinned by target/stable-ids.txt (above).
"$aapt2" link -o "$out/app-res.apk" -I "$fw" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$flat/ids.zip" -R "$flat/app.zip" \
  --stable-ids "$out/stable-ids.txt" \
  --extra-packages com.dorvavo.fsetracker:com.horcrux.riddlediary \
  --java "$out/generated-sources/r" \
  --output-text-symbols "$out/R.txt"

# Library R classes. (--extra-packages p1:p2:... would copy the whole table into each package:
# 56 MB of R.java for 29 packages and 10 s more of javac.)
declare -A rtxt
for d in "$out"/aars/*/ "$out"/test-aars/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  rtxt[$pkg]="${rtxt[$pkg]:-} $d/R.txt"
done
for pkg in "${!rtxt[@]}"; do
  [ -e "$base/src/main/java/${pkg//.//}/R.java" ] && continue  # the sources' own copy (same values)
  dir=$out/generated-sources/r/${pkg//.//}
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -f "$base/build/lib-r.awk" "$out/R.txt" ${rtxt[$pkg]} > "$dir/R.java"
done
