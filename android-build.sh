#!/usr/bin/env bash
# The Android steps Maven lacks, run by pom.xml in generate-sources: unpack the AARs that
# maven-dependency-plugin copied to target/aar, compile and link all resources with Debian's aapt2
# into target/resources.apk, check the ids against the hand-written R.java, generate the libraries'
# R classes, and tell Robolectric where the resource APK and the merged manifest are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=eoglasna.generated
rm -rf $T/aar/x $T/res-zip $T/generated-sources/r $T/gen-r
mkdir -p $T/aar/x $T/res-zip $T/generated-sources/r $T/gen-r $T/classes $T/test-classes

# Test-only AARs (androidx.test): their classes alone, for the tests.
for aar in $T/aar/test/*.aar; do
  [ -f $T/aar/main/$(basename $aar) ] && continue
  d=$T/aar/x/test-$(basename $aar .aar)
  unzip -qo $aar -d $d
  unzip -qo $d/classes.jar -d $T/test-classes
done

links=()
packages=()
for aar in $T/aar/main/*.aar; do
  name=$(basename $aar .aar)
  d=$T/aar/x/$name
  unzip -qo $aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  for jar in $d/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  [ -d $d/res ] || continue
  # Newer resources that aapt2 2.19 with the API 29 framework rejects
  rm -rf $d/res/*-v3[0-9]*
  sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' $d/res/values/*.xml 2>/dev/null || true
  if grep -q '<macro ' $d/res/values/values.xml 2>/dev/null; then
    perl -0 -i -e '
      local $/; my %m; my @files = @ARGV; my %text;
      for my $f (@files) { open my $h, "<", $f or die; $text{$f} = <$h>; close $h;
        while ($text{$f} =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $m{$1} = $2 } }
      for my $f (@files) { my $t = $text{$f};
        $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; $t =~ s/\@macro\/(\w+)/$m{$1}/g;
        open my $h, ">", $f or die; print $h $t; close $h }' $(grep -rl '<macro \|@macro/' $d/res)
  fi
  aapt2 compile --dir $d/res -o $T/res-zip/$name.zip
  links+=(-R $T/res-zip/$name.zip)
done
aapt2 compile --dir src/main/res -o $T/res-zip/app.zip

# Firebase's component registrars, as the manifest merger brings them from the AARs' manifests
registrars=$(cat $T/aar/x/*/AndroidManifest.xml | grep -o 'com\.google\.firebase\.components:[A-Za-z0-9_.]*' | sort -u \
  | sed 's#.*#<meta-data android:name="&" android:value="com.google.firebase.components.ComponentRegistrar" />#' | tr -d '\n')
sed "s#</application>#<service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">$registrars</service></application>#" \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml

# Stable ids from the hand-written R.java (type/name value), style names with "." for "_"
R_JAVA=src/main/java/com/ixvovex/eoglasna/R.java
awk '$4 == "class" { type = $5 } $3 == "int" { printf "%s/%s 0x%08x\n", type, $4, $6 }' $R_JAVA | sort > $T/r-java-ids.txt
awk '{ n = $1; if (n ~ /^style\//) gsub("_", ".", n); print "com.ixvovex.eoglasna:" n " = " $2 }' $T/r-java-ids.txt > $T/stable-ids.txt

aapt2 link -o $T/resources.apk -I $FRAMEWORK --manifest $T/AndroidManifest.xml --auto-add-overlay \
  --stable-ids $T/stable-ids.txt --java $T/gen-r --custom-package $GEN "${links[@]}" -R $T/res-zip/app.zip

# Every id of R.java that aapt2 linked must keep R.java's value
GEN_R=$T/gen-r/${GEN//.//}/R.java
awk -F'[ =;]+' '/static final class/ { type = $6 } /static final int [A-Za-z0-9_]+=0x/ { print type "/" $6, $7 }' $GEN_R \
  | sort > $T/r-generated-ids.txt
bad=$(join $T/r-java-ids.txt $T/r-generated-ids.txt | awk '$2 != $3')
if [ -n "$bad" ]; then
  echo "aapt2 gave ids other than R.java's (name, R.java, aapt2):" >&2
  echo "$bad" >&2
  exit 1
fi

# The libraries' R classes: the generated R once, then one R per library package whose nested
# classes extend it, so that their fields resolve through the superclass.
mkdir -p $T/generated-sources/r/${GEN//.//}
sed 's/public static final class/public static class/' $GEN_R > $T/generated-sources/r/${GEN//.//}/R.java
types=$(sed -n 's/.*public static final class \([a-z]*\) .*/\1/p' $GEN_R)
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  mkdir -p $T/generated-sources/r/${p//.//}
  {
    echo "package $p;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $GEN.R.$t {}"; done
    echo "}"
  } > $T/generated-sources/r/${p//.//}/R.java
done

# Robolectric reads these in its default binary resources mode
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_custom_package=com.ixvovex.eoglasna
EOF
