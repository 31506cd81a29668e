/*
 * Keeps the player's money, the shop tutorial flag, tool uses and unlocks, selected tools, level
 * progress and grades, and global volumes in one binary file. OnCreate tries to load it; if
 * loading fails, default tools are selected and a fresh file is written. The inner file class
 * reads and writes straight through the player and level components and static flags, so it keeps
 * no copy of the data, and both components must be found in OnCreate before any load or save.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.debug.SDebug;
import com.solletix.file.BinaryFile;
import com.solletix.gameObject.GameObject;
import com.solletix.sound.SystemMusic;
import com.solletix.sound.SystemSoundEffect;
import com.zenvozo.components.shop.ComponentLPShop;
import com.zenvozo.variables.LPLevel;
import com.zenvozo.variables.LPTool;
import com.zenvozo.variables.LPToolSetup;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ComponentLPLoadSaveState extends ComponentBehaviour {
	
	private static final String		_lpGameFileName				= "LPGameFile";
	private LPGameFile				file						= new LPGameFile();
	private ComponentLPPlayer 		_player;
	private ComponentLPLevelInfo 	_levelInfo;

	public ComponentLPLoadSaveState( String name, GameObject gameobject ) {
		super( name, gameobject );
	}

	@Override
	public void OnCreate() {
		super.OnCreate();
		_player = (ComponentLPPlayer)gameobject.GetComponent( "player" );
		_levelInfo = (ComponentLPLevelInfo)gameobject.GetComponent( "levelInfo" );
		// Load reports false both when the file cannot be read and when OnLoad rejects an older
		// version.
		if( !file.Load( _lpGameFileName ) ) {
			SDebug.LogI( "FIRST TIME PLAYING THE GAME!!" );
	
			//set default tools
			_player. SetSelectedTools(LPToolSetup.GetDefaultToolIDs());
			
			file.Save( _lpGameFileName );
		}
		else {
			SDebug.LogI( "LOADED GAME FILE!!" );
		}
	}
	
	public void Save() {
		// A new file object is enough because every saved value is read from the live components
		// at write time.
		LPGameFile tmpFile = new LPGameFile();
		tmpFile.Save( _lpGameFileName );
	}
	
	@Override
	public ComponentBase Instantiate( String name, GameObject gameobject ) {
		return new ComponentLPLoadSaveState( name, gameobject );
	}
	
	private class LPGameFile extends BinaryFile {
		
		private static final int LOADSAVE_VERSION = 4;
		
		@Override
		protected void OnSave( ObjectOutputStream out ) throws IOException {
			// The write order is the file format: OnLoad reads the same fields in the same
			// sequence, and files with a lower version are refused.
			out.writeInt( LOADSAVE_VERSION ); 				// Save version.
			out.writeInt( _player.currentMoney ); 			// Save money.
			out.writeBoolean( ComponentLPShop.SHOP_TUTORIAL_SEEN ); // Save if shop tutorial video is seen yet
			
			for( LPTool tool : _player.GetTools() ) {
				out.writeInt( tool.currentNumberOfUses );
				out.writeBoolean( tool.unlocked );
			}
			
			for( LPTool tool : _player.GetSelectedTools()) {
				// -1 marks an empty selected slot and is passed back to SetSelectedTools
				// unchanged.
				if (tool==null) {
					// Store magic number for null array values
					out.writeInt(-1);
				}
				else {
					out.writeInt( tool.toolID);
				}
			}

			// The level count is stored so loading loops over the count found in the file; the
			// section count is not stored, and both sides use NUM_SECTIONS.
			out.writeInt( LPLevel.NUM_LEVELS ); // Number of levels.
			
			out.writeInt( _levelInfo.progressedLevel ); // Highest unlocked levels
			
			for( int i = 0; i < LPLevel.NUM_LEVELS; i++ ) {
				out.writeInt( _levelInfo.levels[i].progressedSection );
			}
			
			for( int i = 0; i < LPLevel.NUM_LEVELS; i++ ) {
				for( int n = 0; n < LPLevel.NUM_SECTIONS; n++ ) {
					out.writeInt( _levelInfo.levels[i].sections[n].grade );
				}
			}
			
			out.writeFloat( SystemMusic.GetInstance().GetGlobalMusicVolume() );
			out.writeFloat( SystemSoundEffect.GetInstance().GetGlobalSoundEffectVolume() );
			
		}

		@Override
		protected boolean OnLoad( ObjectInputStream in ) throws IOException {
			// Read Version
			int version = in.readInt();

			// reject files older than the current version
			if( version < LOADSAVE_VERSION) {
				SDebug.LogE( "Incompatible LPGamefile file!" );
				return false;
			}
			
			// Read money 
			_player.currentMoney = in.readInt();
			
			// Read if shop tutorial is seen
			ComponentLPShop.SHOP_TUTORIAL_SEEN = in.readBoolean();
			
			// Read tool info
			for( LPTool tool : _player.GetTools() ) {
				tool.currentNumberOfUses = in.readInt();
				tool.unlocked = in.readBoolean();
			}
			
			// Read selected tool info
			int[] toolInfo = new int[3];
			// Exactly three selected tool IDs are read.
			for( int i =0; i < 3; i++ ) {
				toolInfo[i] = in.readInt();
			}
			
			_player.SetSelectedTools( toolInfo );
	
			int numberOfLevels = in.readInt();
			
			_levelInfo.progressedLevel = in.readInt();
			
			//levels
			for( int i = 0; i < numberOfLevels; i++ ) {
				_levelInfo.levels[i].progressedSection = in.readInt();
			}
			
			for( int i = 0; i < numberOfLevels; i++ ) {
				for( int n = 0; n < LPLevel.NUM_SECTIONS; n++ ) {
					_levelInfo.levels[i].sections[n].grade = in.readInt();
				}
			}
			
			SystemMusic.GetInstance().SetGlobalMusicVolume( in.readFloat() );
			SystemSoundEffect.GetInstance().SetGlobalSoundEffectVolume( in.readFloat() );
		
			return true;
		}
	}
	
}
