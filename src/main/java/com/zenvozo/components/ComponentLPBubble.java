/*
 * Decorative bubble that appears below the current view, grows and fades in over a random span,
 * sways sideways while rising at a steady speed, and removes its game object once it climbs above
 * the water level. OnCreate picks the random size, growth time and horizontal lane and places the
 * object; OnUpdate then drives the scale, alpha and position from the time since creation.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.math.Vec2;
import com.solletix.render.SystemRender;
import com.solletix.time.SystemTime;

public class ComponentLPBubble extends ComponentBehaviour
{
	ComponentRender render;
	/**
	 * Seconds the bubble takes to reach full size; after this span ageNorm stays at 1 and the
	 * scale stops changing.
	 */
	float bubbleAge;
	float bubbleSize;
	float createTime;
	float xPos;
	
	float bubbleSizeMin = 0.2f;
	float bubbleSizeMax = 0.1f;
	float bubbleAgeMin = 0.2f;
	float bubbleAgeMax = 6.0f;

	public ComponentLPBubble(String name, GameObject gameobject) 
	{
		super(name, gameobject);
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject)
	{
		return new ComponentLPBubble(name, gameObject);
	}
	
	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		render = (ComponentRender)gameobject.GetComponent("render");
		render.scale = Vec2.Zero();
		bubbleAge = Mathf.RandomRanged(bubbleAgeMin, bubbleAgeMax);
		bubbleSize = Mathf.RandomRanged(bubbleSizeMin, bubbleSizeMax);
		createTime = SystemTime.GetInstance().GetTime();
		// The lane is up to 800 units either side of the view centre, and the start height is 240
		// units below it.
		xPos = SystemRender.GetInstance().viewXForm.position.x + Mathf.RandomRanged(-1.0f, 1.0f)*800.0f;
		gameobject.transform.position.y = SystemRender.GetInstance().viewXForm.position.y - 240.0f;
	}
	
	@Override
	public void OnUpdate()
	{
		super.OnUpdate();
		
		float time = SystemTime.GetInstance().GetTime();
		float dt = SystemTime.GetInstance().GetDeltaTime();
		float age = time - createTime; 
		// Example: bubbleAge 2 and age 0.5 give ageNorm 0.25, so alpha 4 * 0.25 is already 1; the
		// bubble is fully opaque after a quarter of its growth time while it is still growing.
		float ageNorm = Mathf.Clamp01((time - createTime)/bubbleAge);
		float scale = Mathf.Lerp(0, bubbleSize, Mathf.SmoothStep(0, 1, ageNorm));
		render.scale = new Vec2(scale, scale);
		render.alpha = Mathf.Clamp01(4.0f*ageNorm);
		
		gameobject.transform.position.x = xPos + Mathf.Sin(age)*20.0f;
		// Rising uses the frame delta, which SystemTime caps at the fixed delta, so a long frame
		// cannot make the bubble jump far.
		gameobject.transform.position.y += 40.0f*dt;
		
		float yBoundary = SystemRender.GetInstance().GetWaterLevel();
		// y grows as the bubble rises, so passing above the water level is the point at which it
		// is removed.
		if(gameobject.transform.position.y > yBoundary)
		{
			gameobject.GetScene().RemoveGameObject(gameobject);
		}
	}
}
