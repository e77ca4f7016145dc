#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes, test-only ones
# into target/test-classes) and generates the R classes and the resource table with aapt.
set -euo pipefail
cd "$(dirname "$0")"
framework="$1"
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar/unpacked"
res_dirs=()
packages=(com.ralbevo.tvapp com.ralbevo.businesscompont com.ralbevo.baseframeworklibrary)
for scope in main test; do
    classes="$out/classes"
    if [ "$scope" = test ]; then classes="$out/test-classes"; fi
    for aar in "$out/aar/$scope"/*.aar; do
        if [ ! -e "$aar" ]; then continue; fi
        name=$(basename "$aar" .aar)
        dir="$out/aar/unpacked/$name"
        if [ "$scope" = test ] && [ -d "$dir" ]; then continue; fi
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip exits 1 on warnings (an empty jar) and 11 when a jar holds nothing but META-INF
            if [ -e "$jar" ]; then unzip -qqo "$jar" -d "$classes" -x "META-INF/*" 2>/dev/null || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }; fi
        done
        if [ "$scope" = test ]; then continue; fi
        if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        if [ "$pkg" != com.tencent.bugly.nativecrashreport ]; then packages+=("$pkg"); fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework" -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.ralbevo.vipabctv
PROPS
