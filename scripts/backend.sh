#!/usr/bin/env bash
# Builds the backend stand-in (stubs/server, JDK only) into <build dir>/server-classes, and once
# a TLS key for the API hosts (<build dir>/tls/server.p12) with a trust store holding its certificate
# (<build dir>/tls/trust.p12), which the test and start JVMs are given as javax.net.ssl.trustStore.
# Usage: backend.sh <basedir> <build dir>
set -euo pipefail
basedir=$1 build=$2
rm -rf "$build/server-classes"
mkdir -p "$build/server-classes" "$build/tls"
javac -encoding UTF-8 -d "$build/server-classes" $(find "$basedir/stubs/server" -name '*.java')
if [ ! -s "$build/tls/trust.p12" ]; then
  rm -f "$build/tls/"*
  keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:app.example,dns:api.example,dns:backend.example,dns:app.backend.example,dns:app.service.example \
    -keystore "$build/tls/server.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit
  keytool -exportcert -alias api -keystore "$build/tls/server.p12" -storepass changeit -file "$build/tls/api.cer"
  keytool -importcert -noprompt -alias api -file "$build/tls/api.cer" -keystore "$build/tls/trust.p12" \
    -storetype PKCS12 -storepass changeit
fi
