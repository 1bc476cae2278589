/*
 * Abstract contract that maps an album name to the directory its pictures belong in.
 */
package com.telsavex.camera.scaryFace.editor.DCIM;

import java.io.File;

public abstract class Album_Storage {
	
	public abstract File getAlbumStorageDir(String aAlbumName);
}
