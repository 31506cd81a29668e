package com.solletix.render;

import com.solletix.math.Transform;
import com.solletix.math.Vec2;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text queued by the update thread for one frame, drawn with the font in screen space, where
 * (0,0) is the centre of the development screen.
 */
public class TextRenderQueue
{
	private class QueuedText
	{
		String text;
		Vec2 position;
		float scale;
		Color4 color;
	}

	private ArrayList<QueuedText> _queued = new ArrayList<QueuedText>();
	private ArrayList<QueuedText> _drawn = new ArrayList<QueuedText>();
	private Transform _screenXForm = new Transform();

	public synchronized void QueueText(String text, Transform transform, float scale, Color4 color)
	{
		QueuedText queuedText = new QueuedText();
		queuedText.text = text;
		queuedText.position = new Vec2(transform.position.x + SystemRender.DEVELOPMENT_WIDTH / 2, transform.position.y + SystemRender.DEVELOPMENT_HEIGHT / 2);
		queuedText.scale = scale;
		queuedText.color = new Color4(color);

		_queued.add(queuedText);
	}

	/**
	 * The text queued since the last hand-over becomes the text that is drawn.
	 */
	synchronized void HandOver()
	{
		_drawn = _queued;
		_queued = new ArrayList<QueuedText>();
	}

	synchronized void Render(GL10 gl, SpriteBatch spriteBatch, Font font, Vec2 developmentScale)
	{
		for(QueuedText queuedText : _drawn)
		{
			spriteBatch.DrawString(gl, font, queuedText.text, queuedText.position, _screenXForm, queuedText.scale, queuedText.color, developmentScale);
		}
	}
}
