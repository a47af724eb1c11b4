#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the served AARs, makes R and the resource apk
# with Debian's aapt, and writes what Robolectric and the stand-in server read.
set -euo pipefail
target=$1
server_host=${2:-127.0.0.1}
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools"

res=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    classes=$target/classes
    case $name in androidx.test.*) classes=$target/test-aar-classes ;; esac
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ "$package" != android.support.transition ]; then
        packages+=("$package")
    fi
done

extra=$(IFS=:; echo "com.example.feng.core:${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.abc.toutiao
PROPS

# The stand-in server's certificate for the hosts the app names, and a hosts file pointing them here.
hosts="s.app-server.example s.feed.example api.weixin.qq.com"
echo "$server_host $hosts" > "$target/hosts"
if [ ! -f "$target/truststore.p12" ]; then
    rm -f "$target/server.p12" "$target/server.cer"
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=s.app-server.example \
        -ext SAN=dns:s.app-server.example,dns:s.feed.example,dns:api.weixin.qq.com \
        -keystore "$target/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias server -keystore "$target/server.p12" -storepass changeit -file "$target/server.cer"
    keytool -importcert -noprompt -alias server -file "$target/server.cer" \
        -keystore "$target/truststore.p12" -storetype PKCS12 -storepass changeit
fi
