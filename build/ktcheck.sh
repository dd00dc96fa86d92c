#!/usr/bin/env bash
# Quick check of Kotlin files while working: runs kotlinc over the given .kt files together with the
# .kt files the build already includes and stubs/*.kt, with all of src/main/java (excluded Java
# too), stubs/ and R as Java sources, and prints the errors found in the given files.
# Usage: build/ktcheck.sh BUILD_DIR FILE.kt...   (BUILD_DIR: a private one, as for build/check.sh)
set -uo pipefail
cd "$(dirname "$0")/.."
B=$1; shift
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
if [ ! -f "$B/cp.txt" ]; then
  mvn -o -q -B generate-sources -Dbuild.dir="$B" >/dev/null || exit 1
  mvn -o -q -B dependency:build-classpath -Dmdep.outputFile="$B/cp.txt" -Dmdep.includeScope=test >/dev/null || exit 1
fi
M=~/.m2/repository/org/jetbrains
kv=$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml)
kcp=$(ls $M/kotlin/kotlin-compiler-embeddable/$kv/*.jar $M/kotlin/kotlin-daemon-embeddable/$kv/*.jar \
  $M/kotlin/kotlin-script-runtime/$kv/*.jar $M/kotlin/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar \
  $M/intellij/deps/trove4j/*/*.jar $M/kotlin/kotlin-reflect/*/*.jar $M/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar \
  $M/annotations/13.0/*.jar 2>/dev/null | grep -v sources | tr '\n' ':')
included=$(cd "$B/included-src" && find . -name '*.kt' | sed 's|^\./|src/main/java/|')
stubkt=$(cd "$B/included-stubs" && find . -name '*.kt' | sed 's|^\./|stubs/|')
out=$(mktemp -d)
"$JAVA_HOME/bin/java" -Xmx6g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 17 -Xnullability-annotations=@android.annotation:ignore -cp "$B/classes:$(cat "$B/cp.txt")" \
  -Xjava-source-roots=src/main/java,stubs,$B/generated-sources/r -d "$out" \
  $(printf '%s\n' "$@" $included $stubkt | sort -u) 2>&1 |
  awk -v files="$*" 'BEGIN{n=split(files,f," "); for(i=1;i<=n;i++) want[f[i]]=1}
       /: error: /{split($0,a,":"); keep=(a[1] in want); if(keep) errs++} /: warning: /{keep=0}
       keep{print} END{print errs+0 " errors in the given files"}'
rm -rf "$out"
