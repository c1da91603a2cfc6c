#!/usr/bin/env bash
# Build step run by maven-antrun-plugin (phase generate-sources) from app/:
# unpacks the AARs that maven-dependency-plugin copied into target/aar-files, puts their classes on
# the class path (target/classes, or target/test-classes for test scope), runs Debian's aapt over
# the app's res and the AARs' res into R classes and target/resources.ap_, writes Robolectric's
# test_config.properties, and makes the stand-in backend's certificate and trust store.
set -euo pipefail
password="$1"
target="$PWD/target"
manifest="$PWD/../src/main/AndroidManifest.xml"
res="$PWD/../src/main/res"
hosts="$PWD/../stubs/server/hosts"
stamp="$target/android-build.stamp"
mkdir -p "$target/classes" "$target/test-classes" "$target/assets" "$res"

if [ -f "$stamp" ] && [ -z "$(find "$res" "$manifest" "$hosts" ../stubs/server/upgrade pom.xml android-build.sh "$target/aar-files" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "android resources up to date"
  exit 0
fi

rm -rf "$target/aar" "$target/assets" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/assets" "$target/generated-sources/r"
resdirs=()
packages=(com.lanmevel.module.loanmarket.core com.sybetro.pubmodle com.lanmevel.module.xnpay
          com.lanmevel.uamodule com.zh.androidtweak com.linkface.card io.bugtags.ui)
for scope in compile runtime test; do
  [ -d "$target/aar-files/$scope" ] || continue
  classes="$target/classes"; [ "$scope" = test ] && classes="$target/test-classes"
  for aar in "$target/aar-files/$scope"/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
    if [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
[ -d "$PWD/../src/main/assets" ] && cp -r "$PWD/../src/main/assets/." "$target/assets/"
# The ZhongYou web views (BridgeWebView.ZHONGYOU_JS_BRIDGE_FILE) load the same bridge script.
cp "$target/assets/WebViewJavascriptBridge.js" "$target/assets/ZhongYouWebViewJavascriptBridge.js"

aapt package -f -m --auto-add-overlay -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$res" "${resdirs[@]}" -A "$target/assets" -J "$target/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.xn.rhinoceroscredit
PROPS

# The stand-in backend's self-signed certificate names every host of the hosts file.
rm -rf "$target/standin"; mkdir -p "$target/standin"
san="dns:localhost,ip:127.0.0.1"
for host in $(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) print $i }' "$hosts" | sort -u); do
  [ "$host" = localhost ] || san="$san,dns:$host"
done
keytool -genkeypair -keystore "$target/standin/server.jks" -storepass "$password" -keypass "$password" \
  -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=standin" -ext "SAN=$san" 2>/dev/null
keytool -exportcert -keystore "$target/standin/server.jks" -storepass "$password" -alias standin \
  -file "$target/standin/standin.cer" 2>/dev/null
keytool -importcert -noprompt -keystore "$target/standin/truststore.jks" -storepass "$password" \
  -alias standin -file "$target/standin/standin.cer" 2>/dev/null
# The upgrade package the stand-in serves: this app's name with a higher version, no code.
aapt package -f -M "$PWD/../stubs/server/upgrade/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/standin/xnxy.apk"
touch "$stamp"
