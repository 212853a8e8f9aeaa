/*
 * A thin bar actor that draws one texture twice: first tinted grey across its full width, then
 * tinted teal across a share of the width set by progress. It is 300 by 5 at (100, 100) unless
 * moved or resized.
 */
package com.calrator.slidepuzzle.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressBar extends Actor {
   private final Texture texture;
   private final Color backgroundColor = Color.valueOf("#cccccc");
   private final Color fillColor = Color.valueOf("#009783");
   private float progress;

   // Moves the shown progress a tenth of the way towards the new value.
   public final void setProgress(float progress) {
      // Linear interpolation gives old plus (new minus old) times 0.1. From 0 towards 1, repeated
      // calls give 0.1, then 0.19, then 0.271, so the bar eases towards the target over many
      // frames.
      this.progress = Interpolation.linear.apply(this.progress, progress, 0.1F);
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      Intrinsics.checkNotNullParameter(batch, "batch");
      super.draw(batch, parentAlpha);
      batch.setColor(this.backgroundColor);
      batch.draw(this.texture,
              this.getX(),
              this.getY(),
              this.getWidth(),
              this.getHeight());

      // The fill width is width times progress, so 0.5 covers half of the 300 wide bar.
      batch.setColor(this.fillColor);
      batch.draw(this.texture,
              this.getX(),
              this.getY(),
              this.getWidth() * this.progress,
              this.getHeight());
   }

   public ProgressBar(Texture texture) {
      Intrinsics.checkNotNullParameter(texture, "texture");
      this.texture = texture;
      this.progress = 0.0F;
      this.setSize(300.0F, 5.0F);
      this.setPosition(100.0F, 100.0F);
   }
}
