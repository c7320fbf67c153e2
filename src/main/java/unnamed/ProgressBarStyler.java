/*
 * Restyles a ProgressBar's drawables from XML attributes: bitmap tiles inside the indeterminate
 * and progress drawables are redrawn as rounded shape drawables with a repeating bitmap shader.
 * wrapDrawable walks wrappers and layer lists recursively and clips only the progress and
 * secondary progress layers. wrapAnimation applies it to each animation frame, and the first tile
 * bitmap met is kept for getBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;

public class ProgressBarStyler {
	/**
	 * Order matters: applyAttributes reads index 0 as the indeterminate drawable and index 1 as
	 * the progress drawable.
	 */
	public static final int[] PROGRESS_ATTRS = new int[]{ android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
	public final ProgressBar progressBar;
	public Bitmap bitmap;

	public ProgressBarStyler(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void applyAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
		Context context = this.progressBar.getContext();
		TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, PROGRESS_ATTRS, defStyleAttr, 0);
		Drawable drawable = a.getDrawable(0);
		if (drawable != null) {
			this.progressBar.setIndeterminateDrawable(wrapAnimation(drawable));
		}

		drawable = a.getDrawable(1);
		if (drawable != null) {
			this.progressBar.setProgressDrawable(wrapDrawable(drawable, false));
		}

		a.recycle();
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	public final Drawable wrapDrawable(Drawable drawable, boolean isClip) {
		Drawable ret = drawable;
		if (drawable instanceof DrawableWrapper) {
			Drawable wrappedDrawable = ((DrawableWrapper)drawable).getWrappedDrawable();
			if (wrappedDrawable != null) {
				((DrawableWrapper)drawable).setWrappedDrawable(this.wrapDrawable(wrappedDrawable, isClip));
			}
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable wrapLayers = (LayerDrawable)drawable;
			int count = wrapLayers.getNumberOfLayers();
			Drawable[] outLayers = new Drawable[count];

			for(int i = 0; i < count; ++i) {
				int id = wrapLayers.getId(i);
				// Layers with the progress or secondaryProgress id are clipped so their level
				// controls how much is drawn; the background and other layers are not.
				outLayers[i] = this.wrapDrawable(wrapLayers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
			}

			LayerDrawable newWrapLayers = new LayerDrawable(outLayers);

			for(int i = 0; i < count; ++i) {
				// Ids are copied to the new LayerDrawable so the ProgressBar can still find its
				// progress layers by id.
				newWrapLayers.setId(i, wrapLayers.getId(i));
			}

			ret = newWrapLayers;
		} else if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
			Bitmap tileBitmap = bitmapDrawable.getBitmap();
			if (this.bitmap == null) {
				this.bitmap = tileBitmap;
			}

			ShapeDrawable shapeDrawable = new ShapeDrawable(this.createShape());
			// The tile repeats along the x axis and its edge pixels stretch along y; the original
			// color filter is kept.
			BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			shapeDrawable.getPaint().setShader(bitmapShader);
			shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
			ret = isClip ? new ClipDrawable(shapeDrawable, 3, 1) : shapeDrawable;
		}

		return ret;
	}

	public final Drawable wrapAnimation(Drawable drawable) {
		Drawable ret = drawable;
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable background = (AnimationDrawable)drawable;
			int frameCount = background.getNumberOfFrames();
			AnimationDrawable newBackground = new AnimationDrawable();
			newBackground.setOneShot(background.isOneShot());

			for(int i = 0; i < frameCount; ++i) {
				Drawable frame = this.wrapDrawable(background.getFrame(i), true);
				// Level 10000 is a ClipDrawable's maximum, so each frame and the animation are
				// drawn in full.
				frame.setLevel(10000);
				newBackground.addFrame(frame, background.getDuration(i));
			}

			newBackground.setLevel(10000);
			ret = newBackground;
		}

		return ret;
	}

	public final Shape createShape() {
		// Eight values give x and y radii for the four outer corners, all 5; the null arguments
		// mean no inner cut-out.
		float[] radiusValue = new float[]{5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F};
		return new RoundRectShape(radiusValue, null, null);
	}
}
