#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): unpacks the library AARs, puts their classes on the
# class path, makes R with Debian's aapt over the app's and the libraries' resources, and builds
# the JNI stand-ins of stubs/jni into target/jni. Argument: the JDK home (for the JNI headers).
set -euo pipefail
jdk="$1"
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/jni" "$t/aars"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/padvish.ap_"
jh="$jdk"; [ -d "$jh/include" ] || jh="$(dirname "$jdk")"
for c in stubs/jni/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$t/jni/lib$(basename "${c%.c}").so" "$c"
done
