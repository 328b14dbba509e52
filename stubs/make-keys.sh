#!/bin/bash
# Makes the key of the HTTPS stand-in servers and a trust store holding its certificate (run at build time).
set -e
mkdir -p "$1" && cd "$1"
rm -f keystore.p12 truststore.p12 stub.crt
SAN=$(grep -v '^#' "$2" | awk '{print "dns:" $2}' | paste -sd, -)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-servers \
    -ext "SAN=$SAN" -keystore keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore keystore.p12 -storepass changeit -file stub.crt
keytool -importcert -noprompt -alias stub -file stub.crt -keystore truststore.p12 -storetype PKCS12 -storepass changeit
