#!/usr/bin/env bash
# Stand-in for the Oracle database that Back end is written for, which no machine here can run:
# Debian's PostgreSQL, with the database ncp (owner ncp, password ncp) made anew and its settings loaded.
# Run as root.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
version=$(ls /etc/postgresql | sort -V | tail -n 1)
if ! pg_ctlcluster "$version" main status >/dev/null 2>&1; then
    pg_ctlcluster --skip-systemctl-redirect "$version" main start
fi

runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 <<'SQL'
DROP DATABASE IF EXISTS ncp;
DO $$ BEGIN
    IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'ncp') THEN CREATE ROLE ncp LOGIN; END IF;
END $$;
ALTER ROLE ncp LOGIN PASSWORD 'ncp';
CREATE DATABASE ncp OWNER ncp;
SQL
PGPASSWORD=ncp psql -q -v ON_ERROR_STOP=1 -h localhost -U ncp -d ncp \
    -f src/main/resources/com/tornevo/ncp/common/dao/dbconfig/support/application-configuration.sql
