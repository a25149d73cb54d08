/*
 * Draws a set of animated paths as a stroke, with animated opacity, width, dash pattern, blur and
 * an optional transform, and can draw only part of the paths grouped under trim entries. The
 * constructor turns each property description into an animation via j(), registers it on the layer
 * with layer.d and hands this object to each one through a(this); the no-argument a() of this
 * class calls invalidateSelf on the drawable. setContents must run before drawing, because it
 * fills pathGroups; c reports the stroke bounds from those groups, and e paints them. h swaps
 * individual animations for callback-driven ones.
 */
package shape;

import Z5.w_2;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import e6.y_2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStroke implements Z5.a_2, l, f_2 {
   public final X5.a_2 paint;
   public final W5.u_2 drawable;
   public final f6.b_2 layer;
   /**
    * Reused buffer holding the resolved dash values, one slot per dash animation, refilled on each
    * draw.
    */
   public final float[] dashArray;
   public final Z5.k_2 opacity;
   public final Z5.i_2 width;
   public final Z5.i_2 dashOffset;
   public final PathMeasure pathMeasure = new PathMeasure();
   public final Path path = new Path();
   public final Path pathCopy = new Path();
   public final RectF bounds = new RectF();
   public final ArrayList pathGroups = new ArrayList();
   public w_2 colorFilterAnimation;
   public Z5.e_2 blurRadius;
   /**
    * Holds the blur radius used on the previous draw, so the mask filter is changed only when the
    * radius differs.
    */
   public float lastBlurRadius = 0.0f;
   public final ArrayList dashes;
   public Z5.h_2 transform;

   public BaseStroke(W5.u_2 drawable, f6.b_2 layer, Paint.Cap cap, Paint.Join join, float miterLimit, d6.d_2 opacity, d6.b_2 width, List dashes, d6.b_2 dashOffset) {
      paint = new X5.a_2(1);
      this.drawable = drawable;
      this.layer = layer;
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeCap(cap);
      paint.setStrokeJoin(join);
      paint.setStrokeMiter(miterLimit);
      this.opacity = (Z5.k_2)opacity.j();
      this.width = width.j();
      // dashOffset is optional; when it is null it is neither registered nor listened to, and e
      // uses an offset of zero.
      if(dashOffset == null) {
         this.dashOffset = null;
      } else {
         this.dashOffset = dashOffset.j();
      }

      this.dashes = new ArrayList(dashes.size());
      this.dashArray = new float[dashes.size()];

      for(int i = 0; i < dashes.size(); ++i) {
         this.dashes.add(((d6.b_2)dashes.get(i)).j());
      }

      layer.d(this.opacity);
      layer.d(this.width);

      for(int i = 0; i < this.dashes.size(); ++i) {
         layer.d((Z5.e_2)this.dashes.get(i));
      }

      if(this.dashOffset != null) {
         layer.d(this.dashOffset);
      }

      this.opacity.a(this);
      this.width.a(this);

      for(int i = 0; i < dashes.size(); ++i) {
         ((Z5.e_2)this.dashes.get(i)).a(this);
      }

      if(this.dashOffset != null) {
         this.dashOffset.a(this);
      }

      // Blur and transform exist only when the layer supplies them, though h can add a blur
      // animation later.
      if(layer.l() != null) {
         this.blurRadius = layer.l().a.j();
         this.blurRadius.a(this);
         layer.d(this.blurRadius);
      }

      if(layer.m() != null) {
         this.transform = new Z5.h_2(this, layer, layer.m());
      }

   }

   public final void a() {
      this.drawable.invalidateSelf();
   }

   public final void setContents(List contentsBefore, List contentsAfter) {
      u_2 currentTrimPath = null;

      int group;
      // The walk runs back to the first entry, so when several earlier entries are u_2 with mode
      // INDIVIDUALLY, the one with the lowest index wins and becomes the default trim for new
      // groups.
      for(group = contentsBefore.size() - 1; group >= 0; --group) {
         Content firstGroup = (Content)contentsBefore.get(group);
         if(firstGroup instanceof u_2) {
            u_2 trimPath = (u_2)firstGroup;
            if(trimPath.c == y_2.INDIVIDUALLY) {
               currentTrimPath = trimPath;
            }
         }
      }

      if(currentTrimPath != null) {
         currentTrimPath.d(this);
      }

      PathGroup currentGroup = null;

      // Walking from last to first, each INDIVIDUALLY trim entry closes the group being built and
      // opens a new one. n_2 contents join the open group, which starts with the inherited trim if
      // no group is open yet. Each call appends to pathGroups without clearing it.
      for(group = contentsAfter.size() - 1; group >= 0; --group) {
         Content content = (Content)contentsAfter.get(group);
         if(content instanceof u_2) {
            u_2 trimPath = (u_2)content;
            if(trimPath.c == y_2.INDIVIDUALLY) {
               if(currentGroup != null) {
                  pathGroups.add(currentGroup);
               }

               currentGroup = new PathGroup(trimPath);
               trimPath.d(this);
               continue;
            }
         }

         if(content instanceof n_2) {
            if(currentGroup == null) {
               currentGroup = new PathGroup(currentTrimPath);
            }

            currentGroup.paths.add((n_2)content);
         }
      }

      if(currentGroup != null) {
         pathGroups.add(currentGroup);
      }

   }

   /**
    * Computes the bounds of all grouped paths after parentMatrix, grown by half the stroke width
    * on every side and then by one more unit. Example: path bounds 0..10 with width 4 become
    * -2..12, and outBounds becomes -3..13.
    */
   public final void c(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
      this.path.reset();

      for(int i = 0; i < pathGroups.size(); ++i) {
         PathGroup pathGroup = (PathGroup)pathGroups.get(i);

         for(int j = 0; j < pathGroup.paths.size(); ++j) {
            this.path.addPath(((n_2)pathGroup.paths.get(j)).f(), parentMatrix);
         }
      }

      this.path.computeBounds(this.bounds, false);
      float width = this.width.l();
      this.bounds.set(this.bounds.left - width / 2.0F, this.bounds.top - width / 2.0F, this.bounds.right + width / 2.0F, this.bounds.bottom + width / 2.0F);
      outBounds.set(this.bounds);
      outBounds.set(outBounds.left - 1.0F, outBounds.top - 1.0F, outBounds.right + 1.0F, outBounds.bottom + 1.0F);
   }

   public void e(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
      float[] dstPoint = (float[])j6.i_2.d.get();
      dstPoint[0] = 0.0F;
      dstPoint[1] = 0.0F;
      dstPoint[2] = 37394.73F;
      dstPoint[3] = 39575.234F;
      parentMatrix.mapPoints(dstPoint);
      // Nothing is drawn when the matrix collapses both points onto one axis
      if(dstPoint[0] != dstPoint[2] && dstPoint[1] != dstPoint[3]) {
         float animatedAlpha = (float)parentAlpha / 255.0F;
         Z5.k_2 opacityElement = this.opacity;
         // The opacity value is divided by 100 and scaled by parentAlpha. Example: opacity 50 with
         // parentAlpha 255 gives 50 / 100 * 255 = 127.5, which is truncated to 127 and then
         // clamped into 0..255.
         int alpha = (int)(opacityElement.l(opacityElement.b(), opacityElement.d()) * animatedAlpha / 100.0F * 255.0F);
         this.paint.setAlpha(Math.max(0, Math.min(255, alpha)));
         this.paint.setStrokeWidth(this.width.l());
         // A zero or negative width returns before canvas.save, so nothing is drawn and no restore
         // is needed.
         if(this.paint.getStrokeWidth() <= 0.0F) {
            return;
         } else {
            if(!this.dashes.isEmpty()) {
               for(int phase = 0; phase < this.dashes.size(); ++phase) {
                  this.dashArray[phase] = ((Float)((Z5.e_2)this.dashes.get(phase)).f()).floatValue();
                  // Even slots are dash lengths, raised to at least 1, and odd slots are gaps,
                  // raised to at least 0.1, so a pattern of 0 and 0 becomes 1 and 0.1.
                  if(phase % 2 == 0) {
                     if(this.dashArray[phase] < 1.0F) {
                        this.dashArray[phase] = 1.0F;
                     }
                  } else if(this.dashArray[phase] < 0.1F) {
                     this.dashArray[phase] = 0.1F;
                  }
               }

               float dashOffsetValue = this.dashOffset == null?0.0F:((Float)this.dashOffset.f()).floatValue();
               this.paint.setPathEffect(new DashPathEffect(this.dashArray, dashOffsetValue));
            }

            if(this.colorFilterAnimation != null) {
               this.paint.setColorFilter((ColorFilter)this.colorFilterAnimation.f());
            }

            if(this.blurRadius != null) {
               float blurRadius = ((Float)this.blurRadius.f()).floatValue();
               // A radius of 0 removes the mask filter; any other value changes the paint only
               // when it differs from the previous draw.
               if(blurRadius == 0.0F) {
                  this.paint.setMaskFilter(null);
               } else if(blurRadius != this.lastBlurRadius) {
                  // The layer keeps the filter built for its last radius
                  BlurMaskFilter blurMaskFilter;
                  if(this.layer.A == blurRadius) {
                     blurMaskFilter = this.layer.B;
                  } else {
                     blurMaskFilter = this.layer.B = new BlurMaskFilter(blurRadius / 2.0F, BlurMaskFilter.Blur.NORMAL);
                     this.layer.A = blurRadius;
                  }

                  this.paint.setMaskFilter(blurMaskFilter);
               }

               this.lastBlurRadius = blurRadius;
            }

            if(this.transform != null) {
               // The transform receives the alpha scaled once more by animatedAlpha, so a
               // half-transparent parent halves it again.
               this.transform.b(this.paint, parentMatrix, (int)(animatedAlpha * (float)alpha / 255.0F * 255.0F));
            }

            canvas.save();
            canvas.concat(parentMatrix);

            for(int phase = 0; phase < this.pathGroups.size(); ++phase) {
               PathGroup pathGroup = (PathGroup)this.pathGroups.get(phase);
               u_2 trimPath = pathGroup.trimPath;
               if(trimPath != null) {
                  this.path.reset();

                  // Iterating backwards undoes the reversed order in which setContents collected
                  // the paths, so the combined path follows the original order of contentsAfter.
                  for(int j = pathGroup.paths.size() - 1; j >= 0; --j) {
                     this.path.addPath(((n_2)pathGroup.paths.get(j)).f());
                  }

                  // Start and end are percentages turned into fractions; the third value is
                  // divided by 360, so 90 shifts the range by a quarter of the total length.
                  float offset = ((Float)trimPath.d.f()).floatValue() / 100.0F;
                  float endPct = ((Float)trimPath.e.f()).floatValue() / 100.0F;
                  float trimOffset = ((Float)trimPath.f.f()).floatValue() / 360.0F;
                  // A range from under 1% to over 99% counts as the whole path and is drawn
                  // without measuring.
                  if(!(offset < 0.01F && endPct > 0.99F)) {
                     this.pathMeasure.setPath(this.path, false);
                     float totalLength = this.pathMeasure.getLength();

                     // getLength covers only the current contour, so each later contour's length
                     // is added through nextContour.
                     while(this.pathMeasure.nextContour()) {
                        totalLength += this.pathMeasure.getLength();
                     }

                     float offsetLength = trimOffset * totalLength;
                     float startLength = offset * totalLength + offsetLength;
                     // The end is capped one unit short of a full lap past the start. Example:
                     // total 100, start 0.2, end 0.5 and offset 90 give offsetLength 25,
                     // startLength 45 and endLength min(75, 144) = 75.
                     float endLength = Math.min(endPct * totalLength + offsetLength, startLength + totalLength - 1.0F);
                     float currentLength = 0.0F;

                     for(int j = pathGroup.paths.size() - 1; j >= 0; --j) {
                        this.pathCopy.set(((n_2)pathGroup.paths.get(j)).f());
                        this.pathMeasure.setPath(this.pathCopy, false);
                        float length = this.pathMeasure.getLength();
                        // currentLength is where this path begins within the combined length; this
                        // branch fires only while the overflow endLength - totalLength still
                        // reaches into this path.
                        if(endLength > totalLength && endLength - totalLength < currentLength + length && currentLength < endLength - totalLength) {
                           // The trimmed range wraps around past the end of the whole path
                           float startValue = startLength > totalLength?(startLength - totalLength) / length:0.0F;
                           float endValue = Math.min((endLength - totalLength) / length, 1.0F);
                           j6.i_2.a(this.pathCopy, startValue, endValue, 0.0F);
                           canvas.drawPath(this.pathCopy, this.paint);
                        } else if(!(currentLength + length < startLength) && !(currentLength > endLength)) {
                           // A path lying wholly inside the range is drawn as is; otherwise its
                           // overlap becomes 0..1 fractions of its own length. Example: with
                           // startLength 45 and endLength 75, a path of length 50 starting at 0
                           // gets 0.9 and 1, and the next one, spanning 50 to 100, gets 0 and 0.5.
                           if(currentLength + length <= endLength && startLength < currentLength) {
                              canvas.drawPath(this.pathCopy, this.paint);
                           } else {
                              float startValue = startLength < currentLength?0.0F:(startLength - currentLength) / length;
                              float endValue = endLength > currentLength + length?1.0F:(endLength - currentLength) / length;
                              j6.i_2.a(this.pathCopy, startValue, endValue, 0.0F);
                              canvas.drawPath(this.pathCopy, this.paint);
                           }
                        }

                        currentLength += length;
                     }
                  } else {
                     canvas.drawPath(this.path, this.paint);
                  }
               } else {
                  // A group without a trim is joined in its original order and drawn in one call.
                  this.path.reset();

                  for(int i = pathGroup.paths.size() - 1; i >= 0; --i) {
                     this.path.addPath(((n_2)pathGroup.paths.get(i)).f());
                  }

                  canvas.drawPath(this.path, this.paint);
               }
            }

            canvas.restore();
         }
      }
   }

   public final void g(c6.f_2 keyPath, int depth, ArrayList accumulator, c6.f_2 currentPartialKeyPath) {
      j6.h_2.f(keyPath, depth, accumulator, currentPartialKeyPath, this);
   }

   /**
    * Routes a property key to the matching animation, comparing keys by reference; keys that need
    * a transform are ignored when the layer supplied none.
    */
   public <T> void h(T property, k6.c_2<T> callback) {
      if(property == Integer.valueOf(4)) {
         this.opacity.k(callback);
      } else if(property == W5.y_2.n) {
         this.width.k(callback);
      } else if(property == W5.y_2.F) {
         // An earlier color filter animation is passed to layer.p before the new callback-driven
         // one is registered with layer.d.
         if(this.colorFilterAnimation != null) {
            this.layer.p(this.colorFilterAnimation);
         }

         this.colorFilterAnimation = new w_2(callback);
         this.colorFilterAnimation.a(this);
         this.layer.d(this.colorFilterAnimation);
      } else if(property == W5.y_2.e) {
         // An existing blur animation takes the callback; without one, a new callback-driven
         // animation is created, listened to and registered like the others.
         if(this.blurRadius != null) {
            this.blurRadius.k(callback);
         } else {
            this.blurRadius = new w_2(callback);
            this.blurRadius.a(this);
            this.layer.d(this.blurRadius);
         }
      } else if(property == Integer.valueOf(5) && this.transform != null) {
         this.transform.c.k(callback);
      } else if(property == W5.y_2.B && this.transform != null) {
         this.transform.c(callback);
      } else if(property == W5.y_2.C && this.transform != null) {
         this.transform.e.k(callback);
      } else if(property == W5.y_2.D && this.transform != null) {
         this.transform.f.k(callback);
      } else if(property == W5.y_2.E && this.transform != null) {
         this.transform.g.k(callback);
      }

   }
}
