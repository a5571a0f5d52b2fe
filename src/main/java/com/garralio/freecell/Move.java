/*
 * Records one move: source and destination indices, -1 where that kind of pile was not involved,
 * and the card count; toString prints every field.
 */
package com.garralio.freecell;

public final class Move {
    public int fromCascade = -1, fromFoundation = -1, fromCell = -1, toCascade = -1, toFoundation = -1, toCell = -1, count = 0;

    @Override
    public final String toString() {
        return "[Move] fromCascInd: " + fromCascade + "; fromFoundInd: " + fromFoundation + "; fromCell: " + fromCell + "; toCascInd: " + toCascade + "; toFoundInd: " + toFoundation + "; toCell: " + toCell + "; count=" + count;
    }
}
