#!/usr/bin/env bash
# Makes the backend stand-in's self-signed certificate for every host in stubs/hosts
# (<build dir>/standin.jks), a trust store holding it (standin-trust.jks), and the hosts file
# that points those hosts at the stand-in's loopback address. Not committed.
# Usage: standin-cert.sh [build dir, default target] [address, default 127.0.0.1]
set -euo pipefail
cd "$(dirname "$0")/.."
target="${1:-target}"
mkdir -p "$target"
sed "s/^127\.0\.0\.1 /${2:-127.0.0.1} /" stubs/hosts > "$target/hosts"
[ -f "$target/standin-trust.jks" ] && [ "$target/standin-trust.jks" -nt stubs/hosts ] && exit 0
rm -f "$target/standin.jks" "$target/standin-trust.jks" "$target/standin.crt"
san=$(awk '$1 == "127.0.0.1" { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
  -ext "SAN=$san" -keystore "$target/standin.jks" -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore "$target/standin.jks" -storepass changeit -file "$target/standin.crt"
keytool -importcert -noprompt -alias standin -file "$target/standin.crt" -keystore "$target/standin-trust.jks" -storepass changeit
