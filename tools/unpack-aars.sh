#!/bin/bash
# Unpack the AARs listed (':'-separated, in Maven dependency order) in <list>
# to <aars dir>/NNN-<name>/, and their classes.jar and libs/*.jar to <classes dir>.
# usage: unpack-aars.sh <list> <aars dir> <classes dir>
set -euo pipefail
list=$1 aars=$2 classes=$3
rm -rf "$aars"; mkdir -p "$aars" "$classes"
IFS=: read -r -a files < <(tr -d '\n' < "$list"; echo)
i=0
for f in "${files[@]}"; do
  [ -n "$f" ] || continue
  i=$((i + 1))
  d=$aars/$(printf %03d $i)-$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt2-era syntax that aapt v1 rejects (no-ops for older AARs):
    # <id name=x/>, format= on android: attrs, forward "@id/" in layouts,
    # and android:lStar (API 31), which the framework-res aapt reads lacks
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e '/<attr name="android:lStar"\s*\/>/d' \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
done
echo "unpack-aars: $i AARs -> $aars"
