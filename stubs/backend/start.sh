#!/usr/bin/env bash
# The app's backend on this machine: PostgreSQL 15, then parse-server on 127.0.0.1:1337/parse with
# the app's keys (res/values/strings.xml). Installs what is missing; safe to run twice.
set -euo pipefail
cd "$(dirname "$0")"
pg_ctlcluster 15 main start >/dev/null 2>&1 || true
sql() { su postgres -c "psql -tAc \"$1\""; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='chill'")" = 1 ] || sql "CREATE ROLE chill LOGIN PASSWORD 'chill'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname='chill'")" = 1 ] || sql "CREATE DATABASE chill OWNER chill"
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund
health() { curl -fsS http://127.0.0.1:1337/parse/health >/dev/null 2>&1; }
health || nohup node node_modules/parse-server/bin/parse-server --appId chill --clientKey chillclient \
  --masterKey chillmaster --databaseURI postgres://chill:chill@127.0.0.1:5432/chill --port 1337 \
  --mountPath /parse --serverURL http://localhost:1337/parse --allowClientClassCreation true \
  --filesAdapter @parse/fs-files-adapter > parse-server.log 2>&1 &
for i in $(seq 60); do health && echo "backend ready" && exit 0; sleep 1; done
tail -20 parse-server.log; exit 1
