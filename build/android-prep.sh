#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. mirrors src/main/java into target/src-main, less the files named in build/left-out.txt;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}, puts their
#     classes on the class paths (target/classes, target/test-classes);
#  3. runs Debian's aapt over the app's and the AARs' res/ folders, writing the R classes and the
#     resource package that Robolectric reads.
set -euo pipefail
base=$1; target=$2; pkg=$3

# 1. the sources both compilers read
src=$target/src-main
rm -rf "$src"; mkdir -p "$src"
declare -A left
if [ -f "$base/build/left-out.txt" ]; then
  while read -r path _; do
    case "$path" in ''|'#'*) continue ;; esac
    left[$path]=1
  done < "$base/build/left-out.txt"
fi
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
  [ -n "${left[$f]:-}" ] && continue
  mkdir -p "$src/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$src/$f"
done

# 2. AARs
unpack() { # kind outdir
  local kind=$1 out=$2
  mkdir -p "$target/aars/$kind" "$out"
  for aar in "$target/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    if [ "$kind" = test ] && [ -e "$target/aar-files/main/$name.aar" ]; then continue; fi
    local dir=$target/aars/$kind/$name
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
    if [ ! -e "$out/.aar-$name.done" ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -q -o "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
      done
      touch "$out/.aar-$name.done"
    fi
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

# 3. R classes and resources
res_args=(-S "$base/src/main/res")
extra=()
for dir in "$target/aars/main"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
rm -rf "$target/generated-sources/r" "$target/resources.ap_"; mkdir -p "$target/generated-sources/r"
extra_joined=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra_joined" \
  -F "$target/resources.ap_" 2>&1 | grep -v -e 'nothing matches overlay file' -e '^$' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
