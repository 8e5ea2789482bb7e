#!/bin/sh
# Builds the stand-in librtconnection.so for the host JVM. Usage: stubs/native/build.sh [output dir]
# (default: target/native of the project). Needs gcc and a JDK (JAVA_HOME, or javac on the PATH).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
OUT=${1:-$HERE/../../target/native}
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
OS=$(uname -s | tr 'A-Z' 'a-z')
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -Wextra \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/$OS" \
    -o "$OUT/librtconnection.so" "$HERE/rtconnection.c"
echo "built $OUT/librtconnection.so"
