#!/usr/bin/env bash
# Build step run by Maven (generate-sources): hands each AAR's classes to the compilers and links the
# app's resources with the AARs' ones by Debian's aapt into R.java and target/resources.apk.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# target/classes starts each build with the AARs' classes alone (no class of an earlier build stands in
# for a source that is left out now); it is made aside, then put in place.
C="$T/classes.new"
rm -rf "$C"
mkdir -p "$T/aar-x" "$C" "$T/generated-sources/r"
# Packages whose R the first commit holds (androidx/cardview, androidx/lifecycle/runtime): no second R.
OWN_R="androidx.cardview androidx.lifecycle.runtime com.sytavel.obmeza"
res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 10 does not know <id name="x"/>; values-v31 and later use attributes newer than API 29.
      # Nor <font name="x">…</font> in values, nor a new format for a framework attribute.
      { grep -rlZ -e '<id name=' -e '<font name=' -e 'format="[^"]*" name="android:' "$dir/res" || true; } | xargs -0r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<font name="([^"]+)">([^<]*)</font>#<item type="font" name="\1">\2</item>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'
      # aapt 10 wants an id declared before a layout refers to it by @id/.
      ids=$(grep -rhoE '"@id/[A-Za-z0-9_]+' "$dir/res" | cut -d/ -f2 | sort -u || true)
      if [ -n "$ids" ]; then
        mkdir -p "$dir/res/values"
        { echo '<resources>'; printf '<item type="id" name="%s"/>\n' $ids; echo '</resources>'; } > "$dir/res/values/ids-declared.xml"
      fi
      rm -rf "$dir"/res/*-v31 "$dir"/res/*-v33 "$dir"/res/*-v34
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$C"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case " $OWN_R " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
done
assets=() && [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$C/module-info.class" "$C/META-INF/versions" "$C"/META-INF/*.{SF,RSA,DSA,MF}
rm -rf "$T/classes" && mv "$C" "$T/classes"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --min-sdk-version 24 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.apk"

# Each library's R is the app's R under the library's package: its nested classes extend the app's ones,
# so the libraries' classes find every id at its one number.
APP_R="$T/generated-sources/r/com/sytavel/obmeza/R.java"
sed -i -E 's/^    public static final class (\w+) \{/    public static class \1 {/' "$APP_R"
types=$(grep -oE '^    public static class \w+' "$APP_R" | awk '{print $4}')
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  out="$T/generated-sources/r/${pkg//.//}"
  mkdir -p "$out"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends com.sytavel.obmeza.R.$t {}"; done
    echo "}"
  } > "$out/R.java"
done
