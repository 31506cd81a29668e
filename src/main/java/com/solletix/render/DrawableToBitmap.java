/*
 * Decodes a resource image into a Bitmap, with inScaled false so BitmapFactory skips density
 * scaling and keeps the stored pixel size.
 */
package com.solletix.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DrawableToBitmap
{
	static public Bitmap Convert(Context context, int ResourceID)
	{
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		
		return BitmapFactory.decodeResource(context.getResources(), ResourceID, opts);
	}
}
