#!/usr/bin/env bash
# Links src/main/java into target/src, less the four R$ tables, which are data for
# build/android-res.sh, not code.
# usage: sources.sh BASEDIR BUILDDIR
set -euo pipefail
base=$1 out=$2
rm -rf "$out/src"; mkdir -p "$out/src"
cd "$base/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) ! -name 'R$*.java' | sed 's|^\./||' | sort |
  while read -r f; do mkdir -p "$out/src/$(dirname "$f")"; ln -s "$PWD/$f" "$out/src/$f"; done
