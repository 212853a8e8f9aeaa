/*
 * A square actor that stores a fixed row, column and index given at construction, plus a mutable
 * flag. Its centre is its position plus half its size, in parent coordinates.
 */
package com.calrator.slidepuzzle.board;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class Cube extends Actor {
   private final int row;
   private final int column;
   private final int index;
   private boolean flagged;

   public Cube(float size, int row, int column, int idx) {
      this.row = row;
      this.column = column;
      this.index = idx;
      this.setSize(size, size);
   }

   public final float getCenterX() {
      return this.getX() + this.getWidth() / 2;
   }

   public final float getCenterY() {
      return this.getY() + this.getHeight() / 2;
   }

   public final int getColumn() {
      return this.column;
   }

   public final int getIndex() {
      return this.index;
   }

   public final int getRow() {
      return this.row;
   }

   public final boolean isFlagged() {
      return this.flagged;
   }

   public final void setFlagged(boolean flagged) {
      this.flagged = flagged;
   }

   @Override
   public String toString() {
      // Appends the grid position to the actor's default text, for example "R : 2 C : 3".
      return super.toString() + "R : " + this.row + " C : " + this.column;
   }
}
