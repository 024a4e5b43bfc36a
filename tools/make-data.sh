#!/usr/bin/env bash
# Writes the game's placeholder data (packs, sprites, fonts, text, sounds, puzzle images) into src/main/resources.
# Run from the project root after `mvn -q compile`.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(mktemp -d)
javac -d "$out" -cp target/classes tools/data/*.java
for main in CoreData SpriteData GuiData PuzzleData LevelData; do
  java -Djava.awt.headless=true -cp "$out:target/classes" "$main" src/main/resources
done
rm -rf "$out"
