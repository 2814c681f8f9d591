#!/bin/sh
# Starts the stand-in game with the mod: builds both modules, then runs the game's start with the Mixin agent.
# Console lines are read from standard input (see README.md).
cd "$(dirname "$0")" || exit 1
build=$(mvn -B -q -DskipTests package 2>&1) || { printf '%s\n' "$build" >&2; exit 1; }
exec java -javaagent:stubs/target/stubs-1.0.jar=qiusmob.mixins.json \
    -cp "qiusmob/target/classes:$(cat qiusmob/target/classpath.txt)" net.minecraft.client.main.Main
