#!/bin/sh
# Called by the build with every AAR: unpacks their classes into target/classes, links their
# resources with the app's under Debian's aapt into target/app.ap_, and writes R for each package.
set -e
t=target/aar
rm -rf $t
mkdir -p $t target/classes target/generated-sources/r
res= packages=
for aar in "$@"; do
    d=$t/$(basename "$aar" .aar)
    unzip -qo "$aar" -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
    if [ -d $d/res ]; then
        # Old aapt rejects <id name=…/> in values files.
        find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages ${packages#:} -F target/app.ap_ -J target/generated-sources/r
