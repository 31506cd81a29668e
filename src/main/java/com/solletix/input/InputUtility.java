/*
 * Static helpers that search the shared touch screen for a pressed pointer in a rectangle; the
 * world-space one offsets by the current view transform, the view-space one by Transform.Identity.
 */
package com.solletix.input;

import com.solletix.math.Transform;
import com.solletix.render.SRender;

public class InputUtility {
	static public InputPointer FindPointerInRegionWorldSpace(float x, float y, float w, float h) {
		InputTouchScreen ts = SystemInput.GetInstance().GetTouchScreen();
		Transform viewXForm = SRender.GetViewXForm();

		return ts.FindPointerInTransformRegion(x, y, w, h, viewXForm);
	}

	static public InputPointer FindPointerInRegionViewSpace(float x, float y, float w, float h) {
		InputTouchScreen ts = SystemInput.GetInstance().GetTouchScreen();
		return ts.FindPointerInTransformRegion(x, y, w, h, Transform.Identity);
	}


}
