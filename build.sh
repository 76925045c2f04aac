#!/bin/sh
# Called by Maven (generate-sources): unpacks the AARs, makes R and the resource apk with Debian's
# aapt, tells Robolectric where they are, and makes the backend stand-in's certificate and hosts file.
set -e
top=$(pwd)
t=$top/target
res="-S src/main/res"
packages=""
for kind in main test; do
    classes=$t/classes
    [ $kind = test ] && classes=$t/test-classes
    mkdir -p "$classes"
    for aar in "$t"/aar/$kind/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        [ -d "$dir/res" ] && res="$res -S $dir/res"
        if [ -s "$dir/R.txt" ]; then
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages="$packages${packages:+:}$package"
        fi
    done
done
mkdir -p "$t/generated-sources/r" "$t/android" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$t/generated-sources/r" -F "$t/android/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=bribenix.com
EOF

b=$t/backend
mkdir -p "$b"
printf '127.0.0.1 localhost backend.example www.clinicapi.example\n' > "$b/hosts"
if [ ! -s "$b/trust.p12" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=backend.example \
        -addext "subjectAltName=DNS:backend.example,DNS:www.clinicapi.example" \
        -keyout "$b/key.pem" -out "$b/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias backend -file "$b/cert.pem" -keystore "$b/trust.p12" \
        -storetype PKCS12 -storepass changeit >/dev/null
fi
