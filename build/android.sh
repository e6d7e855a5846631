#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes onto the class path, in target/classes), then
# builds the app's resources with Debian's aapt: the R classes of the app and of every library,
# the resource APK, and the config through which Robolectric finds them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
out=$target/aapt
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
classes=$target/classes
mkdir -p "$target/aars" "$classes"
for file in "$target"/aar-files/*.aar; do
    dir=$target/aars/$(basename "$file" .aar)
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
    done
done

rm -rf "$out" "$gen"
mkdir -p "$out/libres" "$gen" "$target/generated-test-resources/com/android/tools"

libs=()
packages=()
for aar in "$target"/aars/*/; do
    name=$(basename "$aar")
    if [ -f "$aar/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
    [ -d "$aar/res" ] || continue
    # aapt 1 can't read some library XML as shipped: a copy rewritten in the forms it knows
    cp -r "$aar/res" "$out/libres/$name"
    find "$out/libres/$name" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<macro/d' \
        -e 's#"@id/#"@+id/#g' \
        -e '/android:lStar/d' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g'
    libs+=(-S "$out/libres/$name")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.braneza.voguemini' | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --max-res-version 29 \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libs[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" -F "$out/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.braneza.voguemini
PROPS

# The backend stand-in's certificate for every host name it answers (stubs/backend/san.txt), and a
# trust store holding it, so that the app's HTTPS requests reach it in the tests and the start
backend=$target/backend
if [ ! -f "$backend/truststore.p12" ] || [ "$base/stubs/backend/san.txt" -nt "$backend/truststore.p12" ]; then
    rm -rf "$backend"
    mkdir -p "$backend"
    keytool -genkeypair -keyalg RSA -alias backend -dname CN=api.example -validity 3650 \
        -ext "SAN=$(cat "$base/stubs/backend/san.txt")" \
        -keystore "$backend/keystore.p12" -storetype PKCS12 -storepass changeit
    keytool -exportcert -alias backend -keystore "$backend/keystore.p12" -storepass changeit -file "$backend/backend.cer"
    keytool -importcert -noprompt -alias backend -file "$backend/backend.cer" \
        -keystore "$backend/truststore.p12" -storetype PKCS12 -storepass changeit
fi
