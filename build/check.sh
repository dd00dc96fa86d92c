#!/usr/bin/env bash
# Quick check while working: compiles the given .java files with javac against the dependencies,
# the AAR classes, R, stubs/ and the whole of src/main/java (excluded files too, as -sourcepath),
# and prints the errors found in the given files only.
# Usage: build/check.sh BUILD_DIR FILE.java...   (BUILD_DIR: a private one, e.g. /tmp/build-me)
set -uo pipefail
cd "$(dirname "$0")/.."
B=$1; shift
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
if [ ! -f "$B/cp.txt" ]; then
  mvn -o -q -B generate-sources -Dbuild.dir="$B" >/dev/null || exit 1
  mvn -o -q -B dependency:build-classpath -Dmdep.outputFile="$B/cp.txt" -Dmdep.includeScope=test >/dev/null || exit 1
fi
out=$(mktemp -d)
"$JAVA_HOME/bin/javac" -proc:none -nowarn -Xmaxerrs 100000 --release 25 -encoding UTF-8 -d "$out" \
  -cp "$B/classes:$(cat "$B/cp.txt")" \
  -sourcepath "src/main/java:stubs:$B/generated-sources/r" "$@" 2>&1 |
  awk -v files="$*" 'BEGIN{n=split(files,f," "); for(i=1;i<=n;i++) want[f[i]]=1}
       /^[^ ].*\.(java|kt):[0-9]+: /{split($0,a,":"); keep=(a[1] in want); if(keep) errs++}
       keep{print} END{print errs+0 " errors in the given files"}'
rm -rf "$out"
