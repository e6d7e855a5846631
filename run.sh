#!/bin/bash
# usage: run.sh "<screens>" [seconds] > log
unshare -n bash -c "ip link set lo up; cd /tmp/h2 && mvn -o -B test -Dtest=H2Start -Dscreens='$1' -Dseconds=${2:-4} -Dsurefire.failIfNoSpecifiedTests=false" 2>&1 | grep -v -E '^\[INFO\] (Copying|Download)|excluded filename|^\s*$'
