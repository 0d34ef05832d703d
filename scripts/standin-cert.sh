#!/usr/bin/env bash
# Makes the backend stand-in's self-signed certificate for every host in stubs/hosts
# (target/standin.jks) and a trust store holding it (target/standin-trust.jks). Not committed.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/standin-trust.jks ] && [ target/standin-trust.jks -nt stubs/hosts ] && exit 0
mkdir -p target
rm -f target/standin.jks target/standin-trust.jks target/standin.crt
san=$(awk '$1 == "127.0.0.1" { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
  -ext "SAN=$san" -keystore target/standin.jks -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore target/standin.jks -storepass changeit -file target/standin.crt
keytool -importcert -noprompt -alias standin -file target/standin.crt -keystore target/standin-trust.jks -storepass changeit
