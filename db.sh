#!/bin/sh
# Installs PostgreSQL from Debian's packages where it is missing, starts it on this machine
# and runs the given SQL files as its superuser.
set -e
if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
if ! pg_isready -q; then
  # a socket lock file left by an earlier state of the machine stops the start
  rm -f /var/run/postgresql/.s.PGSQL.*.lock
  service postgresql start
fi
for strFile in "$@"; do
  su postgres -c "psql -q -v ON_ERROR_STOP=1" < "$strFile"
done
