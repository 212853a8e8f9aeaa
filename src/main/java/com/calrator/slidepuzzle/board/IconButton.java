/*
 * A button that shows one image region in a cell padded by 10 on each side, with the look taken
 * from the given style.
 */
package com.calrator.slidepuzzle.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class IconButton extends Button {

   public IconButton(TextureRegion drawable, ButtonStyle style) {
      this.setStyle(style);
      Cell cell = this.add(new Image(drawable));
      cell.fill();
      cell.pad(10.0F);
      // The size is set from the preferred size only after the image cell exists, so the padding
      // and image are counted. The overrides below only delegate.
      this.setWidth(this.getPrefWidth());
      this.setHeight(this.getPrefHeight());
   }

   @Override
   public final void setStyle(ButtonStyle style) {
      super.setStyle(style);
   }

   @Override
   public final void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
   }
}
