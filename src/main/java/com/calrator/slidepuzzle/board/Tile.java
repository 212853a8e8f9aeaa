/*
 * A group that stacks the actors making up one numbered tile: a full-size base image, then an
 * inset second image for the IMAGE puzzle type only, then a centred text label. Both images come
 * from the getImage callback with the tile number and a flag, and the text comes from getLabel.
 * Later children draw on top, so the label always covers the images.
 */
package com.calrator.slidepuzzle.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.settings.TileStyle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class Tile extends Group {
   private final Label label;
   private final int number;
   /**
    * Total inset of the inner image, split evenly between the sides.
    */
   private float border = 10f;


   public Tile(
           SlidePuzzleGame main,
           float size,
           int number,
           Function2<? super Integer, ? super Boolean, ? extends TextureRegion> getImage,
           Function1<? super Integer, String> getLabel) {
      Intrinsics.checkNotNullParameter(getImage, "getImage");
      Intrinsics.checkNotNullParameter(getLabel, "getLabel");
      this.number = number;

      // The true flag picks the base image that fills the whole tile.
      Actor newActor = new Image(getImage.invoke(this.number, true));
      newActor.setSize(size, size);
      // Every child is made untouchable so hit tests skip them.
      newActor.setTouchable(Touchable.disabled);
      this.addActor(newActor);
      if (GameSettings.Companion.getPuzzleType() == TileStyle.IMAGE) {
         newActor = new Image(getImage.invoke(this.number, false));
         // The inner image is the tile size minus the border, offset by half the border, so it
         // stays centred. With size 100 it is 90 wide and placed at (5, 5).
         float innerSize = size - this.border;
         newActor.setSize(innerSize, innerSize);
         newActor.setTouchable(Touchable.disabled);
         newActor.setPosition(this.border / 2, this.border / 2);
         this.addActor(newActor);
      }

      // The label spans the whole tile, uses the skin's "number" style and is centered.
      this.label = new Label(getLabel.invoke(this.number), main.getAssets().getSkin(), "number");
      this.label.setSize(size, size);
      this.label.setAlignment(Align.center);
      this.label.setTouchable(Touchable.disabled);
      this.addActor(this.label);
      this.setName("Tile");
   }

   /**
    * Centre from position plus half of this group's own size, in parent coordinates, as
    * Board.findCube uses.
    */
   public final float getCenterX() {
      return this.getX() + this.getWidth() / 2;
   }

   public final float getCenterY() {
      return this.getY() + this.getHeight() / 2;
   }

   public final Label getLabel() {
      return this.label;
   }

   public final int getNumber() {
      return this.number;
   }
}
