#!/bin/bash
# Quick compile check outside Maven, for work in progress (safe to run while
# others build): makes R with aapt into a temp dir, then runs javac over every
# source of src/main/java and stubs/java and prints the errors of the files
# whose path matches <regex> (all when none is given), with a count per file.
# Needs one `mvn generate-sources` run first (target/aars, /tmp/cp.txt).
# usage: tools/check.sh [path-regex] [-v]    (tools/check.sh --r DIR: only make R.java in DIR/r)
set -uo pipefail
cd "$(dirname "$0")/.."
re=${1:-.}
if [ "$re" = --r ]; then tmp=$2; else tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT; fi
mkdir -p "$tmp/r"
[ -s target/jar.classpath ] || mvn -B -q dependency:build-classpath -Dmdep.includeTypes=jar \
  -Dmdep.outputFile=target/jar.classpath >/dev/null
res=(-S src/main/res)
for d in target/aars/*/; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
pkgs=$(for d in target/aars/*/; do [ -s "$d/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1; done | sort -u | grep -vx sx.map.com | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$pkgs:com.netease.nim.uikit" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$tmp/r" >"$tmp/aapt.log" 2>&1 || { echo "aapt FAILED:"; grep -v warning "$tmp/aapt.log" | head -30; exit 1; }
[ "$re" = --r ] && exit 0
{ find src/main/java stubs/java -name '*.java' 2>/dev/null; find "$tmp/r" -name '*.java'; } > "$tmp/files"
javac -nowarn -proc:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -encoding UTF-8 -d "$tmp/out" \
  -cp "$(cat target/jar.classpath):target/classes" @"$tmp/files" > "$tmp/log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$tmp/log" | grep -E "$re" > "$tmp/err" || true
if [ "${2:-}" = -v ]; then grep -A2 -E '^[^ ].*\.java:[0-9]+: error:' "$tmp/log" | awk -v re="$re" '/\.java:[0-9]+: error:/{p=($0 ~ re)} p'; fi
sed -E 's/:[0-9]+: error:.*//' "$tmp/err" | sort | uniq -c | sort -rn | head -${LIMIT:-60}
echo "errors matching '$re': $(wc -l < "$tmp/err"); all errors: $(grep -cE '\.java:[0-9]+: error:' "$tmp/log")"
