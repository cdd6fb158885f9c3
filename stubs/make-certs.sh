#!/bin/sh
# Stand-in certificate: a self-signed certificate for the host names in stubs/hosts, made offline
# with the JDK's keytool, for the stand-in server (standin.p12) and the tests' trust store
# (truststore.p12); password changeit.
set -eu
OUT=$1
HOSTS=$(dirname "$0")/hosts
[ "$OUT/truststore.p12" -nt "$HOSTS" ] && exit 0
mkdir -p "$OUT"
rm -f "$OUT/standin.p12" "$OUT/truststore.p12" "$OUT/standin.crt"
SAN=$(awk '!/^#/ && NF > 1 { printf "dns:%s,", $2 }' "$HOSTS")ip:127.0.0.1
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=standin.local" \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore "$OUT/standin.p12" -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias standin -keystore "$OUT/standin.p12" -storepass changeit -rfc -file "$OUT/standin.crt"
keytool -importcert -alias standin -file "$OUT/standin.crt" -storetype PKCS12 \
  -keystore "$OUT/truststore.p12" -storepass changeit -noprompt
