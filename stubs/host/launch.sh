#!/usr/bin/env bash
# Starts the app through the launcher (stubs/host): builds it, then runs host.Launcher, which reads
# the game script's and the user's calls from standard input. Options go to the SDK server stand-in.
set -e
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.Launcher "$@"
