/*
 * Finds what lies under a cell's centre by hit-testing the parent, so the topmost actor there
 * counts as a tile only when its name is "Tile".
 */
package com.calrator.slidepuzzle.board

import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable

class TileLayer : Group() {

    init {
        setSize(480f, 480f)
        setTouchable(Touchable.childrenOnly)
    }

    fun tileAt(cube: Cube): Tile = parent.hit(cube.centerX, cube.centerY, true) as Tile

    fun hasTile(cube: Cube) = parent.hit(cube.centerX, cube.centerY, true).name == "Tile"

    fun isEmptyCell(cube: Cube) = parent.hit(cube.centerX, cube.centerY, true).name != "Tile"
}
