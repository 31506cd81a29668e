/*
 * Oriented box given by a Transform and half extents, tested for overlap with the separating axis
 * method on the four rotation rows of both boxes.
 */
package com.solletix.math;

public class OBB {
	public static final OBB Zero = new OBB(new Transform(), new Vec2(0.0f, 0.0f));
	/**
	 * Scratch axes reused by every Intersect call, so it allocates nothing; all callers share this
	 * array.
	 */
	private static final Vec2[] _axis = {new Vec2(), new Vec2(), new Vec2(), new Vec2()};
	
	public Transform tranform;
	public Vec2 halfSize;
	
	public OBB() {
		tranform = new Transform();
		halfSize = new Vec2();
	}
	
	public OBB(Transform tranform, Vec2 halfDimension) {
		this.tranform = tranform;
		// Both arguments are kept by reference, so later changes to them move or resize this box.
		halfSize = halfDimension;
	}
	
	public void Set(OBB obb) {
		tranform.Set(obb.tranform);
		halfSize.Set(obb.halfSize);
	}
	
	public static boolean Intersect(OBB obb1, OBB obb2) {
		final Vec2 posA = obb1.tranform.position;
		final Vec2 posB = obb2.tranform.position;
		
		_axis[0].Set(obb1.tranform.rotation.m00, obb1.tranform.rotation.m10);
		_axis[1].Set(obb1.tranform.rotation.m01, obb1.tranform.rotation.m11);
		
		_axis[2].Set(obb2.tranform.rotation.m00, obb2.tranform.rotation.m10);
		_axis[3].Set(obb2.tranform.rotation.m01, obb2.tranform.rotation.m11);
		
		for(int i = 0; i < 4; i++) {
			float aProjOnAxisCenter = _axis[i].x*posA.x + _axis[i].y*posA.y;
			float aProjOnAxisRadius = 0.0f;
			
			float r1 = _axis[i].x*_axis[0].x + _axis[i].y*_axis[0].y;
			r1 = Math.abs(r1)*obb1.halfSize.x;
			aProjOnAxisRadius += r1;
			
			r1 = _axis[i].x*_axis[1].x + _axis[i].y*_axis[1].y;
			r1 = Math.abs(r1)*obb1.halfSize.y;
			aProjOnAxisRadius += r1;
			
			float aProjNegMin = aProjOnAxisCenter - aProjOnAxisRadius;
			float aProjPosMax = aProjOnAxisCenter + aProjOnAxisRadius;
			
			
			float bProjOnAxisCenter = _axis[i].x*posB.x + _axis[i].y*posB.y;
			float bProjOnAxisRadius = 0.0f;
			
			float r2 = _axis[i].x*_axis[2].x+_axis[i].y*_axis[2].y;
			r2 = Math.abs(r2)*obb2.halfSize.x;
			bProjOnAxisRadius += r2;
			
			r2 = _axis[i].x*_axis[3].x+_axis[i].y*_axis[3].y;
			r2 = Math.abs(r2)*obb2.halfSize.y;
			bProjOnAxisRadius += r2;
			
			float bProjNegMin = bProjOnAxisCenter - bProjOnAxisRadius;
			float bProjPosMax = bProjOnAxisCenter + bProjOnAxisRadius;
			
			// Negative overlap on any axis means a gap, so the boxes are apart; zero counts as
			// touching. For example, unrotated boxes with half sizes (1,1) at x 0 and 3 give
			// 1-2=-1 on axis (1,0), so the result is false; at x 2 the overlap is 0, so it is
			// true.
			float separation = Math.min(bProjPosMax, aProjPosMax) - Math.max(bProjNegMin, aProjNegMin);
			if(separation < 0)
				return false;
		}

		return true;
	}
}
