package com.solletix.render;

import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Holds a single quad whose vertex and texture coordinate buffers are rewritten by every draw
 * call, so draws must run one at a time on the GL thread. Draw, DrawUI and DrawFullScreenQuad rely
 * on the array pointers set in Begin.
 */
public class SpriteBatch 
{
	//Static default quad.
	private static final float[] vertexData = { -4.0f, 4.0f, -4.0f, -4.0f, 4.0f, -4.0f, 4.0f, 4.0f };
	//Texture coordinates.
	private static final float[] texCoordData = { 0.0f, 0.0f, 0.0f, 1.0f, 
												  1.0f, 1.0f, 1.0f, 0.0f };
	
	//Index data.
	private byte[] indexData = {0,1,2, 2,3,0};
	
	//Array buffers
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private ByteBuffer indexBuffer;
	
	//Crop workspace
	static int[] _cropWorkspace = new int[4];

	/**
	 * Sets up the required sprite batching data.
	 * @param gl - The GL10 interface context.
	 */
	public SpriteBatch(GL10 gl)
	{
		//int buffer sizes
		int vertexByteSize = vertexData.length * 4;
		// Sized from vertexData, which only works while both arrays hold 8 floats.
		int texCoordByteSize = vertexData.length * 4;

		//Set up vertex buffer data
		ByteBuffer vbuffer;
		vbuffer = ByteBuffer.allocateDirect(vertexByteSize);
		// Direct, native-order buffers are needed because GL reads the raw memory.
		vbuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = vbuffer.asFloatBuffer();
		vertexBuffer.put( vertexData );
		// put() advances the position, and GL reads from the current position, so rewind to 0.
		vertexBuffer.position( 0 );
		
		//Set up texture coordinate buffer data
		ByteBuffer tbuffer;
		tbuffer = ByteBuffer.allocateDirect(texCoordByteSize);
		tbuffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = tbuffer.asFloatBuffer();
		texCoordBuffer.put( texCoordData );
		texCoordBuffer.position( 0 );
		
		//Set up index buffer data
		indexBuffer = ByteBuffer.allocateDirect(indexData.length);
		indexBuffer.put( indexData );
		indexBuffer.position( 0 );
	}

	/**
	 * Sets up the sprite batch before actual drawing.
	 * @param gl - The GL10 interface context.
	 */
	public void Begin(GL10 gl)
	{	//GL Setup
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		// The pointers are set once here. Draws refill these same buffers in place, so the
		// pointers stay valid until End.
		gl.glVertexPointer( 2, GL10.GL_FLOAT, 0, vertexBuffer );
		gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, texCoordBuffer );
		gl.glEnable( GL10.GL_TEXTURE_2D );
		gl.glEnable(GL10.GL_BLEND);
	}

	/**
	 * Tears down the sprite batch after actual drawing.
	 * @param gl - The GL10 interface context.
	 */
	public void End(GL10 gl)
	{	gl.glDisableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		gl.glDisableClientState( GL10.GL_VERTEX_ARRAY );
	}

	/**
	 * Draws the current frame of a render component with the given world transform.
	 * @param gl - The GL10 interface context.
	 * @param cRender - The render component to be drawn.
	 * @param worldTransform - The world transform of the owning entity.
	 * @param devScale - The device scale vector.
	 */
	public void Draw(GL10 gl, ComponentRender cRender, Transform worldTransform, Vec2 devScale)
	{	//Apply per-image data
		gl.glColor4f( 1.f, 1.f, 1.f, cRender.alpha );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, cRender.texture.name );

		//Set up variables
		float texWorldWidth =  cRender.texture.frameSize.x;
		float texWorldHeight =  cRender.texture.frameSize.y;
		float tex3dScreenHeight = cRender.texture.height * devScale.y;
		// Width is scaled by the vertical device scale to keep the texture's aspect ratio. A
		// 256x128 texture with devScale.y 1.5 becomes 384x192.
		float tex3dScreenWidth = cRender.texture.width * (tex3dScreenHeight / cRender.texture.height);
		// frameSize is the frame's fraction of the texture, the same value used as a UV span
		// below. With 0.25, 192 screen px and scale 1, the sprite is 48 px high.
		float spriteScreenHeight = tex3dScreenHeight * texWorldHeight * cRender.scale.y;
		float spriteScreenWidth = tex3dScreenWidth * texWorldWidth * cRender.scale.x;
		float hhScreen = spriteScreenHeight / 2.0f;
		float hwScreen = spriteScreenWidth / 2.0f;
		//Update the vertex buffers
		vertexBuffer.put( -hwScreen );
		vertexBuffer.put( hhScreen );
		vertexBuffer.put( -hwScreen );
		vertexBuffer.put( -hhScreen );
		vertexBuffer.put( hwScreen );
		vertexBuffer.put( -hhScreen );
		vertexBuffer.put( hwScreen );
		vertexBuffer.put( hhScreen );
		vertexBuffer.position( 0 );

		  //Update the texture coordinates for clipping
		int fx = (int) cRender.framePosition.x;
		int fy = (int) cRender.framePosition.y;

		float texXLeftCoord = fx * texWorldWidth;
		// v grows downward, matching texCoordData where the top-left corner is (0,0).
		float texYUpCoord = fy * texWorldHeight;
		float texXRightCoord = (fx+1) * texWorldWidth;
		float texYDownCoord = (fy+1) * texWorldHeight;

		texCoordBuffer.put( texXLeftCoord );
		texCoordBuffer.put( texYUpCoord );
		texCoordBuffer.put( texXLeftCoord );
		texCoordBuffer.put( texYDownCoord );
		texCoordBuffer.put( texXRightCoord );
		texCoordBuffer.put( texYDownCoord );
		texCoordBuffer.put( texXRightCoord );
		texCoordBuffer.put( texYUpCoord );
		
		texCoordBuffer.position(0);

		//Actual Drawing Procedure
		gl.glPushMatrix();
		// The order matters: the offset is applied after the world rotation, so it turns with the
		// entity.
		gl.glTranslatef(worldTransform.position.x * devScale.x, worldTransform.position.y * devScale.y, 0.0f);
		gl.glRotatef(worldTransform.rotation.GetAngle(), 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(cRender.offset.position.x * devScale.x, cRender.offset.position.y * devScale.y, 0.0f);
		gl.glRotatef(cRender.offset.rotation.GetAngle(), 0.0f, 0.0f, 1.0f);
		// Six byte indices form the quad's two triangles.
		gl.glDrawElements( GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE, indexBuffer );
		gl.glPopMatrix();
	}

	/**
	 * Draws the texture with the texture blit method.
	 * @param gl - The GL10 interface context.
	 * @param cRender - The render component to be drawn.
	 * @param worldTransform - The world transform of the owning entity.
	 * @param devScale - The device scale vector.
	 * @param screenWidth - Screen width.
	 * @param screenHeight - Screen height.
	 */
	public void DrawBlit(GL10 gl, ComponentRender cRender, Transform worldTransform, Vec2 devScale, float screenWidth, float screenHeight)
	{	//Set final draw position
		float texPixelWidth =  cRender.texture.frameSize.x;
		float texPixelHeight =  cRender.texture.frameSize.y;

		float tex3dScreenHeight = cRender.texture.height * devScale.y;
		float tex3dScreenWidth = cRender.texture.width * (tex3dScreenHeight / cRender.texture.height);
		float spriteScreenHeight = tex3dScreenHeight * texPixelHeight * cRender.scale.y;
		float spriteScreenWidth = tex3dScreenWidth * texPixelWidth * cRender.scale.x;

		// glDrawTexfOES takes window coordinates and ignores rotation. The centred world position
		// is shifted by half the screen and by half the sprite.
		float draw_position_x  =  (worldTransform.position.x + cRender.offset.position.x) * devScale.x - (spriteScreenWidth/2) + screenWidth/2;
		float draw_position_y  =  (worldTransform.position.y + cRender.offset.position.y) * devScale.y - (spriteScreenHeight/2) + screenHeight/2;

		//Apply per-image data
		gl.glColor4f( 1.f, 1.f, 1.f, cRender.alpha );
		// The crop rect set next starts at the texture's full height with a negative height, so
		// the image is sampled flipped vertically.
		gl.glBindTexture( GL10.GL_TEXTURE_2D, cRender.texture.name );

		//Set up crop rect
		_cropWorkspace[0] = 0; _cropWorkspace[1] = cRender.texture.height; _cropWorkspace[2] = cRender.texture.width; _cropWorkspace[3] = -cRender.texture.height;
		//Set crop
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, _cropWorkspace, 0);

		//Draw
		((GL11Ext)gl).glDrawTexfOES(draw_position_x, draw_position_y, 0, spriteScreenWidth, spriteScreenHeight);
	}

	/**
	 * Same as Draw, but for a ComponentUI.
	 */
	public void DrawUI(GL10 gl, ComponentUI cUI, Transform worldTransform, Vec2 devScale)
	{	//Apply per-image data
		gl.glColor4f( 1.f, 1.f, 1.f, cUI.alpha );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, cUI.texture.name );

		//Set up variables
		float texWorldWidth =  cUI.texture.frameSize.x;
		float texWorldHeight =  cUI.texture.frameSize.y;
		float tex3dScreenHeight = cUI.texture.height * devScale.y;
		float tex3dScreenWidth = cUI.texture.width * (tex3dScreenHeight / cUI.texture.height);
		float spriteScreenHeight = tex3dScreenHeight * texWorldHeight * cUI.scale.y;
		float spriteScreenWidth = tex3dScreenWidth * texWorldWidth * cUI.scale.x;
		float hhScreen = spriteScreenHeight / 2.0f;
		float hwScreen = spriteScreenWidth / 2.0f;
		//Update the vertex buffers
		vertexBuffer.put( -hwScreen );
		vertexBuffer.put( hhScreen );
		vertexBuffer.put( -hwScreen );
		vertexBuffer.put( -hhScreen );
		vertexBuffer.put( hwScreen );
		vertexBuffer.put( -hhScreen );
		vertexBuffer.put( hwScreen );
		vertexBuffer.put( hhScreen );
		
		vertexBuffer.position( 0 );

		  //Update the texture coordinates for clipping
		int fx = (int) cUI.framePosition.x;
		int fy = (int) cUI.framePosition.y;

		float texXLeftCoord = fx * texWorldWidth;
		float texYUpCoord = fy * texWorldHeight;
		float texXRightCoord = (fx+1) * texWorldWidth;
		float texYDownCoord = (fy+1) * texWorldHeight;

		texCoordBuffer.put( texXLeftCoord );
		texCoordBuffer.put( texYUpCoord );
		texCoordBuffer.put( texXLeftCoord );
		texCoordBuffer.put( texYDownCoord );
		texCoordBuffer.put( texXRightCoord );
		texCoordBuffer.put( texYDownCoord );
		texCoordBuffer.put( texXRightCoord );
		texCoordBuffer.put( texYUpCoord );
		
		texCoordBuffer.position(0);

		//Actual Drawing Procedure
		gl.glPushMatrix();
		gl.glTranslatef(worldTransform.position.x * devScale.x, worldTransform.position.y * devScale.y, 0.0f);
		gl.glRotatef(worldTransform.rotation.GetAngle(), 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(cUI.offset.position.x * devScale.x, cUI.offset.position.y * devScale.y, 0.0f);
		gl.glRotatef(cUI.offset.rotation.GetAngle(), 0.0f, 0.0f, 1.0f);
		gl.glDrawElements( GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE, indexBuffer );
		gl.glPopMatrix();
	}
	
	/**
	 * Draws a blank quad on top of the rest.
	 * @param gl - The GL10 interface context.
	 * @param screenWidth - Screen width.
	 * @param screenHeight - Screen height.
	 * @param _fade - The quad's color data.
	 */
	public void DrawFullScreenQuad(GL10 gl, float screenWidth, float screenHeight, Color4 _fade)
	{	//Apply per-image data
		gl.glColor4f( _fade.r, _fade.g, _fade.b, _fade.a );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, -1 );
		
		//Save the current model matrix
		gl.glPushMatrix();
		
		//Reset model matrix
		gl.glLoadIdentity();
		
		//Update the vertex buffers
		vertexBuffer.put( -screenWidth );
		// The quad spans twice the screen size in each direction around the identity origin.
		vertexBuffer.put( screenHeight );
		vertexBuffer.put( -screenWidth );
		vertexBuffer.put( -screenHeight );
		vertexBuffer.put( screenWidth );
		vertexBuffer.put( -screenHeight );
		vertexBuffer.put( screenWidth );
		vertexBuffer.put( screenHeight );
		vertexBuffer.position( 0 );
		
		//Draw
		gl.glDrawElements( GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE, indexBuffer );
		
		//Pop off the transform from the model view matrix.
		gl.glPopMatrix();
	}

	/**
	 * Draws a string with the given parameters.
	 * @param gl - The GL10 interface context.
	 * @param font - The font used to display the string.
	 * @param text - The given text string.
	 * @param pos - The position to where the text string will be drawn.
	 * @param viewXForm - The view transform.
	 * @param scale - The scale for the drawing process.
	 * @param color - The color data of the string.
	 * @param developmentScale - The device scale vector.
	 */
	public void DrawString(GL10 gl, Font font, String text, Vec2 pos, Transform viewXForm, float scale, Color4 color, Vec2 developmentScale)
	{	//Check input string
		if( text != null)
		{	//Correct scaling
			// Doubles both the glyph size and the advance between characters.
			scale *= 2.0f;
			
			//Bind to fonts texture
			gl.glBindTexture(GL10.GL_TEXTURE_2D, font.texture.name);
			
			//Color the output
			gl.glColor4f(color.r, color.g, color.b, color.a);
			
		  //Draw string to screen
		  for(int x = 0; x < text.length(); ++x)
		  {	
		  	// The glyph sheet starts at the space character, so 'A' (65) is index 33. Characters
		  	// below 32 give a negative index.
		  	int currentCharPosition = text.charAt(x) - 32;
		  	int linenumber = currentCharPosition / font.numberOfCharsPerLine;
		  	//Finds columnnumber by charSize * currentCharPosition - texturewidth * linenumber.
		  	int columnnumber = font.charSize * currentCharPosition - (font.texture.width * linenumber);
		  	// The advance is half a cell plus 4 px. With 16 px cells that is 8 + 4 = 12.
		  	int spacing =((font.texture.width/font.numberOfCharsPerLine)/2)+4;
		  	float x_pos  = (pos.x* developmentScale.x) + ((x * spacing * scale) * developmentScale.x);
		  	float y_pos  = pos.y * developmentScale.y;
		  	
		  	//Set string offset.
		  	x_pos -= viewXForm.position.x;
		  	y_pos -= viewXForm.position.y;
		  	
		  	//Set up crop rect
		  	_cropWorkspace[0] = columnnumber;
		  	_cropWorkspace[1] = linenumber*font.charSize + font.charSize;
		  	_cropWorkspace[2] = font.charSize;
		  	_cropWorkspace[3] = -font.charSize;
		  	
		  	((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, _cropWorkspace, 0);
		  	//Draw character
		  	((GL11Ext)gl).glDrawTexfOES(x_pos, y_pos, 0.f, (font.charSize * scale)*developmentScale.x, (font.charSize * scale)*developmentScale.y );
		  }
		}
	}
}
