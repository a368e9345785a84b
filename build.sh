#!/bin/sh -e
npm ci
C=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
for a in target/lib/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; mkdir -p $d/res; unzip -qo $d/classes.jar -d target/classes
  S="$S -S $d/res" P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' target/lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res $S -A $C/assets -A src/main/assets \
  -I target/lib/android-all-*.jar --custom-package com.getcapacitor.android --extra-packages $P -J target/lib -F target/app.ap_
javac -d target/classes -cp "target/lib/*:target/classes" $(find $C/java target/lib -name '*.java')
mvn -q test
