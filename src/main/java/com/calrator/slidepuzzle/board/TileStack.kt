/*
 * Builds a square sliding puzzle from two stacked layers: a Board of Cube cells underneath a
 * TileLayer that holds one tile fewer than there are cells, so one cell starts blank. Construction
 * splits the chosen picture, lays out cells and tiles in row-major order, then runs a chain of
 * animated random moves that ends by syncing each cell's isFlagged (occupied) and setting
 * isFinished. Touches go through BoardTouchListener: onTileTouched collects the tiles in line with
 * the blank into movingTiles, then either slideTiles animates them (tap mode) or the drag moves
 * them and touchUp snaps them to cells. The last tile's completion callback may count the move,
 * checks isSolved, resyncs the cell flags and empties movingTiles, which re-enables touches.
 */
package com.calrator.slidepuzzle.board

import com.badlogic.gdx.graphics.Texture.TextureFilter
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Stack
import com.badlogic.gdx.utils.Align
import com.calrator.slidepuzzle.GameSettings
import com.calrator.slidepuzzle.SlidePuzzleGame
import com.calrator.slidepuzzle.SoundEffect
import com.calrator.slidepuzzle.settings.TileStyle

/**
 * Holds a grid of cells (Cube) and the tiles placed over them. In slide mode tiles are
 * dragged; in tap mode they slide on a tap. Touches are ignored until the opening shuffle sets
 * isFinished.
 */
class TileStack(val game: SlidePuzzleGame) : Stack() {
    /**
     * Last pointer position in stack coordinates; touchDragged moves tiles by the change from it
     * and then advances it, so each drag event applies only its own increment.
     */
    val touchPoint = Vector2()
    val dragPoint = Vector2()
    private val tiles = mutableListOf<Tile>()
    /**
     * Tiles picked for the current move, in order from the touched tile toward the blank; while
     * not empty, touchDown ignores new touches.
     */
    val movingTiles = mutableListOf<Tile>()
    private val cubes = mutableListOf<Cube>()
    private val gridSize = GameSettings.Companion.boardSize.size
    /**
     * Side of one cell on the 480-unit board, e.g. 120 for a 4x4 grid.
     */
    val cellSize = 480f / gridSize
    val snapOffset = Vector2()
    val tapMode: Boolean
    private val pieceRegions: List<TextureRegion>
    private val cubeLayer: Board
    val tileLayer: TileLayer
    /**
     * Row-major index of the cell the picked line slides into, set by onTileTouched;
     * resetSelection sets it to -1 once that move has been counted.
     */
    private var blankIndex = 0
    private var stepCount = 0
    /**
     * Cell that was blank before the latest shuffle step; the next step never takes its source
     * from here, so a shuffle move is never immediately undone.
     */
    private var lastIndex = 0

    /**
     * Becomes true only when the shuffle chain ends; until then touchDown ignores every touch.
     */
    var isFinished = false
        private set

    init {
        tapMode = game.prefs.isTapMode
        val pieceTexture = game.assets.atlas.findRegion("pic", game.prefs.selectedImage)
        // Integer division drops leftover pixels, e.g. a 400-pixel-wide picture on a 3x3 grid
        // gives 133-pixel pieces; flatten keeps row-major order so piece i lines up with tile i.
        val pieceWidth = pieceTexture.regionWidth / gridSize
        val pieceHeight = pieceTexture.regionHeight / gridSize
        pieceRegions = pieceTexture.split(pieceWidth, pieceHeight).flatten()
        setSize(480f, 480f)
        with(game.assets.skin.getFont("number")) {
            // The font scale follows the cell size, with 130 as the cell size at scale 1, e.g. a
            // 4x4 grid gives 120 / 130 ≈ 0.92.
            data.setScale(480f / gridSize / 130f)
        }
        with(game.assets.skin.getFont("number").region.texture) {
            setFilter(TextureFilter.Linear, TextureFilter.Linear)
        }
        // The order of adding sets stacking: cells underneath, tiles on top, so a hit on the stack
        // finds a tile before the cell under it.
        cubeLayer = Board().also { add(it) }
        tileLayer = TileLayer().also { add(it) }
        // Cells and tiles must exist before shuffleStep, which hit-tests them to find the blank.
        createCubes()
        createTiles()
        shuffleStep()
        addListener(BoardTouchListener(this))
        setTouchable(Touchable.childrenOnly)
    }

    // Atlas tiles alternate between two variants of the chosen theme; otherwise a piece of the split picture
    private fun getImage(index: Int, fromAtlas: Boolean) = if (fromAtlas)
        /**
         * E.g. theme 1 gives region index 2 for even tile indices and 3 for odd ones.
         */
        game.assets.atlas.findRegion("tile", game.prefs.boardTheme * 2 + index % 2)
    else
        pieceRegions[index]

    /**
     * LETTERS and ROMAN_NUM index fixed lists of 26 and 20 labels, so the tile index must stay
     * below those counts; IMAGE tiles also show numbers.
     */
    private fun getLabel(index: Int) = when (GameSettings.Companion.puzzleType) {
        TileStyle.NUMBERS, TileStyle.IMAGE -> "${index + 1}"
        TileStyle.LETTERS -> "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[index].toString()
        TileStyle.ROMAN_NUM -> "I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII,XIII,XIV,XV,XVI,XVII,XVIII,XIX,XX".split(",")[index]
    }

    /**
     * Checks the neighbours in the order left, right, up, down by live hit-testing rather than
     * isFlagged, and returns the first empty one; with none, it pairs false with the last cell,
     * which slideTiles ignores.
     */
    private fun findNeighbourEmpty(cube: Cube): Pair<Boolean, Cube> {
        if (cube.column > 0) {
            val left = cubes[cube.row * gridSize + cube.column - 1]
            if (tileLayer.isEmptyCell(left))
                return true to left
        }
        if (cube.column < gridSize - 1) {
            val right = cubes[cube.row * gridSize + cube.column + 1]
            if (tileLayer.isEmptyCell(right))
                return true to right
        }
        if (cube.row > 0) {
            val up = cubes[(cube.row - 1) * gridSize + cube.column]
            if (tileLayer.isEmptyCell(up))
                return true to up
        }
        if (cube.row < gridSize - 1) {
            val down = cubes[(cube.row + 1) * gridSize + cube.column]
            if (tileLayer.isEmptyCell(down))
                return true to down
        }
        return false to cubes.last()
    }

    /**
     * The point must lie on a cell; any other result from the hit makes the cast fail.
     */
    fun cubeAt(x: Float, y: Float) = cubeLayer.hit(x, y, true) as Cube

    // Collects the touched tile and every tile between it and the empty cell in the same row or column
    fun onTileTouched(touchTile: Tile) {
        // Each direction reads isFlagged, so syncCubes must have run since the last move. A
        // direction that has an unflagged cell walks outward, adding tiles on flagged cells up to
        // the first unflagged cell, which becomes blankIndex. E.g. 4x4 with the blank at row 0
        // column 3 and a touch at column 1: the walk adds the tile at column 2, stops at column 3
        // and sets blankIndex to 3.
        cubeLayer.findCube(touchTile)?.let { cube ->
            val right = cubes.filter { o -> o.row == cube.row && o.column > cube.column && !o.isFlagged }
            if (right.isNotEmpty()) {
                movingTiles += touchTile
                var i = 1
                while (cube.column + i < gridSize) {
                    val nextCube = cubes[cube.row * gridSize + cube.column + i]
                    if (nextCube.isFlagged)
                        movingTiles += tileLayer.tileAt(nextCube)
                    else {
                        blankIndex = cubes.indexOf(nextCube)
                        break
                    }
                    i++
                }
            }

            val left = cubes.filter { o -> o.row == cube.row && o.column < cube.column && !o.isFlagged }
            if (left.isNotEmpty()) {
                movingTiles += touchTile
                var i = -1
                while (cube.column + i >= 0) {
                    val nextCube = cubes[cube.row * gridSize + cube.column + i]
                    if (nextCube.isFlagged)
                        movingTiles += tileLayer.tileAt(nextCube)
                    else {
                        blankIndex = cubes.indexOf(nextCube)
                        break
                    }
                    i--
                }
            }

            val downward = cubes.filter { o -> o.column == cube.column && o.row > cube.row && !o.isFlagged }
            if (downward.isNotEmpty()) {
                movingTiles += touchTile
                var i = 1
                while (cube.row + i < gridSize) {
                    val nextCube = cubes[(cube.row + i) * gridSize + cube.column]
                    if (nextCube.isFlagged)
                        movingTiles += tileLayer.tileAt(nextCube)
                    else {
                        blankIndex = cubes.indexOf(nextCube)
                        break
                    }
                    i++
                }
            }

            val upward = cubes.filter { o -> o.column == cube.column && o.row < cube.row && !o.isFlagged }
            if (upward.isNotEmpty()) {
                movingTiles += touchTile
                var i = -1
                while (cube.row + i >= 0) {
                    val nextCube = cubes[(cube.row + i) * gridSize + cube.column]
                    if (nextCube.isFlagged)
                        movingTiles += tileLayer.tileAt(nextCube)
                    else {
                        blankIndex = cubes.indexOf(nextCube)
                        break
                    }
                    i--
                }
            }
        }
    }

    fun setTilesVisible(visible: Boolean) {
        // Only the labels change; the tile images stay visible.
        tiles.forEach { t -> t.label.setVisible(visible) }
    }

    fun isSolved(): Boolean {
        // Solved when each tile's cell index equals its number; a tile with no cell found under it
        // is skipped rather than failing the check.
        tiles.forEach { tile ->
            cubeLayer.findCube(tile)?.let { cube -> if (cube.index != tile.number) return false }
        }
        return true
    }

    fun canSlideHorizontally(dx: Float, tile: Tile): Boolean {
        // Probes the point just past the tile's leading edge after moving by dx, at the tile's
        // vertical centre. E.g. with cell size 120, tile x = 120 and dx = 5, it probes x = 245 in
        // the next cell. Movement is allowed only onto an unflagged cell; dx = 0 or a point off
        // the board gives false.
        if (dx < 0) {
            val left = cubeLayer.hit(tile.x + dx, tile.centerY, true)
            if (left is Cube) return !left.isFlagged
        } else if (dx > 0) {
            val right = cubeLayer.hit(tile.x + dx + tile.width, tile.centerY, true)
            if (right is Cube) return !right.isFlagged
        }
        return false
    }

    fun canSlideVertically(dy: Float, tile: Tile): Boolean {
        // Same probe on the vertical axis; y grows upward, so a positive dy probes above the
        // tile's top edge.
        if (dy < 0) {
            val down = cubeLayer.hit(tile.centerX, tile.y + dy, true)
            if (down is Cube) return !down.isFlagged
        } else if (dy > 0) {
            val up = cubeLayer.hit(tile.centerX, tile.y + tile.height + dy, true)
            if (up is Cube) return !up.isFlagged
        }
        return false
    }

    fun syncCubes() {
        // Rebuilds every flag from what actually lies under each cell centre, which undoes the
        // temporary flag changes made while dragging.
        cubes.forEach { cube ->
            cube.isFlagged = tileLayer.hasTile(cube)
        }
    }

    private fun createCubes() {
        for (row in 0 until gridSize) {
            for (column in 0 until gridSize) {
                val cube = Cube(cellSize, row, column, row * gridSize + column)
                // Row 0 goes at the top because y grows upward, e.g. on a 4x4 grid row 0 sits at y
                // = 360 and row 3 at y = 0.
                cube.setPosition(column * cellSize, height - cellSize - row * cellSize)
                cubeLayer.addActor(cube)
                cubes += cube
            }
        }
    }

    private fun createTiles() {
        for (r in 0 until gridSize) {
            for (c in 0 until gridSize) {
                // Skips only the last cell so it starts blank, e.g. a 3x3 grid gets tiles 0 to 7
                // and leaves cell 8 empty.
                if (r * gridSize + c + 1 < gridSize * gridSize) {
                    val tile = Tile(game, cellSize, r * gridSize + c, ::getImage, ::getLabel)
                    tile.setSize(cellSize, cellSize)
                    tile.setPosition(c * cellSize, height - cellSize - r * cellSize)
                    tileLayer.addActor(tile)
                    tiles += tile
                }
            }
        }
    }

    // Shuffles the board by moving a random neighbour into the empty cell, gridSize * 10 times
    private fun shuffleStep() {
        // Each step is launched by the previous tile's completion action, so the steps run one
        // after another across frames; after gridSize * 10 steps (40 on a 4x4 grid), the flags are
        // synced and touches are enabled.
        if (stepCount == gridSize * 10) {
            syncCubes()
            isFinished = true
            return
        }
        stepCount++
        var cube = cubes.firstOrNull { cube -> tileLayer.isEmptyCell(cube) }
        cube?.let {
            var index: Int
            val nearbyCubes = cubeLayer.getNeighbours(cube)
            // Redraws until the pick is not lastIndex, the cell whose tile was just moved.
            do index = nearbyCubes[MathUtils.random(nearbyCubes.size - 1)]
            while (index == lastIndex)
            val tile = tileLayer.tileAt(cubes[index])
            game.soundManager.playSound(SoundEffect.LEVEL_CREATION)
            // Uses a 0.05 s move; the next step starts only when this move ends.
            tile.addAction(
                Actions.sequence(
                    Actions.moveToAligned(it.centerX, it.centerY, Align.center, 0.05f),
                    Actions.run(Runnable { shuffleStep() })
                )
            )
            // The old blank is being filled by this tile, so the next step must not take its
            // source from here.
            lastIndex = cubes.indexOf(cube)
        }
    }

    fun resetSelection() {
        // Counts a move only when the recorded target cell has become occupied, then clears
        // blankIndex so the move counts once. A drag released back where it started leaves that
        // cell unflagged and adds nothing.
        if (blankIndex != -1 && cubes[blankIndex].isFlagged) {
            game.gameScreen.moveLabel.increment()
            blankIndex = -1
        }
    }

    fun slideTiles() {
        // Relies on the order that onTileTouched builds: every tile except the last moves to the
        // next tile's current centre, read now before anything moves, and the last moves into the
        // empty neighbour. All moves take 0.1 s, so they end together.
        movingTiles.forEachIndexed { index, tile ->
            if (index < movingTiles.size - 1) {
                val next = movingTiles[index + 1]
                val sequence = Actions.sequence(Actions.moveToAligned(next.centerX, next.centerY, Align.center, 0.1f))
                tile.addAction(sequence)
            } else {
                val cube = cubeLayer.hit(tile.centerX, tile.centerY, true) ?: return
                if (cube !is Cube) return
                // Emptiness comes from hit-testing the tile layer, so it reflects where tiles are
                // drawn, not the flags.
                val (available, blankedCube) = findNeighbourEmpty(cube)
                if (available) {
                    // Flagged at once so that resetSelection, run after the animation, sees the
                    // target as filled and counts the move.
                    blankedCube.isFlagged = true
                    val sequence = Actions.sequence(
                        Actions.moveToAligned(
                            blankedCube.centerX,
                            blankedCube.centerY,
                            Align.center,
                            0.1f
                        ),
                        Actions.run(Runnable {
                            resetSelection()
                            if (isSolved()) {
                                game.gameScreen.onPuzzleSolved()
                            } else {
                                game.soundManager.playSound(SoundEffect.CORNER)
                                syncCubes()
                            }
                            // Emptying the list last re-enables touchDown.
                            movingTiles.clear()
                        })
                    )
                    tile.addAction(sequence)
                }
            }
        }
    }

    class BoardTouchListener(private val tileStack: TileStack) : InputListener() {
        override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
            with(tileStack) {
                // A touch is taken only when no move is running, no popup is shown and the shuffle
                // has finished.
                if (movingTiles.isEmpty() && !game.gameScreen.popup.hasParent() && isFinished) {
                    if (tapMode) {
                        tileLayer.hit(x, y, true)?.let { actor ->
                            if (actor is Tile) {
                                onTileTouched(actor)
                                slideTiles()
                            }
                        }
                        // Returning false means this touch gets no drag or up events, so tap
                        // mode never drags.
                        return false
                    } else {
                        touchPoint.set(x, y)
                        // Returns the topmost actor, so a tile wins over the cell beneath it.
                        val actor = hit(x, y, true)
                        snapOffset.set(touchPoint)
                        localToActorCoordinates(actor, snapOffset)
                        if (actor is Tile) {
                            onTileTouched(actor)
                            // Unflags the cells under the picked tiles so the canSlide probes
                            // treat the line's own cells as free; returning true keeps this
                            // touch's drag and up events coming here.
                            movingTiles.forEach { tile -> cubeLayer.hit(tile.centerX, tile.centerY, true)?.let { cube -> if (cube is Cube) cube.isFlagged = false } }
                            return true
                        }
                        return false
                    }
                }
                return false
            }
        }

        override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
            with(tileStack) {
                dragPoint.set(x, y)
                val delta = dragPoint.cpy()
                delta.sub(touchPoint)
                var canSlideHorizontally = true
                // Movement along an axis is allowed only if every picked tile can move that way.
                // E.g. a delta of (6, 0.5) in a row line passes horizontally but fails vertically
                // onto a flagged cell, so the tiles move sideways while their y snaps back to
                // their cell's y.
                movingTiles.forEach { tile -> if (!canSlideHorizontally(delta.x, tile)) canSlideHorizontally = false }
                var canSlideVertically = true
                movingTiles.forEach { tile -> if (!canSlideVertically(delta.y, tile)) canSlideVertically = false }
                // A zero component leaves positions unchanged, so it counts as allowed.
                if (delta.x == 0f) canSlideHorizontally = true
                if (delta.y == 0f) canSlideVertically = true
                movingTiles.forEach { tile ->
                    val cube = cubeAt(tile.centerX, tile.centerY)
                    tile.setPosition(
                        if (canSlideHorizontally) tile.x + delta.x else cube.x,
                        if (canSlideVertically) tile.y + delta.y else cube.y
                    )
                }
                // Advancing the reference makes the next event's delta incremental.
                touchPoint.set(dragPoint)
                super.touchDragged(event, x, y, pointer)
            }
        }

        override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
            with(tileStack) {
                // In drag mode, each picked tile snaps to the cell under its centre, which is
                // flagged at once, and its distance from that cell is passed on to choose the
                // sound.
                if (!tapMode) {
                    touchPoint.set(dragPoint)
                    movingTiles.forEachIndexed { index, tile ->
                        val cube = cubeAt(tile.centerX, tile.centerY)
                        cube.isFlagged = true
                        val distance = Vector2.dst(tile.centerX, tile.centerY, cube.centerX, cube.centerY)
                        tile.addAction(
                            Actions.sequence(
                                Actions.moveToAligned(cube.centerX, cube.centerY, Align.center, 0.1f),
                                Actions.run(TouchUpRunnable(index, distance, this@BoardTouchListener))
                            )
                        )
                    }
                }
                super.touchUp(event, x, y, pointer, button)
            }
        }

        class TouchUpRunnable(
            private val index: Int,
            private val distance: Float,
            private val listener: BoardTouchListener
        ) : Runnable {
            override fun run() {
                with(listener.tileStack) {
                    // Every tile's snap runs one of these, but only the one for the last index
                    // finishes the move, so the count, solve check, resync and clearing happen
                    // once.
                    if (movingTiles.size - 1 == index) {
                        resetSelection()
                        if (isSolved())
                            game.gameScreen.onPuzzleSolved()
                        else {
                            // A snap longer than 20% of a cell, e.g. over 24 units at cell size
                            // 120, plays CORNER; shorter ones play CLICK.
                            game.soundManager.playSound(if (distance > cellSize * 0.2f) SoundEffect.CORNER else SoundEffect.CLICK)
                            syncCubes()
                        }
                        movingTiles.clear()
                    }
                }
            }
        }
    }
}
