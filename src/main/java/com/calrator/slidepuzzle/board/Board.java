/*
 * A fixed 480 by 480 scene2d group that finds the cube standing on a tile by hit-testing and turns
 * a cube's grid position into neighbouring cell indices. Indices are row-major, row times the
 * board size from GameSettings plus column, so they follow the current size setting.
 */
package com.calrator.slidepuzzle.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calrator.slidepuzzle.GameSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class Board extends Group {

   public Board() {
      this.setSize(480.0F, 480.0F);
   }

   public final Cube findCube(Tile tile) {
      Intrinsics.checkNotNullParameter(tile, "tile");
      // The hit test runs at the tile's centre in this group's coordinates and skips untouchable
      // actors. It returns null unless the topmost touchable actor there is a Cube.
      Actor hit = this.hit(tile.getCenterX(), tile.getCenterY(), true);
      return hit instanceof Cube ? (Cube)hit : null;
   }

   // Indices of the cells directly left, right, above and below the given cube.
   public final List<Integer> getNeighbours(Cube cube) {
      Intrinsics.checkNotNullParameter(cube, "cube");
      List<Integer> list = new ArrayList<>();
      // Each bound check drops a neighbour that would fall off the grid, so a corner gives two
      // entries. With size 4 and a cube at row 1, column 0, the result is 5, 0, 8.
      if (cube.getColumn() > 0) {
         list.add(cube.getRow() * GameSettings.Companion.getBoardSize().getSize() + cube.getColumn() - 1);
      }

      if (cube.getColumn() < GameSettings.Companion.getBoardSize().getSize() - 1) {
         list.add(cube.getRow() * GameSettings.Companion.getBoardSize().getSize() + cube.getColumn() + 1);
      }

      if (cube.getRow() > 0) {
         list.add((cube.getRow() - 1) * GameSettings.Companion.getBoardSize().getSize() + cube.getColumn());
      }

      if (cube.getRow() < GameSettings.Companion.getBoardSize().getSize() - 1) {
         list.add((cube.getRow() + 1) * GameSettings.Companion.getBoardSize().getSize() + cube.getColumn());
      }

      return list;
   }
}
