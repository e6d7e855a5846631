#!/usr/bin/env bash
# Developer check: compiles the whole of src/main/java and stubs/src (no exclusions) with kotlinc
# and javac into a private folder, and prints the errors in the files under the given path
# prefixes (relative to src/main/java or stubs/src), or all of them. Needs one `mvn -B initialize`
# run before (libraries unpacked). Usage: build/check.sh [prefix ...]
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
work=$(mktemp -d /tmp/check.XXXXXX)
[ -n "${KEEP:-}" ] || trap 'rm -rf "$work"' EXIT
m2=$HOME/.m2/repository
kt=1.9.22
cp=$base/target/classes:$(tr ":" "\n" < "$base/target/cp.txt" | grep -v testparameterinjector | paste -sd: -)

# R classes from the current resources
mkdir -p "$work/gen" "$work/kt" "$work/classes"
libs=(); for d in "$base"/target/aapt/libres/*/; do libs+=(-S "$d"); done
pkgs=$(for m in "$base"/target/aars/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | grep -vx com.braneza.voguemini | paste -sd: -)
aapt package -f -m --auto-add-overlay --max-res-version 29 -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${libs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$work/gen" --extra-packages "$pkgs" 2>&1 | grep -v "skipping" | sed 's/^/aapt: /'

srcs=("$base/src/main/java"); [ -d "$base/stubs/src" ] && srcs+=("$base/stubs/src")
find "${srcs[@]}" "$work/gen" -name '*.java' ! -path '*/androidx/recyclerview/R.java' > "$work/java.txt"
find "${srcs[@]}" -name '*.kt' > "$work/kt.txt"

kcp=$m2/org/jetbrains/kotlin/kotlin-compiler/$kt/kotlin-compiler-$kt.jar:$m2/org/jetbrains/kotlin/kotlin-stdlib/$kt/kotlin-stdlib-$kt.jar:$m2/org/jetbrains/kotlin/kotlin-script-runtime/$kt/kotlin-script-runtime-$kt.jar:$m2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$(ls $m2/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar | head -1):$(ls $m2/org/jetbrains/annotations/13.0/*.jar | head -1)
java -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
    -Xjvm-default=all-compatibility -cp "$cp" -d "$work/kt" $(cat "$work/kt.txt") $(cat "$work/java.txt") \
    > "$work/kt.log" 2>&1
javac -nowarn -proc:none -implicit:none -Xmaxerrs 100000 -source 17 -target 17 -encoding UTF-8 \
    -cp "$work/kt:$cp" -d "$work/classes" @"$work/java.txt" > "$work/javac.log" 2>&1

filter() {
    if [ $# -eq 0 ]; then cat; return; fi
    awk -v pre="$*" -v base="$base" -v b1="$base/src/main/java/" -v b2="$base/stubs/src/" '
        BEGIN { n = split(pre, p, " ") }
        /^(error|warning|exception|e|w): / || /^\// || /^(src\/main\/java|stubs\/src)\// {
            keep = 0; f = $0; sub(/^e: (file:\/\/)?/, "", f)
            if (f !~ /^\//) f = base "/" f
            for (i = 1; i <= n; i++) if (index(f, b1 p[i]) == 1 || index(f, b2 p[i]) == 1) keep = 1
        }
        keep { print }'
}
echo "== kotlin"; grep -v '^warning' "$work/kt.log" | filter "$@"
echo "== java"; filter "$@" < "$work/javac.log"
echo "== totals: kotlin errors $(grep -cE '(^e: |: error: )' "$work/kt.log"), java errors $(grep -cE ': error: ' "$work/javac.log") (javac: $(tail -1 "$work/javac.log"))"
