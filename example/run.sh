#!/usr/bin/env bash
# Runs the example: builds the library, makes a keystore and its certificate under target/ when
# they are missing, and calls the four jobs from target/, where SDLicensing.xml is written.
# Pass "encrypt" to store the IDs encrypted.
set -e
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests package dependency:copy-dependencies -DincludeScope=runtime
cd target
[ -f example.p12 ] || keytool -genkeypair -alias example -keyalg RSA -keysize 2048 -storetype PKCS12 \
	-keystore example.p12 -storepass example -keypass example -dname CN=Example -validity 3650
[ -f example.pem ] || keytool -exportcert -rfc -alias example -keystore example.p12 -storepass example -file example.pem
java -cp "licensing-1.0-SNAPSHOT.jar:dependency/*" ../example/LicensingExample.java example.p12 example example example.pem "$@"
