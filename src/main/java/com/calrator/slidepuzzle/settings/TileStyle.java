/*
 * Tile styles, each tied to one BoardSize. For example, ROMAN_NUM maps to FOUR and IMAGE to SIX.
 */
package com.calrator.slidepuzzle.settings;

public enum TileStyle {
    NUMBERS(BoardSize.SIX),
    LETTERS(BoardSize.FIVE),
    ROMAN_NUM(BoardSize.FOUR),
    IMAGE(BoardSize.SIX);

    TileStyle(BoardSize boardSize) {
        this.boardSize = boardSize;
    }
    private final BoardSize boardSize;

    public final BoardSize getBoardSize() {
        return boardSize;
    }
}
